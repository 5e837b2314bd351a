/*
 * Walks a buyer's orders through a cancel, a refund request, and completion with a score,
 * switching to the seller's login where a step needs the other side. Payment is set directly with
 * markPaid, so all three orders reach the open list without a payment round trip. The final checks
 * read the order detail and the finished list as the buyer.
 */
package com.quanofen.model.order;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.model.entity.order.OrderDetailEntity;
import com.quanofen.model.entity.order.OrderListItemEntity;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My buy orders: three paid orders wait in the open list; one is cancelled, one asked back, and
 * the one the seller accepted is confirmed and scored, after which the finished list holds the
 * cancelled and the confirmed ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class OrderModelBuyerTest extends WithRestServer {

    @Test
    public void listsCancelRefundConfirmAndScore() {
        long[] shop = OrderFixture.openShop("13913000001", "小张烘焙", "蛋糕", 2000);
        CommandRun.registerAndLogin("13913000002", "buyer1", "小赵");
        long cancelled = OrderFixture.order(shop[0], shop[1], 1);
        long refunded = OrderFixture.order(shop[0], shop[1], 1);
        long confirmed = OrderFixture.order(shop[0], shop[1], 2);
        // All three orders are marked paid before the list is read, which is why the open list
        // counts 3.
        for (long id : new long[]{cancelled, refunded, confirmed})
            RestServer.store().markPaid(id);
        assertEquals(3, await(OrderModel.getToBeCompletedBuyOrders()).size());

        await(OrderModel.buyCancelOrder(cancelled));
        await(OrderModel.buyRefundOrder(refunded, null, "买错了，不想要了"));
        // The refund request shows up as refundStatus 1 on the order's detail.
        assertEquals(1, await(OrderModel.getOrder(refunded)).refundOrder.refundStatus);

        // The seller accepts first; only after that does the buyer see the order as confirmable.
        CommandRun.login("13913000001", "seller1");
        await(OrderModel.sellAcceptOrder(confirmed));
        CommandRun.login("13913000002", "buyer1");
        assertTrue(await(OrderModel.getOrder(confirmed)).order.isConfirmable);
        await(OrderModel.buyCompleteOrder(confirmed));
        // The score is added after completion, which leaves the order no longer commentable, as
        // checked below.
        await(ScoreModel.addBuyScore(confirmed, 10, "蛋糕很好吃", ""));

        OrderDetailEntity detail = await(OrderModel.getOrder(confirmed));
        assertEquals("已完成", detail.order.statusName);
        assertEquals(10, detail.score.buyerScore);
        assertFalse(detail.order.isCommentable);
        // The finished list puts the confirmed order first and the cancelled order second. The
        // refund request is still open, so page 1 holds just these two.
        List<OrderListItemEntity> finished = await(OrderModel.getCompletedBuyOrders(1));
        assertEquals(2, finished.size());
        assertEquals(confirmed, finished.get(0).id);
        assertEquals("已取消", finished.get(1).statusName);
    }
}
