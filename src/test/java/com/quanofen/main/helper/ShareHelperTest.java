/*
 * Opens a shop's detail page as a second user and drives its share sheet, checking the intents the
 * app starts for WeChat and QQ. share opens the sheet through the options menu and clicks each
 * grid cell whose MenuItem has the wanted id. For QQ, the package manager's shadow is given an
 * activity that accepts plain-text sends, so the app finds QQ installed.
 */
package com.quanofen.main.helper;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.shop.ShopDetailActivity;
import com.quanofen.main.fragment.shop.ShopDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a shop out of the app: from the shop's page the share sheet sends the shop's page to
 * WeChat (its answer comes back to the app's WXEntryActivity) and to QQ (the shop's name and link).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest extends WithRestServer {

    /** Opens the shop page's share sheet and picks the item. */
    private static void share(ShopDetailFragment page, int itemId) throws InterruptedException {
        page.onOptionsItemSelected(new RoboMenuItem(1));
        // The sheet is the latest dialog after the menu call, and its cells come from the
        // bottomsheet library's grid.
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        ListAdapter items = grid.getAdapter();
        // Only cells whose item is a MenuItem with the wanted id are clicked. If none matches,
        // nothing is clicked and the intent checks after the call fail.
        for (int i = 0; i < items.getCount(); i++)
            if (items.getItem(i) instanceof MenuItem && ((MenuItem) items.getItem(i)).getItemId() == itemId)
                grid.performItemClick(null, i, items.getItemId(i));
        // Idling lets the started share reach the activity queue before the caller reads it.
        CommandRun.idle(20);
    }

    @Test
    public void shopPageIsSharedToWeChatAndQQ() throws Exception {
        CommandRun.registerAndLogin("13926500001", "secret1", "老王");
        UIMyShopEntity shop = new UIMyShopEntity();
        shop.setTitle("老王");
        shop.setName("老王烧烤");
        CommandRun<Boolean> opened = new CommandRun<>();
        opened.run(GCCoreManager.getInstance().GetShopOpen(opened, shop)).value();
        CommandRun<UIMyShopEntity> mine = new CommandRun<>();
        // The shop's id is read back from the server to open its page and to build the expected
        // link.
        long shopId = mine.run(GCCoreManager.getInstance().GetMyShop(mine)).value().getId();
        // A second user logs in, so the detail page shows a shop that belongs to someone else.
        CommandRun.registerAndLogin("13926500002", "secret1", "小赵");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("KEY_ID", shopId);
        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class, open).setup().get();
        CommandRun.idle(30);
        ShopDetailFragment page = (ShopDetailFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ShopDetailFragment.class.getName());

        share(page, R.id.action_share_weixin_friend);
        // The WeChat share is read from the application's queue of started activities, and it
        // targets the app's own WXEntryActivity.
        Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.quanofen.main.wxapi.WXEntryActivity", wx.getComponent().getClassName());

        // QQ is installed
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(qq);
        // The ACTION_SEND filter for text/plain makes the package manager resolve a plain-text
        // send to this QQ activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(qq, send);
        share(page, R.id.action_share_qq_friend);
        // The QQ send is read from the activity's own shadow, since that is where the page starts
        // it.
        Intent toQQ = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", toQQ.getPackage());
        // The text is the shop's title and name, a blank line, then the shop's page link built
        // from its id.
        assertEquals("老王 老王烧烤\n\nhttp://portal.example/shop/" + shopId + ".html", toQQ.getStringExtra(Intent.EXTRA_TEXT));
    }
}
