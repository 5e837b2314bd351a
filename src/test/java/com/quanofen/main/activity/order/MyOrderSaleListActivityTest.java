package com.quanofen.main.activity.order;

import android.view.View;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.order.OrderModel;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/**
 * Sale orders: 我的 → 待处理 opens the seller's orders, none waiting (暂无订单); 已处理 lists the paid order the seller
 * accepted, and its row opens the order's detail with its number and state.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderSaleListActivityTest extends WithRestServer {

    @Test
    public void listsTheAcceptedOrderAndOpensItsDetail() {
        long[] shop = OrderFixture.openShop("13924000601", "阿强烧烤", "烤串", 300);
        CommandRun.registerAndLogin("13924000602", "buyer24", "阿东");
        long order = OrderFixture.order(shop[0], shop[1], 4);
        RestServer.store().markPaid(order);
        CommandRun.login("13924000601", "seller1");
        OrderFixture.await(OrderModel.sellAcceptOrder(order));

        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "待处理");
        MyOrderSaleListActivity sale = Screens.next(main);
        View orders = sale.getWindow().getDecorView();
        // The accepted order leaves none waiting: 待处理 shows its empty panel
        CommandRun.idleUntil(() -> Screens.find(orders, "暂无订单") != null);
        assertNotNull(Screens.find(orders, "暂无订单"));
        Screens.click(sale, "已处理");
        CommandRun.idleUntil(() -> Screens.find(orders, "烤串") != null);
        assertNotNull(Screens.find(orders, "阿东"));
        Screens.click(sale, "烤串");

        OrderDetailActivity detail = Screens.next(sale);
        View shown = detail.getWindow().getDecorView();
        CommandRun.idleUntil(() -> Screens.find(shown, "已接单") != null);
        assertNotNull(Screens.find(shown, "订单号：" + order));
        assertNotNull(Screens.find(shown, "已接单"));
    }
}
