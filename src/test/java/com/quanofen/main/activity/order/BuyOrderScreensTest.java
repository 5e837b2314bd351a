package com.quanofen.main.activity.order;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.model.entity.order.RefundEntity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.order.OrderModel;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A buyer asks a refund for a paid order from 我的订单. */
@RunWith(RobolectricTestRunner.class)
public class BuyOrderScreensTest extends WithRestServer {

    @Test
    public void refundIsAskedWithAReasonAndTheAgreement() {
        long[] shop = OrderFixture.openShop("13925004001", "小周水果", "苹果", 500L);
        CommandRun.registerAndLogin("13925004002", "buyer1", "小钱");
        long order = OrderFixture.order(shop[0], shop[1], 2);
        RestServer.store().markPaid(order);
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "我的订单");
        Activity orders = Screens.next(main);
        CommandRun.idle(20);
        Screens.click(orders, "小周水果");
        Activity detail = Screens.next(orders);
        Screens.click(detail, "申请退款");
        Screens.clickInDialog("确认退款");
        Activity refund = Screens.next(detail);
        CommandRun.idle(20);
        ((CheckBox) refund.findViewById(R.id.checkbox_private)).setChecked(true);
        ((EditText) refund.findViewById(R.id.edit_refund_price)).setText("6");
        ((EditText) refund.findViewById(R.id.edit_refund_reason)).setText("坏了两");
        assertFalse(refund.findViewById(R.id.btn_1).isEnabled());
        ((EditText) refund.findViewById(R.id.edit_refund_reason)).setText("苹果坏了两个");
        Screens.click(refund, "退款");
        CommandRun.idleUntil(refund::isFinishing);

        RefundEntity asked = await(OrderModel.getOrder(order)).refundOrder;
        assertEquals(1, asked.refundStatus);
        assertEquals(600, asked.refundAmount);
        assertEquals("苹果坏了两个", asked.refundRequestReason);
    }
}
