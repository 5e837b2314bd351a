/*
 * Static helpers for Android bitmaps. They compress to JPEG, either in memory or into timestamped
 * temp files on external storage, with quality read from the DispatchInit limits and a fixed
 * default if that lookup throws. They also rotate images, pick decode sample sizes and decode from
 * bytes or files. getUploadBitmapFromFile chains these: it reads the bounds, samples with
 * calculateInSampleSize, decodes, then rotates by the EXIF degree. Several methods recycle the
 * bitmap they are given, so callers must not use it afterwards.
 */
package com.quanofen.lib.db;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.dispatcher.DispatchInit;
import com.quanofen.main.util.ExifInterfaceUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

public class AYImage {
	/**
	 * Compresses with the configured "other" quality, then recycles the bitmap and clears the
	 * reference; returns null when the reference or its bitmap is null.
	 */
	public static byte[] Bitmap2Bytes(SoftReference<Bitmap> sBitmap) {
		byte[] bytes = null;
		if (sBitmap != null && sBitmap.get() != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int quality = 35;
			try {
				// Any exception anywhere in this lookup chain keeps the default of 35.
				quality = DispatchInit.getInstance().getInitialize().getLimit().getOtherQuality();
			} catch (Exception e) {
			}
			sBitmap.get().compress(Bitmap.CompressFormat.JPEG, quality, baos);
			sBitmap.get().recycle();
			sBitmap.clear();
			bytes = baos.toByteArray();
		}
		return bytes;
	}

	/**
	 * Same flow as above, with a caller-chosen quality; Bitmap.compress accepts 0 to 100.
	 */
	public static byte[] Bitmap2Bytes(SoftReference<Bitmap> sBitmap, int quality) {
		byte[] bytes = null;
		if (sBitmap != null && sBitmap.get() != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			sBitmap.get().compress(Bitmap.CompressFormat.JPEG, quality, baos);
			sBitmap.get().recycle();
			sBitmap.clear();
			bytes = baos.toByteArray();
		}
		return bytes;
	}

	/**
	 * Writes to the external storage root and recycles the bitmap only on success; returns null if
	 * the file can't be opened or writing throws.
	 */
	public static String Bitmap2BytesFile(Bitmap sBitmap) {
		String file = null;
		if (sBitmap != null) {
			// The name is the current millisecond count followed by the suffix; at 12345 ms it
			// gives ".../12345tempImage.tmp".
			String path = Environment.getExternalStorageDirectory() + File.separator
					+ System.currentTimeMillis() + "tempImage.tmp";

			FileOutputStream baos;
			try {
				File f = new File(path);
				baos = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				return file;
			}
			int quality = 35;
			try {
				quality = DispatchInit.getInstance().getInitialize().getLimit().getOtherQuality();
			} catch (Exception e) {
			}
			// 把位图压缩写入到文件中
			try {
				sBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				baos.flush();
				baos.close();
			} catch (Exception e) {
				return file;
			}
			sBitmap.recycle();
			file = path;
		}
		return file;
	}

	/**
	 * 图片存入sd卡时的用法
	 * 
	 * @param sBitmap
	 * @return
	 */
	public static String Bitmap2BytesFile(SoftReference<Bitmap> sBitmap) {
		// The path is assigned before writing, so each failure branch returns null explicitly; on
		// success the bitmap is recycled and the reference cleared.
		String file = null;
		if (sBitmap != null && sBitmap.get() != null) {
			file = Environment.getExternalStorageDirectory() + File.separator
					+ System.currentTimeMillis() + "tempImage.tmp";

			FileOutputStream baos;
			try {
				File f = new File(file);
				baos = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				return null;
			}
			int quality = 35;
			try {
				quality = DispatchInit.getInstance().getInitialize().getLimit().getOtherQuality();
			} catch (Exception e) {
			}
			// 把位图压缩写入到文件中
			try {
				sBitmap.get().compress(Bitmap.CompressFormat.JPEG, quality,
						baos);
				baos.flush();
				baos.close();
			} catch (Exception e) {
				return null;
			}
			sBitmap.get().recycle();
			sBitmap.clear();
		}
		return file;
	}

	/**
	 * Logo variant: it defaults to quality 55 from the logo setting and never recycles. The path
	 * is set only after close succeeds, so any failure leaves null.
	 */
	public static String Bitmap2BytesLogoFile(Bitmap sBitmap) {
		String file = null;
		if (sBitmap != null) {
			String path = Environment.getExternalStorageDirectory() + File.separator
					+ System.currentTimeMillis() + "tempImage.tmp";

			FileOutputStream baos;
			try {
				File f = new File(path);
				baos = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				return file;
			}
			int quality = 55;
			try {
				quality = DispatchInit.getInstance().getInitialize().getLimit().getLogoQuality();
			} catch (Exception e) {
			}
			// 把位图压缩写入到文件中
			try {
				sBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				baos.flush();
				baos.close();
				file = path;
			} catch (Exception e) {
			}
		}
		return file;
	}

