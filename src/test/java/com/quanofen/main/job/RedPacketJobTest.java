/*
 * Drives wallet red packets from packing to opening, across two accounts and the stub REST server.
 * Each test registers a recipient and a sender, sets the sender's wallet password and tops up the
 * wallet with a balance order that the stub store marks paid. It then links the two accounts, as
 * friends or as group owner and member. The sender logs in, starts the service, reaches the packet
 * menu through packetMenu, packs and pays the packet from the wallet and shares it. The recipient
 * then logs in, opens the packet from the chat and checks the dialog, detail page, wallet or
 * packet log.
 */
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
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.fragment.contact.ContactPinnedListFragmentTest;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.pay.PayModel;
import com.quanofen.model.pay.WalletModel;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Red packets: from the wallet the user packs two 1-yuan packets (a share over 200 yuan is
 * brought down to 200), pays them from the wallet and sends them to a friend; in the chat the
 * friend opens one, which goes into the friend's wallet, and sees who took what.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketJobTest extends WithRestServer {

    /**
     * Sets the text directly, then idles so the screen's reaction, such as capping the amount, has
     * run before the caller reads the field or types again.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        CommandRun.idle(3);
    }

    @Test
    public void packetSentToAFriendIsOpenedInTheChat() {
        // The sender registers last, so the wallet password and top-up that follow act on the
        // sender's account.
        long friend = CommandRun.registerAndLogin("13927400002", "secret2", "小李").getUserId();
        long me = CommandRun.registerAndLogin("13927400001", "secret1", "小王").getUserId();
        OrderFixture.await(WalletModel.setWalletPwd("123456", "secret1"));
        // The top-up order counts only once the stub store marks it paid; until then the wallet
        // cannot pay the packet.
        RestServer.store().markPaid(OrderFixture.await(PayModel.payBalanceAlipay(1000)).orderId);
        CommandRun<Integer> asked = new CommandRun<>();
        // The sender asks; the friend must then be logged in to accept, and value() waits for that
        // result before the test goes on.
        asked.run(GCCoreManager.getInstance().GetFriendAddMy(asked, friend, "我是小王", ""));
        CommandRun.login("13927400002", "secret2");
        CommandRun<Boolean> agreed = new CommandRun<>();
        agreed.run(GCCoreManager.getInstance().GetFriendAddTo(agreed, me, true, false)).value();

        CommandRun.login("13927400001", "secret1");
        Jobs.startService();
        MainActivity main = Screens.start();
        Activity menu = packetMenu(main);
        Screens.click(menu, "普通红包");
        Activity create = Screens.next(menu);
        type(create, R.id.edit_count, "2");
        // 6000 is over the cap, so the field is rewritten to 200, and with a count of 2 the total
        // reads ￥400 (2 × 200).
        type(create, R.id.edit_price, "6000");
        assertEquals("200", ((EditText) create.findViewById(R.id.edit_price)).getText().toString());
        assertTrue(Screens.shown(create), Screens.shown(create).contains("￥400"));
        // Back to 1 per packet, a total of 2, which the topped-up wallet covers.
        type(create, R.id.edit_price, "1");
        type(create, R.id.edit_regard, "新年快乐");
        // The payment-method dialog opens from this button; picking 钱包 brings up the password
        // boxes.
        Screens.click(create.findViewById(R.id.btn_confirm), "塞钱进红包");
        Screens.clickInDialog("钱包");
        ViewGroup code = (ViewGroup) create.findViewById(R.id.numberCodeView);
        ((EditText) code.getChildAt(1)).setText("123456");
        // The packed notice appears only after the password matches the one set for this account;
        // the extra idle lets the screen settle before its button is clicked.
        CommandRun.idleUntil(() -> Screens.find(create.getWindow().getDecorView(), "红包已包好") != null);
        CommandRun.idle(5);
        // The button is reached through the parent of the 红包已包好 text because btn_confirm carries
        // the same 塞钱进红包 label.
        Screens.click((View) Screens.find(create.getWindow().getDecorView(), "红包已包好").getParent(), "塞钱进红包");
        Activity share = Screens.next(create);
        Screens.click(share, "小李");
        Screens.click(share, "发送(1)");
        // A finishing share screen is the only sign here that the send went through.
        assertTrue(share.isFinishing());

        CommandRun.login("13927400002", "secret2");
        Jobs.startService();
        main = Screens.start();
        // The click matches the tab's full text, so exactly one unread conversation must be
        // pending.
        Screens.click(main, "消息(1)");
        Screens.click(main, "小王");
        Activity chat = Screens.next(main);
        Screens.click(chat, "新年快乐");
        String opened = Screens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The dialog lists the sender, the greeting, the share of 1 and the deposit note, in that
        // order.
        assertTrue(opened, opened.contains("小王\n新年快乐\n1\n已存入钱包"));
        Screens.clickInDialog("看看大家的手气");
        Activity detail = Screens.next(chat);
        String taken = Screens.shown(detail);
        // One share of two was taken, and the detail shows it as 1.00元.
        assertTrue(taken, taken.contains("小李\n1.00元") && taken.contains("已领取1/2个"));
        assertTrue(Screens.shown(chat), Screens.shown(chat).contains("红包已领取"));
        // The recipient's wallet starts empty, so its balance must equal the one share, 100 in
        // hundredths; any other credit breaks the equality.
        assertEquals(100L, (long) OrderFixture.await(WalletModel.getWalletAccountInfo()));
    }

    /** The lucky packet screen: the count and total typed, paid from the wallet, packed and taken on to the share screen. */
    private static Activity packLuckyPacket(Activity menu, String count, String total, String regard, String pwd) {
        // Same pay path as the plain packet, but the amount field takes the total, which is split
        // over the count.
        Screens.click(menu, "拼手气红包");
        Activity create = Screens.next(menu);
        type(create, R.id.edit_count, count);
        type(create, R.id.edit_price, total);
        type(create, R.id.edit_regard, regard);
        Screens.click(create.findViewById(R.id.btn_confirm), "塞钱进红包");
        Screens.clickInDialog("钱包");
        ((EditText) ((ViewGroup) create.findViewById(R.id.numberCodeView)).getChildAt(1)).setText(pwd);
        // pwd must be the sender's wallet password, or the packed notice never shows and this wait
        // does not succeed.
        CommandRun.idleUntil(() -> Screens.find(create.getWindow().getDecorView(), "红包已包好") != null);
        CommandRun.idle(5);
        Screens.click((View) Screens.find(create.getWindow().getDecorView(), "红包已包好").getParent(), "塞钱进红包");
        return Screens.next(create);
    }

    /** 我的 → 我的钱包 → 红包: the packet menu. */
    private static Activity packetMenu(MainActivity main) {
        Screens.click(main, "我的");
        Screens.click(main, "我的钱包");
        Activity wallet = Screens.next(main);
        Screens.click(wallet, "红包");
        return Screens.next(wallet);
    }

    @Test
    public void luckyPacketSentToANewGroupReachesItsMemberAndBothLogs() {
        long member = CommandRun.registerAndLogin("13927400012", "secret2", "小李").getUserId();
        CommandRun.registerAndLogin("13927400011", "secret1", "小王");
        OrderFixture.await(WalletModel.setWalletPwd("123456", "secret1"));
        // 3000 covers the 15 put in the lucky packet below.
        RestServer.store().markPaid(OrderFixture.await(PayModel.payBalanceAlipay(3000)).orderId);
        ActivityGroupEntity created = new ActivityGroupEntity();
        created.setName("夜跑群");
        created.setLogo("group/2701.png");
        created.setStrategy(1);
        CommandRun<Boolean> run = new CommandRun<>();
        run.run(GCCoreManager.getInstance().GetMyCreateGroupCreate(run, created)).value();
        // getGroupList is read after this login, and its first entry is taken as the new group, so
        // the owner must belong to no other group.
        ContactPinnedListFragmentTest.loginFirst("13927400011", "secret1");
        long group = GCCoreManager.getInstance().getGroupList().get(0).getId();
        CommandRun.login("13927400012", "secret2");
        CommandRun<Boolean> joined = new CommandRun<>();
        // No approval step follows, and the member's chat check later needs this apply to have
        // made it a member.
        joined.run(GCCoreManager.getInstance().GetGropuAddUserApplyJoin(joined, group)).value();
        OrderFixture.await(WalletModel.setWalletPwd("246802", "secret2"));

        // right after the group is made, its owner sends it a lucky packet of two shares
        ContactPinnedListFragmentTest.loginFirst("13927400011", "secret1");
        Jobs.startService();
        MainActivity main = Screens.start();
        Activity menu = packetMenu(main);
        // Two shares out of a total of 15; each share's amount is left to the packet, so later
        // checks avoid fixed amounts.
        Activity share = packLuckyPacket(menu, "2", "15", "周末快乐", "123456");
        // Switches the share screen's target list from contacts to groups before the group is
        // picked.
        Screens.click(share, "群组");
        Screens.click(share, "夜跑群");
        Screens.click(share, "发送(1)");
        assertTrue(share.isFinishing());

        ContactPinnedListFragmentTest.loginFirst("13927400012", "secret2");
        Jobs.startService();
        main = Screens.start();
        Screens.click(main, "消息(1)");
        Screens.click(main, "夜跑群");
        Activity chat = Screens.next(main);
        Screens.click(chat, "周末快乐");
        String opened = Screens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The share is random, so only the sender, the greeting and the deposit note are checked
        // here.
        assertTrue(opened, opened.contains("小王\n周末快乐") && opened.contains("已存入钱包"));

        // the member's packet log lists the packet taken, whose row opens its detail
        main = Screens.start();
        menu = packetMenu(main);
        Screens.click(menu, "收支明细");
        Activity log = Screens.next(menu);
        // Waits for the packet log to load the taken packet's row before switching tabs.
        CommandRun.idleUntil(() -> Screens.find(log.getWindow().getDecorView(), "小王") != null);
        // 发出 lists the packets the member sent (none), 收到 the packets taken again
        Screens.click(log, "发出0个红包");
        CommandRun.idleUntil(() -> Screens.find(log.getWindow().getDecorView(), "小王") == null);
        assertNull(Screens.shown(log), Screens.find(log.getWindow().getDecorView(), "小王"));
        Screens.click(log, "收到1个红包");
        // its row shows the member's own share (all the wallet holds), not the packet's 15.00
        String row = Screens.shown(log);
        // The wallet held nothing before, so its balance is exactly the share taken; for example,
        // a balance of 734 formats as 7.34, which the row must show after the sender's name.
        assertTrue(row, row.contains("小王\n" + String.format("%.2f", OrderFixture.await(WalletModel.getWalletAccountInfo()) / 100.0) + "\n"));
        Screens.click(log, "小王");
        String taken = Screens.shown(Screens.next(log));
        // Seen by a recipient, the detail offers no 继续分享, which only the sender gets.
        assertTrue(taken, taken.contains("已领取1/2个,剩余") && !taken.contains("继续分享") && taken.contains("小李") && taken.contains("周末快乐"));

        // the owner's log: 发出 loads the packets sent (MoneyLogFragment: checkAction(2), SENT)
        ContactPinnedListFragmentTest.loginFirst("13927400011", "secret1");
        main = Screens.start();
        menu = packetMenu(main);
        Screens.click(menu, "收支明细");
        Activity sentLog = Screens.next(menu);
        // Waits until the 发出 count shows the one packet sent before it is clicked.
        CommandRun.idleUntil(() -> Screens.find(sentLog.getWindow().getDecorView(), "发出1个红包") != null);
        Screens.click(sentLog, "发出1个红包");
        CommandRun.idleUntil(() -> Screens.find(sentLog.getWindow().getDecorView(), "已领取1/2") != null);
        Screens.click(sentLog, "拼手气红包");
        String sent = Screens.shown(Screens.next(sentLog));
        // One share is left, so the sender's detail offers 继续分享 and lists the member who took the
        // other.
        assertTrue(sent, sent.contains("已领取1/2个,剩余") && sent.contains("继续分享") && sent.contains("小李"));
    }
}
