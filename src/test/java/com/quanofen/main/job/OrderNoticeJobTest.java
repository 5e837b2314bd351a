/*
 * Checks end to end, against the stub REST server, that the 订单通知 entry under 我的 shows order
 * notices to the shop side. Setup registers an employee, opens a shop and adds the employee as
 * order taker. A buyer then places two orders: one is marked paid in the server's store and the
 * other is cancelled. The entry must send a logged-out user to LoginActivity. The seller and then
 * the employee each log in, start the service and must find both notices.
 */
package com.quanofen.main.job;

import android.app.Activity;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.LoginActivity;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.activity.order.OrderNotifyInfoActivity;
import com.quanofen.model.entity.sell.ShopEmployeeEntity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.order.OrderModel;
import com.quanofen.model.sell.SellModel;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Order notices from 我的: with no one logged in 订单通知 asks to log in; the seller, whose buyer
 * paid one order and cancelled another, and his 接单员 find both notices there once the service has run.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderNoticeJobTest extends WithRestServer {

    @Test
    public void noticesOfRealOrdersOpenFromMine() {
        // The employee is registered before the shop exists because its user id is what
        // addSellShopEmployee takes below.
        long staff = CommandRun.registerAndLogin("13927600003", "staff1", "小九").getUserId();
        long[] shop = Jobs.openShop("13927600001", "粥铺", "皮蛋粥", 800);
        OrderFixture.await(SellModel.addSellShopEmployee(staff, ShopEmployeeEntity.EMPLOYEE_TYPE_ORDER));
        CommandRun.registerAndLogin("13927600002", "buyer1", "小七");
        // The quantities 2 and 1 only keep the two orders apart; the assertions find each notice
        // by its order id.
        long paid = OrderFixture.order(shop[0], shop[1], 2);
        RestServer.store().markPaid(paid);
        long cancelled = OrderFixture.order(shop[0], shop[1], 1);
        OrderFixture.await(OrderModel.buyCancelOrder(cancelled));

        // With no session, the same two clicks used in the loop must land on LoginActivity instead
        // of the notices screen.
        GCCoreManager.getInstance().logout();
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "订单通知");
        assertEquals(LoginActivity.class, Screens.next(main).getClass());

        // Each pair is the mobile and password of a shop-side account; both must see the same two
        // notices.
        for (String[] shopSide : new String[][]{{"13927600001", "seller1"}, {"13927600003", "staff1"}}) {
            CommandRun.login(shopSide[0], shopSide[1]);
            // The service is started again after each login, so what it loads belongs to the
            // account just logged in.
            Jobs.startService();
            main = Screens.start();
            Screens.click(main, "我的");
            Screens.click(main, "订单通知");
            Activity notices = Screens.next(main);
            assertEquals(OrderNotifyInfoActivity.class, notices.getClass());
            String shown = Screens.shown(notices);
            // Each notice is matched as its order id line directly followed by its message, so a
            // notice under the wrong order fails; the shown text doubles as the failure message.
            assertTrue(shown, shown.contains("订单号: " + paid + "\n您有新的订单，请及时接单")
                    && shown.contains("订单号: " + cancelled + "\n买家已取消订单"));
        }
    }
}
