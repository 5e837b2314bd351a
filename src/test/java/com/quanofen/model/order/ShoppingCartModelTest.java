/*
 * Follows a buyer from the cart to a paid order. The product is added twice and the cart is read
 * back per product. The preview is built from the cart's keys, then an order for the cart count is
 * placed, sent to the pay call, and marked paid. The payment status is read before and after
 * markPaid, so the change comes only from the server's store.
 */
package com.quanofen.model.order;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.model.entity.order.MyShoppingCartEntity;
import com.quanofen.model.entity.order.OrderPayEntity;
import com.quanofen.model.entity.order.ShoppingCartEntity;
import com.quanofen.model.pay.PayModel;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Cart and buying: a product put in the cart twice, the cart's products fetched for the preview,
 * the order placed and sent to Alipay; it stays unpaid until the payment goes through, and the
 * success screen's pay status then shows it paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class ShoppingCartModelTest extends WithRestServer {

    @Test
    public void cartPreviewOrderAndPay() {
        long[] shop = OrderFixture.openShop("13912000001", "老王面馆", "牛肉面", 1500);
        CommandRun.registerAndLogin("13912000002", "buyer1", "小李");

        await(ShoppingCartModel.addShoppingCart(shop[0], shop[1]));
        // Adding the same product twice raises its count to 2 rather than adding a second entry,
        // because the cart map is keyed by product id.
        await(ShoppingCartModel.addShoppingCart(shop[0], shop[1]));
        Map<Long, MyShoppingCartEntity> cart = await(ShoppingCartModel.getShoppingCart(shop[0]));
        assertEquals(2, cart.get(shop[1]).count);

        // The preview takes its product ids from the cart's key set.
        ShoppingCartEntity preview = await(OrderModel.getShoppingCart(shop[0], cart.keySet()));
        assertEquals("老王面馆", preview.name);
        assertEquals("牛肉面", preview.commodityRespVos.get(0).name);

        // The cart count becomes the order quantity, so at 1500 per piece the pay amount is 2 ×
        // 1500 = 3000.
        long orderId = OrderFixture.order(shop[0], shop[1], cart.get(shop[1]).count);
        assertEquals(orderId, await(PayModel.getAlipayOrder(orderId)).orderId);
        // Requesting the pay order does not mark the order paid; payStatus stays 0 until markPaid.
        assertEquals(0, await(OrderModel.getOrderPayStatus(orderId)).payStatus);

        RestServer.store().markPaid(orderId);
        OrderPayEntity paid = await(OrderModel.getOrderPayStatus(orderId));
        assertEquals(1, paid.payStatus);
        assertEquals(3000, paid.payAmount);
        // The newly paid order is the first entry in the buyer's open list.
        assertTrue(await(OrderModel.getToBeCompletedBuyOrders()).get(0).id == orderId);
    }
}
