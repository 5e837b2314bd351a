/*
 * Tests reach an unpaid order as the buyer through 我的 → 我的订单, or as the seller through 我的 → 销售订单's
 * search. They check dialogs, toasts, started activities and the order stored on the server.
 * Alipay results follow PayTask's static paid flag, which is off unless a test sets it and is
 * reset in finally. Amounts are typed in yuan and stored in cents: 3200 is ￥32.00.
 */
package com.quanofen.main.job;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.wxapi.WXPayEntryActivity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.order.OrderModel;
import com.quanofen.model.pay.PayModel;
import com.quanofen.model.pay.WalletModel;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An unpaid order's detail: the buyer's 支付宝支付 pays by Alipay (cancelled, then paid) and
 * 微信支付 by WeChat; the seller, finding the order by the buyer's name, fixes its price with a
 * delivery fee and a discount (a discount above the total is refused). 钱包支付 asks a buyer with
 * no pay password to set one, and tells one with a password that the balance is short. The order
 * names its shop by the shop's name, not its subtitle.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobTest extends WithRestServer {

    /**
     * Idles after setting the text so the screen's listeners update what it shows before it is
     * read.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        CommandRun.idle(3);
    }

    /** Opens the shop 老街面馆 with the subtitle 家常面食 and its 牛肉面 at 15 yuan; gives {shopId, productId}. */
    private static long[] openShop(String mobile) {
        // The first name goes in as the shop's subtitle and nameShop then sets the name, so tests
        // can tell which one the order shows.
        long[] ids = OrderFixture.openShop(mobile, "家常面食", "牛肉面", 1500);
        OrderFixture.nameShop("老街面馆", "家常面食");
        return ids;
    }

    @Test
    public void eachPayButtonPaysItsOwnWay() {
        long[] shop = openShop("13927500001");
        CommandRun.registerAndLogin("13927500002", "buyer2", "小王");
        OrderFixture.order(shop[0], shop[1], 2);
        Activity detail = orderDetail("老街面馆");
        assertTrue(Screens.shown(detail), Screens.shown(detail).contains("老街面馆") && !Screens.shown(detail).contains("家常面食"));

        Screens.click(detail, "支付宝支付");
        // With the paid flag off, the Alipay attempt ends cancelled and no activity starts.
        CommandRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已取消支付") != null);
        assertNull(shadowOf(detail).peekNextStartedActivity());
        // 重新支付 closes the dialog and leaves the detail ready for the next button.
        Screens.clickInDialog("重新支付");
        Screens.click(detail, "微信支付");
        CommandRun.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the WeChat start, so the peek below sees only the next
        // one.
        assertEquals(WXPayEntryActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Set in try/finally because the flag is static and would otherwise carry into other
        // tests.
        PayTask.setPaid(true);
        try {
            Screens.click(detail, "支付宝支付");
            CommandRun.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        } finally {
            PayTask.setPaid(false);
        }
        // The activity started after the paid Alipay run shows 操作成功.
        Activity success = Screens.next(detail);
        assertTrue(Screens.shown(success), Screens.shown(success).contains("操作成功"));
    }

    @Test
    public void sellerFixesTheUnpaidOrdersPrice() {
        long[] shop = OrderFixture.openShop("13927500011", "老街面馆", "牛肉面", 1500);
        CommandRun.registerAndLogin("13927500012", "buyer2", "小王");
        long order = OrderFixture.order(shop[0], shop[1], 2);
        CommandRun.login("13927500011", "seller1");
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "销售订单");
        Activity sale = Screens.next(main);
        Screens.click(sale, "搜索");
        type(sale, R.id.edit_search, "小王");
        Screens.click(sale.findViewById(R.id.btn_search), "搜索");
        // The search results load afterwards; this waits for the unpaid order's status.
        CommandRun.idleUntil(() -> Screens.find(sale.getWindow().getDecorView(), "待付款") != null);
        Screens.click(sale, "牛肉面");
        Activity detail = Screens.next(sale);
        Screens.click(detail, "修改价格");
        Activity fix = Screens.next(detail);
        // 2 × ￥15.00 makes ￥30.00 for the line.
        assertTrue(Screens.shown(fix), Screens.shown(fix).contains("牛肉面\n+ ￥30.00\nx 2"));

        type(fix, R.id.edit_service_price, "5");
        type(fix, R.id.edit_coupon_price, "50");
        // 30 + 5 delivery − 50 discount is −15, shown as - ￥15.00 and refused on confirm.
        assertTrue(Screens.shown(fix), Screens.shown(fix).contains("- ￥15.00"));
        Screens.click(fix, "确认改价");
        CommandRun.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        type(fix, R.id.edit_coupon_price, "3");
        // 30 + 5 − 3 = 32, stored as 3200 cents once the screen closes.
        assertTrue(Screens.shown(fix), Screens.shown(fix).contains("+ ￥32.00"));
        Screens.click(fix, "确认改价");
        CommandRun.idleUntil(fix::isFinishing);
        assertEquals(3200, OrderFixture.await(OrderModel.getOrder(order)).order.payAmount);
    }

    /** The buyer's unpaid order's detail, from 我的 → 我的订单. */
    private static Activity orderDetail(String shopName) {
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "我的订单");
        Activity orders = Screens.next(main);
        Screens.click(orders, shopName);
        return Screens.next(orders);
    }

    @Test
    public void walletPayTellsAMissingPasswordFromAShortBalance() {
        long[] shop = openShop("13927500021");
        CommandRun.registerAndLogin("13927500022", "buyer2", "小王");
        OrderFixture.order(shop[0], shop[1], 2);
        Activity detail = orderDetail("老街面馆");
        Screens.click(detail, "钱包支付");
        // A buyer with no pay password gets a dialog asking to set one.
        CommandRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(Screens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您还没有设置支付密码"));
        Screens.clickInDialog("确定");

        // with a pay password and 10 yuan in the wallet, the 30 yuan order is refused for the balance
        OrderFixture.await(WalletModel.setWalletPwd("135790", "buyer2"));
        // Tops the wallet up by 1000 cents, 10 yuan, and marks the top-up paid on the server.
        RestServer.store().markPaid(OrderFixture.await(PayModel.payBalanceAlipay(1000)).orderId);
        // The detail is opened again from 我的订单 after the wallet changes.
        detail = orderDetail("老街面馆");
        Screens.click(detail, "钱包支付");
        // Lets the password entry appear before typing.
        CommandRun.idle(10);
        ((EditText) ((ViewGroup) detail.findViewById(R.id.numberCodeView)).getChildAt(1)).setText("135790");
        CommandRun.idleUntil(() -> Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "钱包余额不足") != null);
        // The refused payment leaves the 1000 cents untouched.
        assertEquals(1000L, (long) OrderFixture.await(WalletModel.getWalletAccountInfo()));
    }
}
