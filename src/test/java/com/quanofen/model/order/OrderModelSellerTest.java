/*
 * Covers the seller's side of orders and the refusals for steps taken out of turn. The first test
 * edits an unpaid order's price, rejects one paid order, accepts the other, and completes it with
 * the confirm code the buyer sees. The second test checks the result codes and the message
 * returned when accept, complete and cancel come in the wrong state. Logins switch between seller
 * and buyer because each call acts for the last user logged in.
 */
package com.quanofen.model.order;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.model.entity.order.OrderListItemEntity;
import com.quanofen.model.sell.SellModel;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.quanofen.model.order.OrderFixture.await;
import static com.quanofen.model.order.OrderFixture.error;
import static org.junit.Assert.assertEquals;

/**
 * Sale orders: the seller fixes the price of an unpaid order, rejects one paid order and accepts
 * the other, which waits in the delivery list and is delivered by the buyer's confirm code (the QR code) and lands in the
 * finished list; changes an order's state does not allow are refused with the app's messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class OrderModelSellerTest extends WithRestServer {

    @Test
    public void fixPriceRejectAcceptAndDeliverByCode() {
        long[] shop = OrderFixture.openShop("13914000001", "钱记水果", "苹果", 1200);
        CommandRun.registerAndLogin("13914000002", "buyer1", "小钱");
        long delivered = OrderFixture.order(shop[0], shop[1], 1);
        long rejected = OrderFixture.order(shop[0], shop[1], 1);
        RestServer.store().markPaid(rejected);

        CommandRun.login("13914000001", "seller1");
        // With a 1200 product, the two amounts 300 and 200 lead to the 1300 pay amount checked
        // next, which is 100 above the product price.
        await(OrderModel.sellEditOrder(delivered, 300, 200));
        assertEquals(1300, await(OrderModel.getOrder(delivered)).order.payAmount);
        // The order is marked paid only after the price edit, so the edit is made while it is
        // unpaid.
        RestServer.store().markPaid(delivered);
        // Both orders are now paid, so both wait in the seller's open list.
        assertEquals(2, await(OrderModel.getToBeCompletedSellOrders()).size());
        await(OrderModel.sellRejectOrder(rejected, "今天休息"));
        await(OrderModel.sellAcceptOrder(delivered));
        assertEquals(delivered, await(SellModel.getSellProductOrderList()).get(0).orderId);

        CommandRun.login("13914000002", "buyer1");
        // The code is read from the buyer's view of the order. sellCompleteOrder finds the order
        // from the code alone and answers with its id.
        String code = await(OrderModel.getOrder(delivered)).order.confirmCode;
        CommandRun.login("13914000001", "seller1");
        assertEquals(delivered, (long) await(OrderModel.sellCompleteOrder(code)));

        assertEquals(delivered, await(OrderModel.getFinishProductOrders()).get(0).orderId);
        List<OrderListItemEntity> done = await(OrderModel.getCompletedSellOrders(1));
        // In the finished list, the rejected order comes first and the completed one second.
        assertEquals("已拒绝", done.get(0).statusName);
        assertEquals("已完成", done.get(1).statusName);
    }

    @Test
    public void stateChangesOutOfTurnAreRefused() {
        long[] shop = OrderFixture.openShop("13914000003", "孙记茶铺", "绿茶", 800);
        CommandRun.registerAndLogin("13914000004", "buyer1", "小孙");
        long order = OrderFixture.order(shop[0], shop[1], 1);

        CommandRun.login("13914000003", "seller1");
        // The order is still unpaid at this point, so accepting it is refused; payment follows on
        // the next step.
        assertEquals(ResultCode.ERROR_0289_2602, ResultError.getResultCode(error(OrderModel.sellAcceptOrder(order))));
        RestServer.store().markPaid(order);

        CommandRun.login("13914000004", "buyer1");
        // The order is paid but not yet accepted, so the buyer cannot complete it.
        assertEquals(ResultCode.ERROR_0207_2605, ResultError.getResultCode(error(OrderModel.buyCompleteOrder(order))));
        CommandRun.login("13914000003", "seller1");
        await(OrderModel.sellAcceptOrder(order));
        // After acceptance, a code that matches no order is refused.
        assertEquals(ResultCode.ERROR_0211_2601, ResultError.getResultCode(error(OrderModel.sellCompleteOrder("WRONG123"))));

        CommandRun.login("13914000004", "buyer1");
        // After acceptance the buyer's cancel is refused, and here the message text is checked
        // instead of a code.
        assertEquals("当前订单不能取消", ResultError.getError(error(OrderModel.buyCancelOrder(order))));
    }
}
