/*
 * Three buyer flows through 我的 → 我的订单 under Robolectric. Orders come from OrderFixture, and
 * payment state is set directly with RestServer.store().markPaid instead of a real payment. Each
 * test drives the screens, waits for the screen to finish, then reads the order back through
 * OrderModel (await blocks on the call) to check what was stored: the refund request, the score
 * with its photo, or the paid state and the wallet balance. Amounts are in cents, so 500L is 5.00
 * and a typed refund of 6 is stored as 600.
 */
package com.quanofen.main.activity.order;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.model.entity.order.RefundEntity;
import com.quanofen.model.entity.order.ScoreEntity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.order.OrderModel;
import com.quanofen.model.pay.PayModel;
import com.quanofen.model.pay.WalletModel;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From 我的订单 a buyer asks a refund for a paid order, comments a finished one with a photo and pays
 * an unpaid one from the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyOrderScreensTest extends WithRestServer {

    @Test
    public void refundIsAskedWithAReasonAndTheAgreement() {
        // shop[0] and shop[1] are the shop and item ids that order takes; the apple costs 500
        // cents, so two apples come to 1000 and the 6-yuan refund stays within the order.
        long[] shop = OrderFixture.openShop("13925004001", "小周水果", "苹果", 500L);
        CommandRun.registerAndLogin("13925004002", "buyer1", "小钱");
        long order = OrderFixture.order(shop[0], shop[1], 2);
        // Marks the order paid so its detail offers 申请退款.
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
        // With the three-character reason the 退款 button stays disabled; only the longer reason
        // below enables it.
        assertFalse(refund.findViewById(R.id.btn_1).isEnabled());
        ((EditText) refund.findViewById(R.id.edit_refund_reason)).setText("苹果坏了两个");
        Screens.click(refund, "退款");
        // The refund screen closes itself once the request is accepted, so waiting for that
        // ensures the request has been stored before it is read.
        CommandRun.idleUntil(refund::isFinishing);

        RefundEntity asked = await(OrderModel.getOrder(order)).refundOrder;
        // refundStatus 1 is the state of a request just made, and the amount is the typed 6 yuan
        // stored as 600 cents.
        assertEquals(1, asked.refundStatus);
        assertEquals(600, asked.refundAmount);
        assertEquals("苹果坏了两个", asked.refundRequestReason);
    }

    @Test
    public void finishedOrderIsCommentedWithAPhoto() throws Exception {
        // Puts one 40×40 JPEG into the media store under DCIM, so the photo picker shows a DCIM
        // album with exactly one picture.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "apple.jpg");
        picture.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM");
        try (OutputStream out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        long[] shop = OrderFixture.openShop("13925004011", "二五果铺", "梨", 300L);
        CommandRun.registerAndLogin("13925004012", "buyer1", "小孙");
        long order = OrderFixture.order(shop[0], shop[1], 1);
        RestServer.store().markPaid(order);
        // The seller accepts and the buyer completes the order, which moves it to 已完成, the only
        // state that offers 评价.
        CommandRun.login("13925004011", "seller1");
        await(OrderModel.sellAcceptOrder(order));
        CommandRun.login("13925004012", "buyer1");
        await(OrderModel.buyCompleteOrder(order));

        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "我的订单");
        Activity orders = Screens.next(main);
        Screens.click(orders, "已完成");
        CommandRun.idle(20);
        Screens.click(orders, "二五果铺");
        Activity detail = Screens.next(orders);
        Screens.click(detail, "评价");
        FragmentActivity comment = Screens.next(detail);
        GridView grid = (GridView) comment.findViewById(R.id.gridview);
        // The first cell of the picture grid opens the photo picker.
        grid.getChildAt(0).findViewById(R.id.image).performClick();
        FragmentActivity photos = Screens.next(comment);
        Screens.click(photos, "DCIM");
        // The album's pictures are the view of the fragment tagged a2.
        GridView album = (GridView) photos.getSupportFragmentManager().findFragmentByTag("a2").getView();
        album.performItemClick(album.getChildAt(0), 0, 0);
        // The button text counts the pictures picked against the limit, here one of five.
        Screens.click(photos, "完成(1/5)");
        shadowOf(comment).receiveResult(photos.getIntent(), shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        // String.valueOf(null) is "null", four characters long, so this waits until the cell gets
        // a real tag from the uploaded picture.
        CommandRun.idleUntil(() -> String.valueOf(grid.getChildAt(0).findViewById(R.id.image).getTag()).length() > 4);
        ((RatingBar) comment.findViewById(R.id.ratingbar)).setRating(4);
        // 发送 (the toolbar's item; its view here keeps the state it was drawn with): no text yet, it does nothing
        Menu send = ((Toolbar) comment.findViewById(R.id.toolbar)).getMenu();
        // Item id 0 is 发送; with no comment text it returns false and sends nothing.
        assertFalse(send.performIdentifierAction(0, 0));
        ((EditText) comment.findViewById(R.id.edit_comment)).setText("梨很甜，包装也好");
        // Gives the text change a few idle steps to update the menu item before it is pressed
        // again.
        CommandRun.idle(3);
        assertTrue(send.performIdentifierAction(0, 0));
        CommandRun.idleUntil(comment::isFinishing);

        ScoreEntity score = await(OrderModel.getOrder(order)).score;
        // The rating bar's 4 is stored doubled, as 8.
        assertEquals(8, score.buyerScore);
        assertEquals("梨很甜，包装也好", score.buyerComment);
        // The picture is stored as a path ending in .jpg, the format it was saved in.
        assertTrue(score.buyerPics, score.buyerPics.endsWith(".jpg"));
    }

    @Test
    public void anUnpaidOrderIsPaidFromTheWallet() {
        long[] shop = OrderFixture.openShop("13925004021", "二五菜店", "青菜", 400L);
        CommandRun.registerAndLogin("13925004022", "buyer1", "小李");
        // Sets the wallet's pay password 135790, confirmed with the login password.
        await(WalletModel.setWalletPwd("135790", "buyer1"));
        // Tops the wallet up by 5000 cents and marks that top-up paid, so the balance is 50.00
        // before the order.
        RestServer.store().markPaid(await(PayModel.payBalanceAlipay(5000)).orderId);
        CommandRun.login("13925004022", "buyer1");
        long order = OrderFixture.order(shop[0], shop[1], 3);

        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "我的订单");
        Activity orders = Screens.next(main);
        CommandRun.idle(20);
        Screens.click(orders, "二五菜店");
        Activity detail = Screens.next(orders);
        CommandRun.idle(10);
        Screens.click(detail, "钱包支付");
        CommandRun.idle(20);
        // the sheet's number code view's hidden input
        EditText code = Screens.first(detail.findViewById(R.id.numberCodeView), EditText.class);
        // A wrong code must raise 支付密码错误 in the latest dialog and leave the order unpaid.
        code.setText("135791");
        CommandRun.idle(20);
        assertTrue(Screens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付密码错误"));
        code.setText("");
        code.setText("135790");
        CommandRun.idle(30);
        // A right code opens the result screen, whose text begins with the success line, the paid
        // state and the shop.
        assertTrue(Screens.shown(Screens.next(detail)).startsWith("操作成功\n已支付\n商家：\n二五菜店\n"));
        // 5000 − 3 × 400 = 3800 cents left after paying for three 青菜.
        assertEquals(3800L, (long) await(WalletModel.getWalletAccountInfo()));
        assertFalse(await(OrderModel.getOrder(order)).order.isPayable);
    }
}
