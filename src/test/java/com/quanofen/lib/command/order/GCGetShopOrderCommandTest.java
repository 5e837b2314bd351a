/*
 * Takes one order through its whole life and checks the shop's score lists. A seller opens a shop
 * with one product, a buyer orders it, and the order is marked paid directly in the server store.
 * The seller accepts, the buyer completes and leaves a good score with a comment. Each step is
 * awaited and runs under whichever account is logged in at the time, so the order of logins
 * follows the order of the steps.
 */
package com.quanofen.lib.command.order;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.result.GCGetShopOrderScoreResult;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.order.OrderModel;
import com.quanofen.model.order.ScoreModel;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The shop detail's comment list: a buyer's good score on a finished order shows in the shop's and
 * the product's good tabs with the counts per tab, and not in the negative tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class GCGetShopOrderCommandTest extends WithRestServer {

    /**
     * Reads the first page of scores in the given tab, from the shop's list when shop is true and
     * from the product's list otherwise.
     */
    private static GCGetShopOrderScoreResult scores(boolean shop, long id, Integer type) {
        CommandRun<GCGetShopOrderScoreResult> run = new CommandRun<>();
        GCCoreManager core = GCCoreManager.getInstance();
        return run.run(shop ? core.GetShopOrderScores(run, id, 1, type) : core.GetCommodityOrderScores(run, id, 1, type)).value();
    }

    @Test
    public void goodScoreIsListedUnderGoodScores() {
        // The returned array holds the shop id first and the product id second. Both are used
        // below.
        long[] shop = OrderFixture.openShop("13906482714", "小孙糕点", "月饼", 1500);
        CommandRun.registerAndLogin("13906482715", "buyer1", "小钱");
        long order = OrderFixture.order(shop[0], shop[1], 1);
        // Marks the order paid in the server store, skipping any payment step, so the seller can
        // accept it.
        RestServer.store().markPaid(order);
        CommandRun.login("13906482714", "seller1");
        await(OrderModel.sellAcceptOrder(order));
        CommandRun.login("13906482715", "buyer1");
        await(OrderModel.buyCompleteOrder(order));
        // The score of 10 is what makes this count as a good score in the tabs checked below.
        await(ScoreModel.addBuyScore(order, 10, "月饼很香", ""));

        GCGetShopOrderScoreResult good = scores(true, shop[0], GCGetShopOrderCommand.GOOD);
        assertEquals("月饼很香", good.getScores().get(0).getBuyerComment());
        assertEquals(1, good.getGoodScoreCount());
        // The tab counts come with the good list. The one good score is counted and no negative
        // ones.
        assertEquals(0, good.getNegativeScoreCount());
        assertEquals(1, scores(false, shop[1], GCGetShopOrderCommand.COMMODITY_GOOD).getScores().size());
        // The negative tab is read separately and must be empty.
        assertTrue(scores(true, shop[0], GCGetShopOrderCommand.NEGATIVE).getScores().isEmpty());
    }
}