	/**
	 * Same flow as the logo variant, but quality defaults to 85 from the ID setting; the bitmap is
	 * left unrecycled.
	 */
	public static String Bitmap2BytesOriginalFile(Bitmap sBitmap) {
		String file = null;
		if (sBitmap != null) {
			String path = Environment.getExternalStorageDirectory() + File.separator
					+ System.currentTimeMillis() + "tempImage.tmp";

			FileOutputStream baos;
			try {
				File f = new File(path);
				baos = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				return file;
			}
			int quality = 85;
			try {
				quality = DispatchInit.getInstance().getInitialize().getLimit().getIdQuality();
			} catch (Exception e) {
			}
			// 把位图压缩写入到文件中
			try {
				sBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				baos.flush();
				baos.close();
				file = path;
			} catch (Exception e) {
			}
		}
		return file;
	}

	/**
	 * Returns filePath on success and recycles the bitmap; returns null for a null bitmap, an
	 * empty path, or an open or write failure.
	 */
	public static String BitmapSave(Bitmap mBitmap, String filePath,
			int qualityInt) {
		String file = null;
		if (mBitmap != null && !TextUtils.isEmpty(filePath)) {
			FileOutputStream baos;
			try {
				File f = new File(filePath);
				baos = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				return null;
			}
			// 把位图压缩写入到文件中
			try {
				mBitmap.compress(Bitmap.CompressFormat.JPEG, qualityInt, baos);
				baos.flush();
				baos.close();
			} catch (Exception e) {
				return null;
			}
			mBitmap.recycle();
			file = filePath;
		}
		return file;
	}

