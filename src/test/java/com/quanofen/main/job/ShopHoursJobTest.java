/*
 * Job tests for a shop's service hours, driven through 我的店铺 and checked against the server with
 * ShopModel. Times are minutes since midnight: ShopOwnerScreensTest.pickHour sets a whole hour on
 * a time field, so hour h is stored as h × 60. Both tests call Jobs.openShop before opening any
 * screen.
 */
package com.quanofen.main.job;

import android.app.Activity;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.model.entity.shop.LeihuiEntity;
import com.quanofen.model.entity.shop.ShopServiceSettingsEntity;
import com.quanofen.model.shop.ShopModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.quanofen.main.fragment.business.ShopOwnerScreensTest.pickHour;
import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A shop's hours: the owner saves 店铺服务 without hours (refused), then with 09:00–21:00 picked;
 * the server keeps them as minutes of the day, and 店铺服务 and 我的乐惠 (10:00–22:30) show their
 * hours again when opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class ShopHoursJobTest extends WithRestServer {

    @Test
    public void savedHoursShowWhenTheSettingsOpenAgain() {
        Jobs.openShop("13926100101", "时光面馆", "牛肉面", 1200);
        LeihuiEntity lehui = new LeihuiEntity();
        lehui.enable = true;
        // 600 minutes is 10:00 and 1350 is 22:30, the hours that 我的乐惠 must show later.
        lehui.openTime = 600L;
        lehui.closeTime = 1350L;
        lehui.cost = 10000L;
        lehui.free = 1000L;
        await(ShopModel.saveLehui(lehui));

        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "我的店铺");
        Activity myShop = Screens.next(main);
        Screens.click(myShop, "店铺服务");
        Activity service = Screens.next(myShop);
        // Saving before any hour is picked is refused with a toast.
        Screens.click(service, "保存");
        assertEquals("请设置正确的服务时间", ShadowToast.getTextOfLatestToast());
        pickHour(service.findViewById(R.id.edit_time_start), 9);
        pickHour(service.findViewById(R.id.edit_time_end), 21);
        Screens.click(service, "保存");
        // The save is confirmed in a second dialog.
        Screens.clickInDialog("保存");
        CommandRun.idle(10);
        ShopServiceSettingsEntity saved = await(ShopModel.getShopServiceSettings());
        // 09:00 is 9 × 60 = 540 minutes; 21:00 is 21 × 60 = 1260.
        assertEquals(540L, (long) saved.openingTime);
        assertEquals(1260L, (long) saved.closeTime);
        // Closing and reopening 店铺服务 makes it load the saved hours instead of keeping the picked
        // ones.
        service.finish();

        Screens.click(myShop, "店铺服务");
        String again = Screens.shown(Screens.next(myShop));
        assertTrue(again, again.contains("09:00") && again.contains("21:00"));
        Screens.click(myShop, "我的乐惠");
        String lehuiShown = Screens.shown(Screens.next(myShop));
        assertTrue(lehuiShown, lehuiShown.contains("10:00") && lehuiShown.contains("22:30"));
    }

    /** The owner backs out of 店铺服务 without hours, keeps editing, and picks 09:00, 21:00, then 10:00: 10:00 is kept. */
    @Test
    public void hoursPickedAfterKeepingOnAreSaved() {
        Jobs.openShop("13954000101", "五四面馆", "牛肉面", 1200);
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "我的店铺");
        Activity myShop = Screens.next(main);
        Screens.click(myShop, "店铺服务");
        Activity service = Screens.next(myShop);
        // Backing out with no hours raises a dialog, and 继续 stays on the screen.
        service.onBackPressed();
        Screens.clickInDialog("继续");
        pickHour(service.findViewById(R.id.edit_time_start), 9);
        pickHour(service.findViewById(R.id.edit_time_end), 21);
        // The start is picked a second time and the last pick wins: 10 × 60 = 600.
        pickHour(service.findViewById(R.id.edit_time_start), 10);
        Screens.click(service, "保存");
        Screens.clickInDialog("保存");
        CommandRun.idle(10);
        assertEquals(600L, (long) await(ShopModel.getShopServiceSettings()).openingTime);
    }
}
