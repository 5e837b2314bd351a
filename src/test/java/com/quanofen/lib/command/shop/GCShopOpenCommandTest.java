package com.quanofen.lib.command.shop;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.lib.entity.RestEntityAddTimeLine;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.entity.UIVideo;
import com.quanofen.lib.result.GCGetSettingResult;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Opening and setting up my shop: the shop the app opens is read back as my shop, an update
 * changes it, a second opening is refused; its settings, video and posts are read back. The
 * password asked before opening must be the account's. The order list answers its caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class GCShopOpenCommandTest extends WithRestServer {

    static UIMyShopEntity shop(String title) {
        UIMyShopEntity shop = new UIMyShopEntity();
        shop.setTitle(title);
        shop.setName(title);
        shop.setTel("010-12345678");
        shop.setAddress("北京市东城区");
        shop.setTags("面馆");
        shop.setScope("拉面 炒面");
        shop.setLat(39.91);
        shop.setLon(116.41);
        return shop;
    }

    static UIMyShopEntity myShop() {
        CommandRun<UIMyShopEntity> mine = new CommandRun<>();
        return mine.run(GCCoreManager.getInstance().GetMyShop(mine)).value();
    }

    @Test
    public void opensReadsAndUpdatesMyShopAndRefusesASecondOpening() {
        CommandRun.registerAndLogin("13910000001", "secret1", "老王");
        GCCoreManager core = GCCoreManager.getInstance();
        CommandRun<Boolean> opened = new CommandRun<>();
        assertTrue(opened.run(core.GetShopOpen(opened, shop("老王面馆"))).value());
        assertEquals("老王面馆", myShop().getTitle());

        UIMyShopEntity changed = shop("老王拉面馆");
        CommandRun<Boolean> updated = new CommandRun<>();
        assertTrue(updated.run(core.GetShopUpdate(updated, changed)).value());
        assertEquals("老王拉面馆", myShop().getTitle());

        CommandRun<Boolean> again = new CommandRun<>();
        again.run(core.GetShopOpen(again, shop("第二家")));
        assertEquals(ResultCode.ERROR_0049_1200, ResultError.getResultCode(again.error));

        CommandRun<GCGetSettingResult> setting = new CommandRun<>();
        assertTrue(setting.run(core.GetShopSetting(setting)).value().openShop);
        UIVideo video = new UIVideo();
        video.name = "店铺介绍";
        video.url = "http://127.0.0.1/v.mp4";
        video.isEnable = true;
        CommandRun<String> added = new CommandRun<>();
        added.run(core.GetMyOperateVideo(added, video)).value();
        CommandRun<List<UIVideo>> videos = new CommandRun<>();
        assertEquals("店铺介绍", videos.run(core.GetMyVideo(videos)).value().get(0).name);

        long last = 0;
        for (String content : new String[]{"今日新到拉面", "明日休息"}) {
            RestEntityAddTimeLine post = new RestEntityAddTimeLine();
            post.setContent(content);
            CommandRun<Long> posted = new CommandRun<>();
            last = posted.run(core.GetShopTimeLineAdd(posted, post)).value();
        }
        CommandRun<List<UITimeLineEntity>> older = new CommandRun<>();
        assertEquals("今日新到拉面", older.run(core.GetMyTimeLineShopHistory(older, last)).value().get(0).content);
    }

    @Test
    public void passwordCheckBeforeOpeningRefusesAWrongPassword() {
        CommandRun.registerAndLogin("13910000002", "secret1", "老李");
        GCCoreManager core = GCCoreManager.getInstance();
        CommandRun<Boolean> wrong = new CommandRun<>();
        wrong.run(core.GetCheckPassword(wrong, "secret2"));
        assertEquals(ResultCode.ERROR_0139_1103, ResultError.getResultCode(wrong.error));
        CommandRun<Boolean> right = new CommandRun<>();
        assertTrue(right.run(core.GetCheckPassword(right, "secret1")).value());
    }

    /** await fails with "no answer" when the command never tells its caller. */
    @Test
    public void myOrderListAnswersItsCaller() {
        CommandRun<ArrayList<ActivityMyCommoditieEntity>> orders = new CommandRun<>();
        assertTrue(new GCGetMyOrderListCommand(orders).Execute());
        orders.await();
    }
}
