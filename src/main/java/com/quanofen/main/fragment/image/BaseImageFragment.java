/*
 * Base fragment for image screens. It holds the argument keys, factories that build ImageFragment,
 * and QR decoding helpers built on zxing. decodeQrFile and decodeQrBitmap read a QR code from a
 * file path or a Bitmap with a QRCodeReader and return null when nothing is read. decodeFrame
 * reads raw planar YUV frame bytes with a MultiFormatReader that onAttach sets up, so it needs the
 * fragment to be attached first. showDecodeDialog offers a single "read QR" choice, and
 * decodeAndOpen either hands the decoded text to DecoderActivity or shows a failure dialog. Pause
 * and resume are reported to GridyEvent.
 */
package com.quanofen.main.fragment.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.main.R;
import com.quanofen.main.activity.DecoderActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.view.DialogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Map;

import unnamed.DecodeFormats;
import unnamed.ImageDialogClickListener;

public class BaseImageFragment extends BaseFragment {

    /**
     * Keys shared by argument Bundles and intent extras. ImageDownQRFragment reads ID_KEY and
     * TYPE_KEY from its activity's intent.
     */
    public static final String STRING_ARG_KEY = "KEY_STRING";
    public static final String WIDTH_KEY = "KEY_WIDTH";
    public static final String HEIGHT_KEY = "KEY_HEIGHT";
    public static final String POSITION_KEY = "KEY_POSITION";
    public static final String ARRAY_KEY = "KEY_ARRAY";
    public static final String ID_KEY = "KEY_ID";
    public static final String TYPE_KEY = "KEY_TYPE";
    public static final String BUNDLE_KEY = "KEY_BUNDLE";

    /**
     * Event object carrying one string. ImageDownQRFragment posts one that holds the loaded image
     * path.
     */
    public static class QrPayload {
        public QrPayload(String text) {
            this.text = text;
        }
        public String text;
    }

    /**
     * Source of the image being shown. ImageDownQRFragment sets it to the loaded path.
     */
    protected String sourcePath;

    // for zxing scan
    private MultiFormatReader qrReader;
    private Map<DecodeHintType, Object> decodeHints;
    /**
     * Kept so that showing a new decode dialog first dismisses the previous one.
     */
    private AlertDialog dialog;


