/*
 * Tests flash sales from both sides: a shop owner adds sales and another user takes them. sale
 * builds each sale at a given start with a one-hour window. A start one second in the past gives a
 * sale already running, and a start an hour ahead gives one not yet begun. The results of
 * productSecKill are compared as plain numbers, with different values for a first take, a repeat
 * take and a take before the start.
 */
package com.quanofen.model.pay;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.model.entity.seckill.ProductSecKill;
import com.quanofen.model.entity.seckill.SecKillDetailJsonEntity;
import com.quanofen.model.entity.seckill.SecKillEntity;
import com.quanofen.model.order.OrderFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The flash-sale job against the REST stand-in: a shop adds a flash sale, finds it in its list, a
 * buyer opens the detail and takes it (an order at the flash price); a started sale is not edited,
 * a second take and a take before the start are refused with the results the detail screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class SecKillModelTest extends WithRestServer {

    /**
     * Builds a sale of 5 pieces priced at 990 against 2000, running for 3600000 ms (one hour) from
     * start.
     */
    private static SecKillEntity sale(long start) {
        SecKillEntity e = new SecKillEntity();
        e.name = "秒杀咖啡";
        e.commodityName = "咖啡";
        e.originalPrice = 2000;
        e.seckillPrice = 990;
        e.quantity = 5;
        e.startTime = start;
        e.endTime = start + 3600000;
        return e;
    }

    @Test
    public void shopAddsFlashSaleAndBuyerTakesIt() {
        OrderFixture.openShop("13920000001", "咖啡小店");
        // The sale started one second ago, so it is running when taken.
        long id = await(SecKillModel.addSecKill(sale(System.currentTimeMillis() - 1000).toCreateJson()));
        List<SecKillEntity> mine = await(SecKillModel.getSecKillManagerList());
        assertEquals(id, mine.get(0).id);
        assertEquals(50, mine.get(0).status);

        // A new user is logged in so that the take comes from someone other than the shop owner.
        CommandRun.registerAndLogin("13920000002", "secret1", "抢购者");
        ProductSecKill kill = await(SecKillModel.productSecKill(id));
        assertEquals(10, kill.result);
        assertEquals(990, kill.price);
        // The take creates an order, shown by a positive id, at the flash price of 990.
        assertTrue(kill.orderId > 0);
        SecKillDetailJsonEntity detail = await(SecKillModel.detail(id));
        // After one take, the detail counts 1 taken, marks the sale bought for this user, and
        // lists one record.
        assertEquals(1, detail.commodity.killed);
        assertTrue(detail.commodity.isBought);
        assertEquals(1, detail.seckillRecords.size());
    }

    @Test
    public void startedSaleIsNotEditedAndTakesAreRefused() {
        OrderFixture.openShop("13920000003", "咖啡小店");
        SecKillEntity running = sale(System.currentTimeMillis() - 1000);
        // The id is stored on the entity so that toUpdateJson refers to this sale.
        running.id = await(SecKillModel.addSecKill(running.toCreateJson()));
        long later = await(SecKillModel.addSecKill(sale(System.currentTimeMillis() + 3600000).toCreateJson()));

        // Editing a sale that has already started fails; error returns the failure, and its result
        // code is compared.
        assertEquals(ResultCode.ERROR_0283_3301, ResultError.getResultCode(OrderFixture.error(SecKillModel.update(running.toUpdateJson()))));

        CommandRun.registerAndLogin("13920000004", "secret1", "抢购者");
        assertEquals(10, await(SecKillModel.productSecKill(running.id)).result);
        // A second take by the same user gets a different result from the first, so repeat takes
        // are told apart from first ones.
        assertEquals(40, await(SecKillModel.productSecKill(running.id)).result);
        // The later sale starts an hour from now, so this take comes before its start.
        assertEquals(20, await(SecKillModel.productSecKill(later)).result);
    }
}
