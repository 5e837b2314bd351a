package com.quanofen.main.fragment.wallet;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.fragment.bind.BindCashFragment;
import com.quanofen.model.pay.PayModel;
import com.quanofen.model.pay.WalletModel;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The wallet from 我的: a user with a pay password sends a lucky packet paid from the wallet and
 * finds it in the packet log (setting the password is WalletPasswordJobTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest extends WithRestServer {

    /** The dialog on screen that shows the text (each earlier amount also answers the tap). */
    static View dialogShowing(String text) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && Screens.find(d.getWindow().getDecorView(), text) != null)
                return d.getWindow().getDecorView();
        throw new AssertionError("no dialog shows " + text);
    }

    @Test
    public void luckyPacketIsPaidFromTheWalletAndLogged() {
        CommandRun.registerAndLogin("13925001002", "login25", "红包");
        await(WalletModel.setWalletPwd("246800", "login25"));
        RestServer.store().markPaid(await(PayModel.payBalanceAlipay(5000)).orderId);
        CommandRun.login("13925001002", "login25");
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "我的钱包");
        Activity wallet = Screens.next(main);
        Screens.click(wallet, "红包");
        Activity menu = Screens.next(wallet);
        Screens.click(menu, "拼手气红包");
        Activity create = Screens.next(menu);
        ((EditText) create.findViewById(R.id.edit_count)).setText("3");
        ((EditText) create.findViewById(R.id.edit_price)).setText("12");
        create.findViewById(R.id.btn_confirm).performClick();
        CommandRun.idle(30);
        Screens.click(dialogShowing("钱包"), "钱包");
        // the number code view's hidden input
        EditText code = Screens.first(create.findViewById(R.id.numberCodeView), EditText.class);
        code.setText("246801");
        CommandRun.idle(20);
        dialogShowing("支付密码错误");
        code.setText("");
        code.setText("246800");
        CommandRun.idle(30);
        Screens.click(menu, "收支明细");
        Activity log = Screens.next(menu);
        assertTrue(Screens.shown(log).contains("12元\n发出1个红包"));
        assertEquals(3800L, (long) await(WalletModel.getWalletAccountInfo()));
    }

    /**
     * 充值 by 微信支付: an amount pasted with three decimals is refused, one of 0 goes no further; 20
     * yuan goes to WeChat, whose answer (cancelled, as the stand-in answers unpaid) comes back to the
     * wallet with 重新支付.
     */
    @Test
    public void weChatTopUpAnswerReachesTheWallet() {
        CommandRun.registerAndLogin("13925001003", "login25", "充值");
        await(WalletModel.setWalletPwd("246800", "login25"));
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "我的钱包");
        Activity wallet = Screens.next(main);
        Screens.click(wallet, "充值");
        EditText amount = Screens.first(dialogShowing("确定"), EditText.class);
        ((ClipboardManager) wallet.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "1.234"));
        amount.onTextContextMenuItem(android.R.id.paste);
        assertEquals("", amount.getText().toString());
        amount.setText("0");
        CommandRun.idle(5);
        Screens.click(dialogShowing("确定"), "确定");
        assertFalse(Screens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("微信支付"));
        Screens.click(wallet, "充值");
        Screens.first(dialogShowing("确定"), EditText.class).setText("20");
        CommandRun.idle(5);
        Screens.click(dialogShowing("确定"), "确定");
        Screens.clickInDialog("微信支付");
        Screens.next(wallet);
        CommandRun.idle(10);
        assertTrue(Screens.shown(dialogShowing("重新支付")).contains("您已取消微信支付"));
    }

    /** 收款账户's 支付宝 form, made again when the phone is turned, still takes the account and name. */
    @Test
    public void alipayFormWorksAfterTheScreenTurns() {
        CommandRun.registerAndLogin("13830000002", "login30", "收款");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentParentToolbarActivity.class)
                .putExtra(FragmentParentToolbarActivity.EXTRA_FRAGMENT, BindCashFragment.class);
        ActivityController<FragmentParentToolbarActivity> screen = Robolectric.buildActivity(FragmentParentToolbarActivity.class, intent).setup();
        CommandRun.idle(10);
        Screens.click(screen.get(), "支付宝支付");
        screen.recreate();
        CommandRun.idle(10);
        Activity turned = screen.get();
        ((EditText) turned.findViewById(R.id.edit_account)).setText("pay@example.com");
        ((EditText) turned.findViewById(R.id.edit_name)).setText("小收");
        CommandRun.idle(5);
        assertTrue(turned.findViewById(R.id.btn_confirm).isEnabled());
    }

    /** 红包 from the wallet, left at once: the packet screen's late status bar colour finds no screen. */
    @Test
    public void leavingThePacketMenuAtOnceIsQuiet() {
        CommandRun.registerAndLogin("13873000381", "login38", "红包");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentParentToolbarActivity.class)
                .putExtra(FragmentParentToolbarActivity.EXTRA_FRAGMENT, MoneyMenuFragment.class);
        ActivityController<FragmentParentToolbarActivity> screen = Robolectric.buildActivity(FragmentParentToolbarActivity.class, intent).setup();
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        CommandRun.idle(10);
    }
}
