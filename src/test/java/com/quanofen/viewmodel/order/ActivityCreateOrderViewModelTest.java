/*
 * Follows a paid event from sign-up to quitting. The buyer is refused a direct apply; the sign-up
 * order view model then loads the event, prices the quantity, checks coupons and saves an order.
 * Membership hangs on payment: before markPaid the order is payable and cannot be quit, and after
 * it the buyer is joined, and quitting cancels the order and refunds the wallet.
 */
package com.quanofen.viewmodel.order;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.model.activity.ActivityModel;
import com.quanofen.model.entity.order.OrderDetailEntity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.order.OrderModel;
import com.quanofen.model.pay.WalletModel;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Events with a fee: a buyer cannot just apply, but signs up two places through the sign-up
 * order screen's view model; the order waits unpaid (and cannot be taken back yet); paid, the
 * buyer is a member, and quitting the order gives the fee back to the wallet and leaves the event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class ActivityCreateOrderViewModelTest extends WithRestServer {

    @Test
    public void buyerSignsUpByOrderPaysAndQuits() {
        long id = OrderFixture.paidEvent("13921520001", "山野徒步", 5000);

        CommandRun.registerAndLogin("13921520002", "buyer1", "小林");
        OrderFixture.error(ActivityModel.applyJoinActivity(id));
        ActivityCreateOrderViewModel viewModel = new ActivityCreateOrderViewModel(null);
        CommandRun<Object> loaded = new CommandRun<>();
        // The load signal is watched before bindUi is called, so a completion sent during bindUi
        // still reaches loaded.
        viewModel.getLoadComplete().subscribe(loaded);
        viewModel.bindUi(id);
        loaded.await();
        viewModel.setQuantity(2);
        // Two places at the fee of 5000 each make 10000.
        assertEquals(10000L, (long) viewModel.getPayOrderPrice().getValue());
        CommandRun<Object> coupons = new CommandRun<>();
        // The coupon check reports through onError or onCompleted; a null error means it finished
        // without complaint.
        viewModel.checkCoupon(coupons::onError, coupons::onCompleted);
        coupons.await();
        assertEquals(null, coupons.error);
        CommandRun<Long> saved = new CommandRun<>();
        viewModel.saveOrder(saved::onNext);
        long orderId = saved.await().value();

        OrderDetailEntity order = await(OrderModel.getOrder(orderId));
        assertEquals(10000, order.order.payAmount);
        assertEquals(2, order.activeOrder.quantity);
        assertTrue(order.order.isPayable);
        // Quitting an order that is not yet paid must fail.
        OrderFixture.error(ActivityModel.quitOrder(orderId));

        RestServer.store().markPaid(orderId);
        assertTrue(await(ActivityModel.getActivity(id)).isUserJoined);
        assertTrue(await(OrderModel.getOrder(orderId)).activeOrder.isQuitButtonVisible);
        await(ActivityModel.quitOrder(orderId));
        assertFalse(await(ActivityModel.getActivity(id)).isUserJoined);
        assertEquals("已取消", await(OrderModel.getOrder(orderId)).order.statusName);
        // The buyer's wallet started empty, so 10000 is exactly the refunded fee for both places.
        assertEquals(10000L, (long) await(WalletModel.getWalletAccountInfo()));
    }
}
