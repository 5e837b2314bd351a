/*
 * Checks coupon issuing and taking against the test REST server. issue opens a shop, creates a
 * coupon type as its owner and returns the type's id. Each test then logs in as a buyer and takes
 * that coupon with takeVouchers, whose result field separates success (1) from the refusals the
 * tests expect.
 */
package com.quanofen.model.sell;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.model.entity.shop.ShopVoucherEntity;
import com.quanofen.model.entity.voucher.ShopVoucherTypeEntity;
import com.quanofen.model.entity.voucher.VoucherCenterEntity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.shop.ShopModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The coupon job against the REST stand-in: a shop issues a coupon, a buyer finds it in the
 * coupon center, takes it and sees it among his coupons; a second take and a take after the last
 * one is gone are answered with the results the app shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class VoucherModelTest extends WithRestServer {

    /**
     * Every coupon is worth 500 with a spending threshold of 3000; only the number on offer
     * varies, 10 for the take test and 1 for the sold-out test.
     */
    private static long issue(String mobile, int total) {
        OrderFixture.openShop(mobile, "小店" + mobile);
        ShopVoucherTypeEntity coupon = new ShopVoucherTypeEntity();
        coupon.faceValue = 500;
        coupon.paymentLimit = 3000;
        coupon.total = total;
        return await(VoucherModel.createShopVoucher(coupon));
    }

    @Test
    public void buyerTakesCouponFromCenterAndHasIt() {
        long id = issue("13919000001", 10);
        CommandRun.registerAndLogin("13919000002", "secret1", "买家");

        VoucherCenterEntity center = await(VoucherModel.getCouponCenter(null, -1, 0, 0));
        boolean listed = false;
        // OR-ing keeps listed true once any entry has the new id and is not yet taken, so other
        // coupons in the center cannot make the test fail.
        for (ShopVoucherTypeEntity v : center.voucherTypeList)
            listed |= v.voucherTypeId == id && !v.isTook;
        assertTrue(listed);

        assertEquals(1, await(VoucherModel.takeVouchers(id)).result);
        assertEquals(1, await(VoucherModel.getDetailVouchers(id)).takeCount);
        List<ShopVoucherEntity> mine = await(ShopModel.getVouchers());
        assertEquals(1, mine.size());
        assertEquals(500, mine.get(0).faceValue);
        // A coupon that was just taken and not yet used must not appear in the history list.
        assertEquals(0, await(ShopModel.getHisVouchers()).size());
    }

    @Test
    public void secondTakeAndTakeAfterLastAreRefused() {
        long id = issue("13919000003", 1);
        CommandRun.registerAndLogin("13919000004", "secret1", "买家一");
        assertEquals(1, await(VoucherModel.takeVouchers(id)).result);
        // The same buyer taking again gets 3; a second buyer then finds the single coupon gone and
        // gets 2.
        assertEquals(3, await(VoucherModel.takeVouchers(id)).result);
        CommandRun.registerAndLogin("13919000005", "secret1", "买家二");
        assertEquals(2, await(VoucherModel.takeVouchers(id)).result);
    }
}
