/*
 * Runs wallet flows against the test REST server through the app's model calls, each awaited with
 * OrderFixture.await so every step is finished before the next one starts. The first test builds
 * state in a fixed order: a shop and a logged-in buyer, a pay password, a top-up that counts only
 * once the server store marks it paid, an order paid from the wallet, and finally a password
 * change. The second test meets the refusals in the order they are checked: no password, then a
 * wrong password, then too little money.
 */
package com.quanofen.model.pay;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.model.entity.wallet.BalanceAccountEntity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.quanofen.model.order.OrderFixture.await;
import static com.quanofen.model.order.OrderFixture.error;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Wallet: a pay password is set, 50 yuan put in by Alipay (unpaid until the payment goes through),
 * an order paid from the wallet, the log shows both, and the password is changed; paying with a
 * wrong password, beyond the balance or before a password is set is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class WalletModelTest extends WithRestServer {

    @Test
    public void topUpPayOrderLogAndPassword() {
        long[] shop = OrderFixture.openShop("13917000001", "吴记粮油", "大米", 1200);
        CommandRun.registerAndLogin("13917000002", "login1", "小吴");
        await(WalletModel.setWalletPwd("123456", "login1"));
        assertTrue(await(WalletModel.checkWalletPwd("123456")).validateResult);

        // The top-up is an order of its own: until markPaid the balance stays 0, and marking it
        // paid raises it to 5000.
        long topUp = await(PayModel.payBalanceAlipay(5000)).orderId;
        assertEquals(0L, (long) await(WalletModel.getWalletAccountInfo()));
        RestServer.store().markPaid(topUp);
        assertEquals(5000L, (long) await(WalletModel.getWalletAccountInfo()));

        // Two items at 1200 each make 2400, so paying from the wallet takes the balance from 5000
        // down to 2600.
        long order = OrderFixture.order(shop[0], shop[1], 2);
        await(WalletModel.selectWalletStatus(2400));
        await(WalletModel.payWalletOrder(order, "123456"));
        assertTrue(await(PayModel.searchPayWalletStatus(order)));
        assertEquals(2600L, (long) await(WalletModel.getWalletAccountInfo()));
        // The log lists newest first: the wallet payment of 2400 for this order, then the top-up
        // of 5000 with type 1.
        List<BalanceAccountEntity> log = await(WalletModel.getBalanceAccountList());
        assertEquals(2400, log.get(0).tradeMoney);
        assertEquals(order, log.get(0).orderId);
        assertEquals(5000, log.get(1).tradeMoney);
        assertEquals(1, log.get(1).type);

        // The new password goes first and the old one second, which is why checking the old one
        // afterwards gives ERROR_0257_3100.
        await(WalletModel.updateWalletPwd("654321", "123456"));
        assertEquals(ResultCode.ERROR_0257_3100, ResultError.getResultCode(error(WalletModel.checkWalletPwd("123456"))));
    }

    @Test
    public void walletPaymentIsRefusedWithoutPasswordOrMoney() {
        long[] shop = OrderFixture.openShop("13917000003", "郑记干货", "香菇", 3000);
        CommandRun.registerAndLogin("13917000004", "login1", "小郑");
        long order = OrderFixture.order(shop[0], shop[1], 1);
        assertEquals(ResultCode.ERROR_0262_3105, ResultError.getResultCode(error(WalletModel.payWalletOrder(order, "123456"))));

        await(WalletModel.setWalletPwd("123456", "login1"));
        assertEquals(ResultCode.ERROR_0262_3102, ResultError.getResultCode(error(WalletModel.payWalletOrder(order, "111111"))));
        // With the right password only the balance is left to fail on: 0 against a 3000 order
        // gives the balance-too-low message.
        assertEquals("钱包余额不足", ResultError.getError(error(WalletModel.payWalletOrder(order, "123456"))));
    }
}
