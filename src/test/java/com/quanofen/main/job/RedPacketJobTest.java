package com.quanofen.main.job;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.pay.PayModel;
import com.quanofen.model.pay.WalletModel;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Red packets: from the wallet the user packs two 1-yuan packets (a share over 200 yuan is
 * brought down to 200), pays them from the wallet and sends them to a friend; in the chat the
 * friend opens one, which goes into the friend's wallet, and sees who took what.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketJobTest extends WithRestServer {

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        CommandRun.idle(3);
    }

    @Test
    public void packetSentToAFriendIsOpenedInTheChat() {
        long friend = CommandRun.registerAndLogin("13927400002", "secret2", "小李").getUserId();
        long me = CommandRun.registerAndLogin("13927400001", "secret1", "小王").getUserId();
        OrderFixture.await(WalletModel.setWalletPwd("123456", "secret1"));
        RestServer.store().markPaid(OrderFixture.await(PayModel.payBalanceAlipay(1000)).orderId);
        CommandRun<Integer> asked = new CommandRun<>();
        asked.run(GCCoreManager.getInstance().GetFriendAddMy(asked, friend, "我是小王", ""));
        CommandRun.login("13927400002", "secret2");
        CommandRun<Boolean> agreed = new CommandRun<>();
        agreed.run(GCCoreManager.getInstance().GetFriendAddTo(agreed, me, true, false)).value();

        CommandRun.login("13927400001", "secret1");
        Jobs.startService();
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "我的钱包");
        Activity wallet = Screens.next(main);
        Screens.click(wallet, "红包");
        Activity menu = Screens.next(wallet);
        Screens.click(menu, "普通红包");
        Activity create = Screens.next(menu);
        type(create, R.id.edit_count, "2");
        type(create, R.id.edit_price, "6000");
        assertEquals("200", ((EditText) create.findViewById(R.id.edit_price)).getText().toString());
        assertTrue(Screens.shown(create), Screens.shown(create).contains("￥400"));
        type(create, R.id.edit_price, "1");
        type(create, R.id.edit_regard, "新年快乐");
        Screens.click(create.findViewById(R.id.btn_confirm), "塞钱进红包");
        Screens.clickInDialog("钱包");
        ViewGroup code = (ViewGroup) create.findViewById(R.id.numberCodeView);
        ((EditText) code.getChildAt(1)).setText("123456");
        CommandRun.idleUntil(() -> Screens.find(create.getWindow().getDecorView(), "红包已包好") != null);
        CommandRun.idle(5);
        Screens.click((View) Screens.find(create.getWindow().getDecorView(), "红包已包好").getParent(), "塞钱进红包");
        Activity share = Screens.next(create);
        Screens.click(share, "小李");
        Screens.click(share, "发送(1)");
        assertTrue(share.isFinishing());

        CommandRun.login("13927400002", "secret2");
        Jobs.startService();
        main = Screens.start();
        Screens.click(main, "消息(1)");
        Screens.click(main, "小王");
        Activity chat = Screens.next(main);
        Screens.click(chat, "新年快乐");
        String opened = Screens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(opened, opened.contains("小王\n新年快乐\n1\n已存入钱包"));
        Screens.clickInDialog("看看大家的手气");
        Activity detail = Screens.next(chat);
        String taken = Screens.shown(detail);
        assertTrue(taken, taken.contains("小李\n1.00元") && taken.contains("已领取1/2个"));
        assertTrue(Screens.shown(chat), Screens.shown(chat).contains("红包已领取"));
        assertEquals(100L, (long) OrderFixture.await(WalletModel.getWalletAccountInfo()));
    }
}
