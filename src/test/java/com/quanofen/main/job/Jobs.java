/*
 * Helpers for the job tests. One opens a shop and then moves its place beside the phone's. One
 * types into the latest dialog's field. One runs the app's background service by hand and waits
 * until the chat client is connected. Each wait goes through CommandRun's idling, so requests and
 * callbacks finish before the caller continues.
 */
package com.quanofen.main.job;

import android.content.Intent;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.main.Screens;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.main.app.GridyService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helper for the job tests: the app's background service, which the app starts as it is
 * created and which Robolectric does not run by itself.
 */
final class Jobs {

    /**
     * Static helpers only; never instantiated.
     */
    private Jobs() {
    }

    /**
     * Registers the seller and opens the shop with one product (OrderFixture.openShop), then sets
     * the shop's place beside the phone's (the location stand-in's default); gives {shopId, productId}.
     */
    static long[] openShop(String mobile, String title, String product, long price) {
        long[] ids = OrderFixture.openShop(mobile, title, product, price);
        UIMyShopEntity shop = new UIMyShopEntity();
        shop.setTitle(title);
        shop.setName(title);
        shop.setLat(30.6580);
        shop.setLon(104.0660);
        shop.setTel(mobile);
        CommandRun<Boolean> updated = new CommandRun<>();
        // value() waits for the update to succeed, so the shop's place is set before the ids are
        // returned.
        updated.run(GCCoreManager.getInstance().GetShopUpdate(updated, shop)).value();
        return ids;
    }

    /** Types the text into the edit field of the dialog shown last. */
    static void typeInDialog(String text) {
        // Fills the first EditText in that dialog, then idles so its listeners run.
        Screens.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText(text);
        CommandRun.idle(5);
    }

    /** Creates and starts the background service, as the system does for GridyApp's startService. */
    static void startService() {
        Robolectric.buildService(GridyService.class, new Intent(RuntimeEnvironment.getApplication(), GridyService.class))
                .create().startCommand(0, 1);
        // Returns only once the chat manager reports a connection, so screens opened afterwards
        // have a connected client.
        CommandRun.idleUntil(() -> EMChatManager.getInstance().isConnected());
    }
}
