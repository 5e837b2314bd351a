/*
 * Opens a shop on the server, then drives OpenShopActivity as the shop's edit screen: it fills the
 * fields save still lacks, puts HTML into the rich editor, triggers the toolbar's save action, and
 * reads the shop back through ShopModel to compare the stored HTML. The location cache must hold a
 * position before the activity starts, since position is one of the fields save needs.
 */
package com.quanofen.main.fragment.shop;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.shop.OpenShopActivity;
import com.quanofen.main.fragment.editor.RichEditorFragment;
import com.quanofen.model.cache.LocationCache;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.shop.ShopModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.quanofen.main.fragment.business.ShopOwnerScreensTest.byHint;
import static org.junit.Assert.assertEquals;

/**
 * The shop intro in the rich editor: the owner fills in his shop's edit screen, writes the intro
 * on its editor tab and saves; the server keeps it and gives it back with his shop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class ShopManageTabFragmentTest extends WithRestServer {

    @Test
    public void editedIntroIsSavedAndReadBack() throws InterruptedException {
        CommandRun.registerAndLogin("13931000001", "secret1", "简介");
        UIMyShopEntity shop = new UIMyShopEntity();
        shop.setTitle("简介小店");
        shop.setName("简介小店");
        shop.setAddress("广州市越秀区");
        CommandRun<Boolean> opened = new CommandRun<>();
        // The shop is opened with a title, a name and an address only, leaving zone and category
        // for the screen to fill.
        opened.run(GCCoreManager.getInstance().GetShopOpen(opened, shop)).value();

        // Set before the activity is built, so the screen finds a position already known.
        LocationCache.getInstance().setUserLatLon(new Location(23.13, 113.27, "广州"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenShopActivity.class)
                .putExtra(OpenShopActivity.SHOP_STATUS_KEY, true);
        OpenShopActivity activity = Robolectric.buildActivity(OpenShopActivity.class, intent).setup().get();
        // Idling lets the screen load the shop before its fields are read.
        CommandRun.idle(30);
        ShopManageTabFragment manage = (ShopManageTabFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_holder);
        // The editor is a child fragment of the manage tab, found by type. If none is found,
        // editor stays null and setHtml below throws.
        RichEditorFragment editor = null;
        for (Fragment f : manage.getChildFragmentManager().getFragments())
            if (f instanceof RichEditorFragment)
                editor = (RichEditorFragment) f;
        // save is offered once position, name, address, zone and category are all filled in
        byHint(manage.getView(), "服务信息").setText("越秀区");
        byHint(manage.getView(), "店铺分类").setText("美食");
        editor.getEditor().setHtml("<p>百年<b>老店</b></p>");

        Toolbar toolbar = (Toolbar) manage.getView().findViewById(R.id.toolbar);
        // Performing the menu item whose id is 0 runs the toolbar's save action, as a tap on it
        // would.
        toolbar.getMenu().performIdentifierAction(0, 0);
        CommandRun.idle(30);
        // The HTML must come back exactly as written, tags included.
        assertEquals("<p>百年<b>老店</b></p>", OrderFixture.await(ShopModel.getMyShop()).html);
    }
}
