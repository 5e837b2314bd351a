package com.quanofen.main.job;

import android.app.Activity;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.LoginActivity;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.activity.order.OrderNotifyInfoActivity;
import com.quanofen.model.entity.order.OrderMessageEntity;
import com.quanofen.model.order.OrderMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Order notices from 我的: with no one logged in 订单通知 asks to log in; logged in, it lists the
 * order notices the phone has received.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderNoticeJobTest extends WithRestServer {

    private static void received(long orderId, String orderCode, String info) {
        OrderMessageEntity notice = new OrderMessageEntity();
        notice.orderId = orderId;
        notice.orderCode = orderCode;
        notice.info = info;
        notice.indexId = notice.updateTime = notice.createTime = System.currentTimeMillis() + orderId;
        notice.userId = GCCoreManager.getInstance().getUserInfo().getUserId();
        await(OrderMessageModel.saveOrderMessage(notice));
    }

    @Test
    public void noticesOpenFromMine() {
        CommandRun.registerAndLogin("13927600001", "seller1", "粥铺老板");
        received(1, "D2701", "您有新的订单，请及时接单");
        received(2, "D2702", "买家已取消订单");

        GCCoreManager.getInstance().logout();
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "订单通知");
        assertEquals(LoginActivity.class, Screens.next(main).getClass());

        CommandRun.login("13927600001", "seller1");
        main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "订单通知");
        Activity notices = Screens.next(main);
        assertEquals(OrderNotifyInfoActivity.class, notices.getClass());
        String shown = Screens.shown(notices);
        assertTrue(shown, shown.contains("订单号: D2702\n买家已取消订单") && shown.contains("订单号: D2701\n您有新的订单，请及时接单"));
    }
}
