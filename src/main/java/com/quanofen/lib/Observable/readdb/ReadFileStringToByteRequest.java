/*
 * Turns an image path and a size option into an ImageUploadEntity that tells the uploader which
 * file to send. For "original", or when getUploadBitmapFromFile decides the image is already small
 * enough, entity.src is the given path. Otherwise a subsampled bitmap is decoded, cropped to fit a
 * 960 by 960 box, and written through AYImage.Bitmap2BytesFile, whose returned path becomes
 * entity.src with DeleteFile set. The private method reports its "send as-is" decision only
 * through the isUploadOriginal field, which call resets before each decode, so one instance should
 * not run two calls at the same time.
 */
package com.quanofen.lib.Observable.readdb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.AYImage;
import com.quanofen.lib.entity.ImageUploadEntity;
import com.quanofen.main.util.CropGridyBitmap;
import com.quanofen.main.util.ExifInterfaceUtil;

import java.io.File;
import java.lang.ref.SoftReference;

import rx.functions.Func2;

public class ReadFileStringToByteRequest implements Func2<String,String,ImageUploadEntity> {
    /**
     * Set to true by getUploadBitmapFromFile when the file should be uploaded unchanged; call
     * clears it before decoding and reads it right after.
     */
    private boolean isUploadOriginal = false;
    /**
     * Bounding box for the upload: the longer side of the image is scaled to 960 and the other
     * side keeps the aspect ratio.
     */
    private static final int upload_w = 960 ;
    private static final int upload_h = 960 ;