    /**
     * Builds an ImageFragment with stringArg stored under STRING_ARG_KEY.
     */
    public static Fragment newInstance(String stringArg) {
        Fragment imageFragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(STRING_ARG_KEY, stringArg);
        imageFragment.setArguments(args);
        return imageFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Returns null for an empty path, for a file that cannot be decoded into a bitmap, and when no
     * QR code is found. Decoding exceptions are printed and swallowed.
     */
    public static Result decodeQrFile(String fileUri) {
        if (TextUtils.isEmpty(fileUri)) {
            return null;
        }
        QRCodeReader reader;
        Result r = null;

        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8");

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the image size into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileUri, options);

        options.inJustDecodeBounds = false;
        // Scales the image down to roughly 200 pixels high. For example, a height of 1000 gives 5,
        // and a height of 150 truncates to 0, which becomes 1.
        int sampleSize = (int) (options.outHeight / (float) 200);
        options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
        Bitmap bitmap1 = BitmapFactory.decodeFile(fileUri, options);
        if (bitmap1 == null) {
            return null;
        }

        int w = bitmap1.getWidth();
        int h = bitmap1.getHeight();
        // Reads every ARGB pixel, using the width as the row stride, as input for the luminance
        // source.
        int[] data = new int[bitmap1.getWidth() * bitmap1.getHeight()];
        bitmap1.getPixels(data, 0, w, 0, 0, w, h);

        // Converts the pixels to luminance, then HybridBinarizer turns them into black and white
        // for the reader.
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap1.getWidth(), bitmap1.getHeight(), data);
        BinaryBitmap bb = new BinaryBitmap(new HybridBinarizer(source));
        reader = new QRCodeReader();
        try {
            // Only QR codes are read here, with UTF8 as the character set hint.
            r = reader.decode(bb, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return r;
    }

    public static ImageFragment newInstanceWithArgs(Bundle args) {
        ImageFragment imageFragment = new ImageFragment();
        imageFragment.setArguments(args);
        return imageFragment;
    }

    /**
     * Runs the same pipeline as decodeQrFile, but without downsampling. A 4000x3000 bitmap needs a
     * 12,000,000-entry int array, about 48 MB.
     */
    public static Result decodeQrBitmap(Bitmap bitmap1) {
        if (bitmap1 == null) {
            return null;
        }
        int w = bitmap1.getWidth();
        int h = bitmap1.getHeight();

        Result r = null;

        QRCodeReader reader;
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8");

        int[] data = new int[bitmap1.getWidth() * bitmap1.getHeight()];
        bitmap1.getPixels(data, 0, w, 0, 0, w, h);
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap1.getWidth(), bitmap1.getHeight(), data);
        BinaryBitmap bb = new BinaryBitmap(new HybridBinarizer(source));
        reader = new QRCodeReader();
        try {
            r = reader.decode(bb, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {

            e.printStackTrace();
        }
        return r;
    }

    /**
     * The which argument is not used. The dialog is dismissed whether or not decoding succeeded.
     */
    private void decodeAndOpen(Bitmap bitmap, DialogInterface dialog, int which) {
        Result result = decodeQrBitmap(bitmap);
        if (result != null) {
            DecoderActivity.dispatchScanContent(getActivity(), result.getText());
        } else {
            showDecodeFailure();
        }
        dialog.dismiss();
    }

    /**
     * Static entry point that runs the instance's private decodeAndOpen.
     */
    public static void dispatchDecodeChoice(BaseImageFragment imageFragment, Bitmap bitmap, DialogInterface dialog, int which) {
        imageFragment.decodeAndOpen(bitmap, dialog, which);
    }

    @Override
    public void initViews() {

    }

    /**
     * Treats bytes as a planar YUV frame of w by h and only logs the text, or "null". A
     * ReaderException just leaves the result null.
     */
    public void decodeFrame(byte[] bytes, int w, int h) {
        Result r = null;
        PlanarYUVLuminanceSource source = buildLuminanceSource(bytes, w, h);
        if (source != null) {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                r = qrReader.decodeWithState(binaryBitmap);
            } catch (ReaderException re) {
                // continue
            } finally {
                // Resets the reader after every attempt, because decodeWithState keeps the hints
                // and state between calls.
                qrReader.reset();
            }
        }
        if (r != null) {
            Log.e("-----", r.getText());
        } else {
            Log.e("-----", "null");
        }
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {

        int previewWidth = width;
        int previewHeight = height;

        // The crop covers the whole frame from the origin and the image is not mirrored.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                previewWidth, previewHeight, false);
    }

    public void showDecodeFailure() {
        DialogUtil.createDialogView(getActivity(), R.string.dialog_title_fail_read_qr);
    }

    /**
     * The single list item's click is handled by a listener built from this fragment and the
     * bitmap.
     */
    public void showDecodeDialog(Bitmap bitmapToDecode) {
        if (dialog != null) {
            dialog.dismiss();
        }
        String[] items = new String[]{getString(R.string.dialog_title_read_qr)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, ImageDialogClickListener.create(this, bitmapToDecode));
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page events are keyed by the concrete subclass, so each image screen is reported
        // separately.
        GridyEvent.onPauseFragment(getActivity(),getClass());
    }

    @Override
    public void onResume() {
        super.onResume();
        GridyEvent.onResumeFragment(getActivity(),getClass());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rebuilt on every attach. The hints allow Aztec, PDF417 and the formats returned by
        // DecodeFormats, with UTF8 text.
        decodeHints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        decodeHints.put(DecodeHintType.CHARACTER_SET, "UTF8");
        Collection<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        formats.addAll(EnumSet.of(BarcodeFormat.AZTEC));
        formats.addAll(EnumSet.of(BarcodeFormat.PDF_417));
        formats.addAll(DecodeFormats.getBaseFormats());
        formats.addAll(DecodeFormats.getExtraFormats());
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // decodeFrame uses this reader, so it is null until the fragment is attached.
        qrReader = new MultiFormatReader();
        qrReader.setHints(decodeHints);

    }
}
