/*
 * Checks the lehui discount from start to finish. The owner saves a rule, and a buyer enters an
 * amount in the lehui view model and saves the order. After the server store marks the order paid,
 * the seller sees it done and the money in the wallet.
 */
package com.quanofen.viewmodel.order;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.model.entity.order.OrdersListEntity;
import com.quanofen.model.entity.shop.LeihuiEntity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.order.OrderModel;
import com.quanofen.model.pay.WalletModel;
import com.quanofen.model.shop.ShopModel;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;

/**
 * Lehui orders: the shop offers 10 yuan off each full 100 yuan; a buyer pays 250 yuan at the
 * shop through the lehui screen's view model, which takes 20 yuan off; once paid, the order shows
 * done in the seller's lehui list and the money is in the seller's wallet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class LehuiCreateOrderViewModelTest extends WithRestServer {

    @Test
    public void buyerPaysAtShopWithTheLehuiDiscount() {
        long[] shop = OrderFixture.openShop("13916000001", "周记火锅", "锅底", 5000);
        LeihuiEntity lehui = new LeihuiEntity();
        // Amounts are in fen: 10000 is the 100 yuan step and 1000 is the 10 yuan taken off for
        // each step.
        lehui.cost = 10000L;
        lehui.free = 1000L;
        lehui.enable = true;
        await(ShopModel.saveLehui(lehui));
        CommandRun.registerAndLogin("13916000002", "buyer1", "小周");

        LehuiCreateOrderViewModel viewModel = new LehuiCreateOrderViewModel(null);
        CommandRun<Object> loaded = new CommandRun<>();
        viewModel.getLoadComplete().subscribe(loaded);
        viewModel.bindUi(shop[0]);
        loaded.await();
        viewModel.setOrderAmount().call("250");
        // 250 yuan is 25000, which holds two full steps of 10000, so 2 × 1000 comes off and leaves
        // 23000.
        assertEquals(23000L, (long) viewModel.getLehuiOrderPrice().getValue());
        CommandRun<Long> saved = new CommandRun<>();
        viewModel.saveOrder(saved::onNext);
        long orderId = saved.await().value();
        viewModel.onDestroy();
        // Saved but not yet paid, the order's pay status must be 0.
        assertEquals(0, await(OrderModel.getOrderPayStatus(orderId)).payStatus);

        RestServer.store().markPaid(orderId);
        // Logs back in as the owner who opened the shop, to read the seller's lehui list and
        // wallet.
        CommandRun.login("13916000001", "seller1");
        OrdersListEntity order = await(OrderModel.getLehuiOrders()).get(0);
        assertEquals(orderId, order.orderId);
        assertEquals(23000, order.payAmount);
        assertEquals("已完成", order.statusName);
        // The seller's wallet holds the full 23000 the buyer paid.
        assertEquals(23000L, (long) await(WalletModel.getWalletAccountInfo()));
    }
}