    /**
     * Decodes in two passes: bounds first, to work out the target size and whether to skip
     * decoding, then pixels with an inSampleSize. Returns null with isUploadOriginal set when the
     * original should be sent. It also returns null, without the flag, for an empty path or when
     * the pixel decode throws OutOfMemoryError.
     */
    private SoftReference<Bitmap> getUploadBitmapFromFile(String filePath){
        SoftReference bitmapre = null;
        if(filePath != null && !filePath.equals("")){
            File file = new File(filePath);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // With inJustDecodeBounds the decode only fills outWidth and outHeight and allocates
            // no pixels, so the bitmap returned here is null.
            opts.inJustDecodeBounds = true;
            Bitmap bitmap = null;
            bitmap = BitmapFactory.decodeFile(filePath, opts);
            int bitmapWidth = 0;
            int bitmapHeight = 0;
            // For portrait images the height becomes 960 and the width scales: 3000x4000 gives w =
            // 960*3000/4000 = 720.0, which CropGridyBitmap.getData turns into the width.
            if(opts.outHeight > opts.outWidth){
                Double w = Double.valueOf(ReadFileStringToByteRequest.upload_w) * Double.valueOf(opts.outWidth) / Double.valueOf(opts.outHeight);
                bitmapWidth = CropGridyBitmap.getData(w);
                bitmapHeight = ReadFileStringToByteRequest.upload_h ;
            }else{
                // Landscape and square images keep the width at 960 and scale the height. For
                // example, 4000x3000 gives h = 720.0.
                Double h = Double.valueOf(ReadFileStringToByteRequest.upload_h) * Double.valueOf(opts.outHeight) /  Double.valueOf(opts.outWidth) ;
                bitmapWidth = ReadFileStringToByteRequest.upload_w ;
                bitmapHeight = CropGridyBitmap.getData(h);
            }

            int bitmap_long = Math.max(bitmapHeight, bitmapWidth);
            int out_long = Math.max(opts.outHeight, opts.outWidth) ;

            // Smaller images are sent as they are. An 800x600 photo targets 960x720, and 960 >
            // 800. A 2000x500 strip has a short side of 500, which is below 640.
            if(bitmap_long > out_long
                    || Math.min(opts.outHeight, opts.outWidth) < 640){
                isUploadOriginal = true;
                return bitmapre;
            }

            // Only the resulting inSampleSize is used here, as the subsampling factor for the
            // second decode.
            opts.inSampleSize = AYImage.calculateInSampleSize(opts,bitmapWidth,bitmapHeight);
            LogConfig.setLog("--opts.inSampleSize--:" + opts.inSampleSize);
            if(opts.inSampleSize == 1){
                //压缩率高的小文件直接上传原图
                long fileLeng = file.length();
                double kb = fileLeng/1024.0;
                // When no subsampling happens, a file with few bytes per pixel is sent as is. For
                // example, 1200x1000 pixels in 200 KB gives 1,200,000/200 = 6000 > 5000.
                if((opts.outHeight*opts.outWidth)/kb > 5000){
                    isUploadOriginal = true;
                    return bitmapre;
                }
            }
            // The second pass decodes real pixels at the chosen sample size, with 8 bits per
            // channel.
            opts.inJustDecodeBounds = false;
            opts.inDither = false;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inInputShareable = true;
            opts.inPurgeable = true;
            // An OutOfMemoryError during the full decode is caught here, and the method returns
            // null.
            try {
                bitmap = BitmapFactory.decodeFile(filePath, opts);
                bitmapre = new SoftReference<Bitmap>(bitmap);
            } catch (OutOfMemoryError E) {
                bitmap = null;
            }
        }
        return bitmapre;

    }
    @Override
    public ImageUploadEntity call(String path, String size) {
        ImageUploadEntity entity = new ImageUploadEntity();

        entity.isDisCache  = true ;
        entity.DeleteFile = false;

        if(TextUtils.isEmpty(path))
            return entity;

        // "original" skips all decoding and the EXIF read. The path is sent directly, with
        // isDisCache false.
        if("original".equals(size)) {//原尺寸照片上传
            entity.src = path;
            entity.isDisCache = false;
            return entity;
        }
        // The rotation from EXIF is read before decoding and stored on the entity. This class does
        // not rotate the bitmap.
        entity.degree = ExifInterfaceUtil.readPictureDegree(path);

        // These locals have the same values as the static constants and hide them inside this
        // method.
        final int upload_w = 960 ;
        final int upload_h = 960 ;

        // Clears any decision left from an earlier call before getUploadBitmapFromFile may set it
        // again.
        isUploadOriginal = false;
        SoftReference bitmapre = null;
        try {
            LogConfig.setLog("---图片路径:" + path + "  开始");
            long s1 = System.currentTimeMillis();
            bitmapre = getUploadBitmapFromFile(path);
            long s2 = System.currentTimeMillis();
            LogConfig.setLog("---图片处理完成:" + path + "  耗时：" + (s2 - s1) +"  是否上传原图"+isUploadOriginal);
            if (isUploadOriginal) {
                LogConfig.setLog(path + "         yt");
                //如果不裁剪，就不用复制图片，直接用原路径
                entity.src = path;
            } else {
                // The target size is recomputed from the decoded bitmap, because subsampling
                // leaves it larger than, or equal to, the target. The bitmap and the target size
                // then go to CropGridyBitmap.CropImageBitmap.
                Bitmap bitmap = (Bitmap) bitmapre.get();
                LogConfig.setLog("---图片:" + path + " h:" + (bitmap.getHeight()) + "  w:" + (bitmap.getWidth()));
                int bitmap_w = 0;
                int bitmap_h = 0;
                if (bitmap.getHeight() > bitmap.getWidth()) {
                    Double w = Double.valueOf(upload_w) * Double.valueOf(bitmap.getWidth()) / Double.valueOf(bitmap.getHeight());
                    bitmap_w = CropGridyBitmap.getData(w);
                    bitmap_h = upload_h;
                } else {
                    Double h = Double.valueOf(upload_h) * Double.valueOf(bitmap.getHeight()) / Double.valueOf(bitmap.getWidth());
                    bitmap_w = upload_w;
                    bitmap_h = CropGridyBitmap.getData(h);
                }

                //进行裁剪，生成一个新的路径
                entity.src = AYImage.Bitmap2BytesFile(CropGridyBitmap.CropImageBitmap(bitmap, bitmap_w, bitmap_h, 0));

                // Marks src as a generated file. The branch that reuses the caller's path leaves
                // this false.
                entity.DeleteFile = true;
                long s3 = System.currentTimeMillis();
                LogConfig.setLog("保存图片耗时：" + (s3 - s2));

            }
        } catch (Exception e) {
            // On failure the bitmap is recycled, and the entity is returned with whatever fields
            // were set before the error.
            if (bitmapre != null && bitmapre.get() !=null && !((Bitmap) bitmapre.get()).isRecycled()){
                ((Bitmap) bitmapre.get()).recycle();
            }
        }catch (OutOfMemoryError e){
            LogConfig.setLog("---------------------------- OutOfMemoryError --------------------------");
            if (bitmapre != null && bitmapre.get() !=null && !((Bitmap) bitmapre.get()).isRecycled()){
                ((Bitmap) bitmapre.get()).recycle();
            }
        }
        // Releases the decoded bitmap after the crop has been written. The isRecycled check avoids
        // a second recycle after a catch branch has already run.
        if (bitmapre != null && bitmapre.get() !=null && !((Bitmap) bitmapre.get()).isRecycled()){
            ((Bitmap) bitmapre.get()).recycle();
        }

        return entity;
    }

}
