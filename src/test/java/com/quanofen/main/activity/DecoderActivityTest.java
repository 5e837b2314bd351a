/*
 * Builds PNG pictures (a QR code of a shop link, or a blank one) and passes one to DecoderActivity
 * as the intent data after reaching the scanner from the 发现 tab. It then checks either the started
 * ShopDetailActivity with the shop id, or the alert dialog with no screen started. WithRestServer
 * supplies the server that CommandRun.registerAndLogin uses.
 */
package com.quanofen.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.shop.ShopDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scan job: the scanner reads a picture of a QR code and opens what it names (a shop), or
 * tells that no code was found.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecoderActivityTest extends WithRestServer {

    /** A PNG of the text as a QR code (or a blank picture for null). */
    private static Uri picture(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            // The matrix is as large as the bitmap, so each set module maps to exactly one pixel
            // that is painted black on the white background.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++)
                for (int y = 0; y < 300; y++)
                    if (m.get(x, y))
                        bitmap.setPixel(x, y, Color.BLACK);
        }
        // createTempFile gives each call its own file name, so pictures from different tests never
        // overwrite one another.
        File f = File.createTempFile("scan", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream out = new FileOutputStream(f);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(f);
    }

    /** 发现's 扫一扫, from the app's start; the picture stands in for what the camera sees. */
    private static DecoderActivity scan(String phone, Uri picture) {
        // Each test registers and logs in with its own mobile number before the app starts.
        CommandRun.registerAndLogin(phone, "secret1", "扫码");
        MainActivity main = Screens.start();
        Screens.click(main, "发现");
        Screens.click(main, "扫一扫");
        // Takes the intent that 扫一扫 started and adds the picture as its data, then builds the
        // scanner directly instead of through Screens.open, so the picture goes with it.
        Intent intent = shadowOf(main).getNextStartedActivity().setData(picture);
        DecoderActivity activity = Robolectric.buildActivity(DecoderActivity.class, intent).setup().get();
        // Runs what decoding posted to the main thread, so the result (a started screen or a
        // dialog) exists before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void shopCodeOpensTheShop() throws Exception {
        // The code's text ends in shop id 123, which must come back as the long extra KEY_ID, with
        // the scanner finishing itself.
        DecoderActivity activity = scan("13927900001", picture("http://portal.example/shop/123"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(123L, next.getLongExtra("KEY_ID", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pictureWithoutCodeIsTold() throws Exception {
        // A null text gives an all-white picture with no code, which must bring up an alert and
        // start nothing.
        DecoderActivity activity = scan("13927900002", picture(null));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
