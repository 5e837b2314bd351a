/*
 * Drives a seller finishing buyer orders by consumer code and by QR scan against the stub REST
 * server. Setup makes two paid orders and accepts the first through OrderModel, keeping its
 * confirm code. In the UI the seller accepts the second order, rejects a wrong code and finishes
 * the first with its code. The buyer then opens the second order's QR code, whose image path Shown
 * catches from the event bus. The seller's scanner is started on that file, and the confirm page
 * finishes the order with the code shown to the buyer.
 */
package com.quanofen.main.job;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.DecoderActivity;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.fragment.image.BaseImageFragment;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.order.OrderModel;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seller's QR delivery: the seller accepts a paid order; under 消费码验证 a wrong consumer code is
 * refused and the buyer's code of an order accepted before finishes that order; the buyer shows the
 * order's QR code, the seller's scan opens that order asking for its code, the seller confirms the
 * service with the buyer's code and the order is done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellerQrDeliveryJobTest extends WithRestServer {

    /**
     * Catches the QR payload posted on the event bus; path is volatile so a write from the posting
     * thread is seen by the test's polling wait.
     */
    public static class Shown {
        volatile String path;

        public void onEvent(BaseImageFragment.QrPayload payload) {
            path = payload.text;
        }
    }

    @Test
    public void sellerScansTheBuyersCodeAndTheOrderIsDone() {
        long[] shop = Jobs.openShop("13926000501", "二六果铺", "苹果", 1200);
        CommandRun.registerAndLogin("13926000502", "buyer1", "小六");
        // The first order is paid and accepted outside the UI, so only the second is left pending
        // for 确认接单.
        long early = OrderFixture.order(shop[0], shop[1], 1);
        RestServer.store().markPaid(early);
        RestServer.store().markPaid(OrderFixture.order(shop[0], shop[1], 2));
        CommandRun.login("13926000501", "seller1");
        OrderFixture.await(OrderModel.sellAcceptOrder(early));
        CommandRun.login("13926000502", "buyer1");
        // The confirm code is read through the buyer's session.
        String earlyCode = OrderFixture.await(OrderModel.getOrder(early)).order.confirmCode;

        CommandRun.login("13926000501", "seller1");
        Jobs.startService();
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "待处理");
        Activity sale = Screens.next(main);
        Screens.click(sale, "确认接单");
        assertTrue(Screens.shown(sale).contains("已接单"));
        // the accepted order offers the seller's scanner in the page's toolbar
        Screens.click(sale, "扫一扫");
        // Only the started intent is checked here; the scanner itself is not run at this point.
        assertEquals(DecoderActivity.class.getName(), shadowOf(sale).getNextStartedActivity().getComponent().getClassName());
        Screens.click(main, "消费码验证");
        // A code that matches no order must be refused with 订单不存在.
        Jobs.typeInDialog("WRONG26");
        Screens.clickInDialog("确定");
        assertTrue(Screens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("订单不存在"));
        Screens.clickInDialog("OK");
        Screens.click(main, "消费码验证");
        Jobs.typeInDialog(earlyCode);
        Screens.clickInDialog("确定");
        // The right code finishes the first order and opens a page showing it as 已完成.
        String done = Screens.shown(Screens.next(main));
        assertTrue(done, done.contains("已完成"));

        CommandRun.login("13926000502", "buyer1");
        main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "我的订单");
        Activity bought = Screens.next(main);
        Screens.click(bought, "苹果");
        Activity detail = Screens.next(bought);
        // This is the second order's code, the one the seller types when confirming after the
        // scan.
        String code = ((TextView) detail.findViewById(R.id.text_order_code)).getText().toString();
        Shown shown = new Shown();
        // Registered before the click so the payload posted while the QR code is shown is not
        // missed, and unregistered once caught.
        EventBusUtil.getInitialize().register(shown);
        Screens.click(detail, "扫一扫");
        Screens.next(detail);
        CommandRun.idleUntil(() -> shown.path != null);
        EventBusUtil.getInitialize().unregister(shown);

        CommandRun.login("13926000501", "seller1");
        main = Screens.start();
        Screens.click(main, "发现");
        Screens.click(main, "扫一扫");
        Intent scanner = shadowOf(main).getNextStartedActivity();
        // The captured image file becomes the scanner intent's data, so the decode reads the
        // buyer's QR code.
        Activity scan = Screens.open(scanner.setData(Uri.fromFile(new File(shown.path))));
        Activity confirm = Screens.next(scan);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(Screens.shown(asked.getWindow().getDecorView()).contains("请输入消费码确认订单"));
        // Back closes the code prompt so the confirm page's own 确认完成服务 button can be clicked.
        asked.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.click(confirm, "确认完成服务");
        Jobs.typeInDialog(code);
        Screens.clickInDialog("确定");
        // Gives the completion time to reach the server and the page before the status check.
        CommandRun.idle(20);
        assertTrue(Screens.shown(confirm).contains("已完成"));
    }
}
