// Stand-in for the scanner library's CaptureActivity (camera QR scanner). A plain screen: a dark
// area in place of the camera preview, a scan line and the flash button (the app's id btn_flash).
// With no camera, the picture to scan is the one the starting Intent's data names (a file or
// content URI); it is decoded by zxing core and handed to handleDecode (null when none is found).
package com.dtr.zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dtr.zxing.camera.CameraManager;
import com.dtr.zxing.utils.InactivityTimer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class CaptureActivity extends AppCompatActivity {
    protected Handler handler;
    protected CameraManager cameraManager;
    protected InactivityTimer inactivityTimer;
    protected View scanLineView;
    protected Animation scanLineAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        cameraManager = new CameraManager();
        inactivityTimer = new InactivityTimer(this);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        TextView preview = new TextView(this);
        preview.setText("扫描二维码");
        preview.setTextColor(Color.WHITE);
        preview.setGravity(Gravity.CENTER);
        root.addView(preview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        scanLineView = new View(this);
        scanLineView.setBackgroundColor(Color.GREEN);
        root.addView(scanLineView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 4, Gravity.TOP));
        ImageButton flash = new ImageButton(this);
        flash.setId(getResources().getIdentifier("btn_flash", "id", getPackageName()));
        flash.setContentDescription("闪光灯");
        root.addView(flash, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        scanLineAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0.1f, Animation.RELATIVE_TO_PARENT, 0.9f);
        scanLineAnimation.setDuration(2000);
        scanLineAnimation.setRepeatCount(Animation.INFINITE);
        scanLineView.startAnimation(scanLineAnimation);
        inactivityTimer.onActivity();

        final Uri picture = getIntent().getData();
        if (picture != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleDecode(decode(picture), new Bundle());
                }
            });
        }
    }

    private Result decode(Uri picture) {
        try {
            InputStream in = getContentResolver().openInputStream(picture);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                return null;
            }
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
            MultiFormatReader reader = new MultiFormatReader();
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(source));
            try {
                return reader.decode(image);
            } catch (NotFoundException e) {
                // a few plain code pictures escape the finder of a single frame: read one as a bare code
                return reader.decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
            }
        } catch (IOException e) {
            return null;
        } catch (NotFoundException e) {
            return null;
        }
    }

    /** A scan ended: the scan line stops. */
    public void handleDecode(Result result, Bundle bundle) {
        inactivityTimer.onActivity();
        scanLineView.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }
}
