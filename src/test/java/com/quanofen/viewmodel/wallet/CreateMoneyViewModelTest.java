/*
 * Sends a red packet from the wallet through the create-money view model, then checks taking and
 * the sender's records through MoneyModel. The wallet needs a password and a paid top-up before
 * payWallet is called. The packet id only arrives through the callback set with setPayComplete, so
 * that callback is registered before payWalletComplete is called.
 */
package com.quanofen.viewmodel.wallet;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.model.entity.wallet.LuckMoneyDetailEntity;
import com.quanofen.model.entity.wallet.LuckMoneyHeadEntity;
import com.quanofen.model.pay.MoneyModel;
import com.quanofen.model.pay.PayModel;
import com.quanofen.model.pay.WalletModel;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Red packets: three 1-yuan shares are sent from the wallet through the create screen's view
 * model; a friend takes one (taking again gives nothing more), and the sender's detail and
 * yearly history show it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class CreateMoneyViewModelTest extends WithRestServer {

    @Test
    public void sendFromWalletTakeAndDetail() {
        CommandRun.registerAndLogin("13918000001", "login1", "老冯");
        await(WalletModel.setWalletPwd("123456", "login1"));
        // The top-up of 1000 counts only once the server store marks its order paid.
        RestServer.store().markPaid(await(PayModel.payBalanceAlipay(1000)).orderId);

        CreateMoneyViewModel viewModel = new CreateMoneyViewModel(null);
        viewModel.setType().call(1);
        viewModel.setPrice().call("1");
        viewModel.setCount().call("3");
        // Type 1 with price "1" yuan and count "3" gives 300, three shares of 100.
        assertEquals(300L, (long) viewModel.getPrice().getValue());
        CommandRun<Object> paid = new CommandRun<>();
        viewModel.payWallet("123456", paid::onError, paid::onCompleted);
        assertNull(paid.await().error);
        CommandRun<Long> sent = new CommandRun<>();
        viewModel.setPayComplete(sent::onNext);
        viewModel.payWalletComplete();
        long packet = sent.await().value();
        viewModel.onDestroy();
        // The balance falls from 1000 to 700 once the packet is sent.
        assertEquals(700L, (long) await(WalletModel.getWalletAccountInfo()));

        CommandRun.registerAndLogin("13918000002", "login2", "小陈");
        LuckMoneyDetailEntity took = await(MoneyModel.robLuckMoney(packet, 0));
        assertTrue(took.isTook);
        assertEquals(100, took.tookAmount);
        // Taking a second time returns the same 100 share and adds nothing, so the friend's wallet
        // holds 100.
        assertEquals(100, await(MoneyModel.robLuckMoney(packet, 0)).tookAmount);
        assertEquals(100L, (long) await(WalletModel.getWalletAccountInfo()));

        CommandRun.login("13918000001", "login1");
        // One share taken leaves 200 of the 300; this year's history counts one packet of 300
        // sent.
        LuckMoneyDetailEntity detail = await(MoneyModel.detail(packet, 0));
        assertEquals(1, detail.takeCount);
        assertEquals(200, detail.remainingAmount);
        assertEquals("小陈", detail.takeRecords.get(0).nickname);
        LuckMoneyHeadEntity[] head = new LuckMoneyHeadEntity[1];
        // The head arrives through a callback, so a one-element array carries it out of the
        // lambda.
        await(MoneyModel.historyDefault(Calendar.getInstance().get(Calendar.YEAR), h -> head[0] = h));
        assertEquals(1, head[0].sentCount);
        assertEquals(300, head[0].sentAmount);
    }
}
