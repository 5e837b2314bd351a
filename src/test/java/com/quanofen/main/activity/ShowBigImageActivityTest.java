/*
 * Opens a shop, shows its QR image in ShowBigImageActivity, and decodes that image with ZXing to
 * check which page the code names. The Shown subscriber is registered on the app's event bus and
 * keeps the text of the QrPayload that the image fragment posts; here that text is a file path.
 * The test waits for the path, unregisters the subscriber, reads the file with ImageIO and decodes
 * the pixels.
 */
package com.quanofen.main.activity;

import android.content.Intent;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.main.fragment.image.BaseImageFragment;
import com.quanofen.main.util.EventBusUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;

/**
 * The QR image of a shop: the big image screen fetches it and shows it, and the code in it names
 * the shop's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.quanofen.lib.application.GridyApplication.class)
public class ShowBigImageActivityTest extends WithRestServer {

    public static class Shown {
        /**
         * volatile, because onEvent may write this from the bus's delivering thread while the test
         * thread polls it.
         */
        volatile String path;

        public void onEvent(BaseImageFragment.QrPayload payload) {
            path = payload.text;
        }
    }

    @Test
    public void shopQrImageNamesTheShopPage() throws Exception {
        CommandRun.registerAndLogin("13928500001", "secret1", "二维码");
        UIMyShopEntity shop = new UIMyShopEntity();
        shop.setTitle("二维码");
        shop.setName("码上小店");
        CommandRun<Boolean> opened = new CommandRun<>();
        opened.run(GCCoreManager.getInstance().GetShopOpen(opened, shop)).value();
        CommandRun<UIMyShopEntity> mine = new CommandRun<>();
        // GetMyShop fetches the logged-in seller's shop to learn the id the server gave it; the
        // intent passes that id as KEY_ID.
        long shopId = mine.run(GCCoreManager.getInstance().GetMyShop(mine)).value().getId();

        Shown shown = new Shown();
        // The subscriber is registered before the activity starts, so the first payload is not
        // missed.
        EventBusUtil.getInitialize().register(shown);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowBigImageActivity.class)
                .putExtra("KEY_ID", shopId).putExtra("KEY_TYPE", "shop");
        Robolectric.buildActivity(ShowBigImageActivity.class, intent).setup();
        CommandRun.idleUntil(() -> shown.path != null);
        // It is unregistered once the path has arrived, so later events do not reach this object.
        EventBusUtil.getInitialize().unregister(shown);

        BufferedImage shownImage = ImageIO.read(new File(shown.path));
        int w = shownImage.getWidth(), h = shownImage.getHeight();
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, shownImage.getRGB(0, 0, w, h, null, 0, w))))).getText();
        // The decoded text must carry the shop's id followed by .html; any other shop id fails the
        // test.
        assertEquals("http://portal.example/shop/" + shopId + ".html", code);
    }
}