	/**
	 * Rotates about the centre, and createBitmap enlarges the output to the rotated bounds, so 90°
	 * on 400x300 gives 300x400. On OutOfMemoryError it returns null, not an empty SoftReference.
	 * The input is never recycled.
	 */
	public static SoftReference<Bitmap> adjustPhotoRotation(Bitmap bm,
			final int orientationDegree) {
		Matrix m = new Matrix();
		m.setRotate(orientationDegree, (float) bm.getWidth() / 2,
				(float) bm.getHeight() / 2);
		SoftReference<Bitmap> sBitmap = null;
		try {
			Bitmap bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
					m, true);
			sBitmap = new SoftReference<Bitmap>(bm1);
		} catch (OutOfMemoryError e) {
		}
		return sBitmap;

	}

	private static SoftReference<Bitmap> adjustPhotoRotationOnCanvas(Bitmap bm,
			final int orientationDegree) {
		float rotate = 0, translate = 0;
		Matrix m = new Matrix();
		m.setRotate(orientationDegree, (float) bm.getWidth() / 2,
				(float) bm.getHeight() / 2);
		// The pair (translate, rotate) becomes the final x and y offset of the drawn image; for
		// 90° the image shifts right by its old height.
		if (orientationDegree == 90) {
			translate = bm.getHeight();
		} else if (orientationDegree == 270) {
			rotate = bm.getWidth();
		} else if (orientationDegree == 180) {
			translate = bm.getWidth();
			rotate = bm.getHeight();
		} else {

			translate = bm.getHeight();
			rotate = bm.getWidth();
		}
		float[] values = new float[9];
		m.getValues(values);
		// Subtracting the rotation's own translation (values[2], values[5]) makes the final offset
		// exactly (translate, rotate). For 90° on 400x300, the mapping becomes x'=-y+300, y'=x,
		// which fills the 300x400 canvas.
		final float mtranslateX = translate - values[2];
		final float mtranslateY = rotate - values[5];
		m.postTranslate(mtranslateX, mtranslateY);
		int w = bm.getWidth();
		int h = bm.getHeight();
		// A quarter turn swaps the canvas dimensions; 180° keeps them.
		if (orientationDegree == 90 || orientationDegree == 270) {
			w = bm.getHeight();
			h = bm.getWidth();
		}
		Bitmap bm1 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(bm1);
		canvas.drawBitmap(bm, m, paint);
		return new SoftReference<Bitmap>(bm1);

	}

	/**
	 * Same rotation as adjustPhotoRotation, but returns the Bitmap itself, or null on
	 * OutOfMemoryError.
	 */
	public static Bitmap adjustPhotoRotationBitmap(Bitmap bm,
			final int orientationDegree) {
		Matrix m = new Matrix();
		m.setRotate(orientationDegree, (float) bm.getWidth() / 2,
				(float) bm.getHeight() / 2);
		Bitmap bm1 = null;
		try {
			bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
					m, true);
		} catch (OutOfMemoryError e) {
			bm1 = null;
		}
		return bm1;

	}

	public static Drawable byteToDrawable(byte[] data) {
		Drawable draw = null;
		if (data != null) {
			Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
			draw = new BitmapDrawable(bm);
		}
		return draw;
	}

	/**
	 * Produces a power of two. For a 4000x3000 image and a request of 1000x750, the halves are
	 * 2000 and 1500: at 1 both exceed the request, so the size goes to 2; at 2, 750 is not above
	 * 750, so it returns 2.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 图片原始尺寸
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			// Double the sample size while the halved dimensions still exceed the requested size
			final int heightRatio = height / 2;
			final int widthRatio = width / 2;
			while (heightRatio / inSampleSize > reqHeight
					&& widthRatio / inSampleSize > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * lowerBound is the smallest sample that keeps the pixel count under caleBitmapSize.
	 * upperBound is the largest sample that keeps the shorter decoded side at least paramInt. -1
	 * disables either bound. For 4000x3000 with paramInt 200 and size 60000, lower is
	 * ceil(sqrt(200))=15 and upper is min(20,15)=15, so it returns 15.
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options,
			int paramInt, int caleBitmapSize) {
		double w = options.outWidth;
		double h = options.outHeight;

		int lowerBound = (caleBitmapSize == -1) ? 1 : (int) Math
				.ceil(Math.sqrt(w * h / caleBitmapSize));
		int upperBound = (paramInt == -1) ? 128 : (int) Math.min(
				Math.floor(w / paramInt), Math.floor(h / paramInt));

		// When the pixel limit needs more shrinking than the side limit allows, the pixel limit
		// wins.
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		if ((caleBitmapSize == -1) && (paramInt == -1)) {
			return 1;
		} else if (paramInt == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	private static int computeSampleSize(BitmapFactory.Options options,
			int paramInt, int caleBitmapSize) {

		int initialSize = computeInitialSampleSize(options, paramInt,
				caleBitmapSize);
		int roundedSize;
		// Up to 8 it rounds up to a power of two (5→8, 3→4); above 8 it rounds up to a multiple of
		// 8 (15→16, 17→24).
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;

	}

	/**
	 * Largest power of two not above the smaller of the two ratios; 4000x3000 scaled toward
	 * 1000x1000 gives ratios 4 and 3, so it returns 2.
	 */
	static int findBestSampleSize(int actualWidth, int actualHeight,
			int desiredWidth, int desiredHeight) {
		double wr = (double) actualWidth / desiredWidth;
		double hr = (double) actualHeight / desiredHeight;
		double ratio = Math.min(wr, hr);
		float n = 1.0f;
		while ((n * 2) <= ratio) {
			n *= 2;
		}

		return (int) n;
	}

	public static Bitmap getBitmapFromByte(byte[] temp, int paramInt,
			int caleBitmapSize) {
		Bitmap bitmap = null;
		if (temp != null) {
			BitmapFactory.Options opts = null;
			// Sampling is used only when both limits are positive: the shorter limit sets the
			// minimum side and their product sets the pixel budget. Otherwise opts stays null and
			// the image decodes at full size.
			if (paramInt > 0 && caleBitmapSize > 0) {
				opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(temp, 0, temp.length, opts);
				opts.inSampleSize = computeSampleSize(opts,
						Math.min(paramInt, caleBitmapSize), paramInt
						* caleBitmapSize);
				opts.inJustDecodeBounds = false;
				opts.inInputShareable = true;
				opts.inPurgeable = true;
			}
			try {
				bitmap = getPicFromBytes(temp, opts);
			} catch (OutOfMemoryError e) {
				bitmap = null;
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	public static Bitmap getBitmapFromFile(String URL, int paramInt,
			int caleBitmapSize) {
		Bitmap bitmap = null;
		if (URL != null && (!URL.equals(""))) {
			BitmapFactory.Options opts = null;
			if (paramInt > 0 && caleBitmapSize > 0) {
				opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				// Bounds come from decodeFile, but the pixels are decoded from the bytes returned
				// by getSdByte; null bytes give a null bitmap.
				BitmapFactory.decodeFile(URL, opts);
				opts.inSampleSize = computeSampleSize(opts,
						Math.min(paramInt, caleBitmapSize), paramInt
						* caleBitmapSize);
				opts.inJustDecodeBounds = false;
				opts.inInputShareable = true;
				opts.inPurgeable = true;

			}
			try {
				bitmap = getPicFromBytes(getSdByte(URL), opts);
			} catch (OutOfMemoryError e) {
				bitmap = null;
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Reads in 100-byte chunks until read returns 0 or -1; the stream is left open for the caller.
	 */
	public static byte[] getInputStreamByte(InputStream is) throws IOException {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		byte[] buffer = new byte[100];
		int ch;
		while ((ch = is.read(buffer, 0, 100)) > 0) {
			bytestream.write(buffer, 0, ch);
		}
		byte byteImage[] = bytestream.toByteArray();
		return byteImage;
	}

	public static Bitmap getPicFromBytes(byte[] bytes,
			BitmapFactory.Options opts) {
		if (bytes != null) {
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		}
		return null;
	}

	/**
	 * A maximum of 0 means that side is unconstrained. With limits of 800 and 600 on 4000x4000,
	 * the ratio is 1 and 800 exceeds 600, so it returns 600. With primary 0, secondary 500 on
	 * 4000x2000, it returns 4000*0.25=1000.
	 */
	private static int getResizedDimension(int maxPrimary, int maxSecondary,
			int actualPrimary, int actualSecondary) {
		// If no dominant value at all, just return the actual.
		if ((maxPrimary == 0) && (maxSecondary == 0)) {
			return actualPrimary;
		}

		// If primary is unspecified, scale primary to match secondary's scaling
		// ratio.
		if (maxPrimary == 0) {
			double ratio = (double) maxSecondary / (double) actualSecondary;
			return (int) (actualPrimary * ratio);
		}

		if (maxSecondary == 0) {
			return maxPrimary;
		}

		double ratio = (double) actualSecondary / (double) actualPrimary;
		int resized = maxPrimary;
		if (resized * ratio > maxSecondary) {
			resized = (int) (maxSecondary / ratio);
		}
		return resized;
	}

	public static byte[] getSdByte(String fileName) {
		byte[] buf;
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(fileName);
			// The buffer is sized from available() and filled by one read call. Any exception,
			// including a missing file, returns null.
			int len = inputStream.available();
			buf = new byte[len];
			inputStream.read(buf);
		} catch (Exception e) {
			return null;
		} finally {
			try {
				// inputStream is still null if opening failed; the inner catch absorbs that.
				inputStream.close();
			} catch (Exception e2) {
			}

		}
		return buf;
	}

	/**
	 * 上传头像时 获取BITMAP
	 * 
	 * @param URL
	 *            选择文件的路径
	 * @param rWidth
	 *            要缩放的宽度
	 * @param rHeight
	 *            要缩放的高度
	 * @return bitmap
	 * @throws FileNotFoundException
	 */
	public static SoftReference<Bitmap> getUploadBitmapFromFile(String URL,
			int rWidth, int rHeight) throws FileNotFoundException {
		SoftReference<Bitmap> _picSR = null;
		if (URL != null && (!URL.equals(""))) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// 设置为true后,BitmapFactory.decodeFile就不会返回图片对象,而只是填充options中的outWidth,outHeight(比如设置inSampleSize)等属性.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(URL, options);
			int realWidth = options.outWidth;
			int realHeight = options.outHeight;
			// If the requested larger side exceeds the image's larger side, the image decodes at
			// full size. A missing file then throws FileNotFoundException to the caller.
			if (Math.max(rWidth, rHeight) > Math
					.max(realWidth, realHeight)) {// 图片尺寸小于显示尺寸
				BufferedInputStream in = new BufferedInputStream(
						new FileInputStream(new File(URL)));
				options.inJustDecodeBounds = false;
				try {
					_picSR = new SoftReference<Bitmap>(BitmapFactory.decodeStream(
							in, null, options));
				} finally {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			} else {
				int size = Math.min(rWidth, rHeight);
				// The sample size comes only from rWidth and rHeight through
				// calculateInSampleSize, so the result is a power of two.
				options.inSampleSize = calculateInSampleSize(options, rWidth,
						rHeight);

				LogConfig.setLog("--opts.inSampleSize--:"
						+ options.inSampleSize);

				options.inJustDecodeBounds = false;
				options.inDither = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inInputShareable = true;
				options.inPurgeable = true;
				try {
					_picSR = new SoftReference<Bitmap>(
							BitmapFactory.decodeFile(URL, options));
				} catch (OutOfMemoryError oom) {
					_picSR = null;
				}

			}

			if (_picSR != null && _picSR.get() != null) {
				// For a positive EXIF degree, the unrotated bitmap is recycled and replaced by the
				// rotated one. If rotation runs out of memory, adjustPhotoRotation returns null
				// and so does this method.
				int picRotation = ExifInterfaceUtil.readPictureDegree(URL);
				try {
					if (picRotation > 0) {
						SoftReference<Bitmap> bitmapRotation = adjustPhotoRotation(
								_picSR.get(), picRotation);
						_picSR.get().recycle();
						_picSR.clear();
						_picSR = bitmapRotation;

					}
				} catch (OutOfMemoryError e) {
				}
			}

		}
		return _picSR;
	}
}
