package com.quanofen.main.job;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.support.v4.view.ViewPager;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.model.entity.shop.PromotionEntity;
import com.quanofen.model.entity.voucher.ShopVoucherTypeEntity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.sell.VoucherModel;
import com.quanofen.model.shop.ShopModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The shop's coupons: the owner issues a coupon (a face value above its threshold is refused
 * first) and the shop's coupon list shows it with its condition and face value, and how many of
 * its count are taken (none, then one after a buyer takes one).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class ShopCouponJobTest extends WithRestServer {

    @Test
    public void ownerIssuesCouponAndSeesItListed() {
        Jobs.openShop("13926000401", "二六茶铺", "绿茶", 800);
        Jobs.startService();
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "店铺优惠券");
        Activity list = Screens.next(main);
        list.findViewById(R.id.fab).performClick();
        CommandRun.idle(10);
        Activity create = Screens.next(list);
        ((EditText) create.findViewById(R.id.edit_full)).setText("100");
        ((EditText) create.findViewById(R.id.edit_coupon_price)).setText("200");
        ((EditText) create.findViewById(R.id.edit_count)).setText("50");
        create.findViewById(R.id.edit_end_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 2);
        picker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CommandRun.idle(5);

        Screens.click(create, "创建");
        assertTrue(Screens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入正确的满减金额"));
        Screens.clickInDialog("OK");
        ((EditText) create.findViewById(R.id.edit_coupon_price)).setText("10");
        CommandRun.idle(5);
        Screens.click(create, "创建");
        Screens.clickInDialog("确定");
        CommandRun.idleUntil(create::isFinishing);

        Screens.click(main, "店铺优惠券");
        list = Screens.next(main);
        assertTrue(Screens.shown(list).contains("满100元减10元"));
        assertTrue(Screens.shown(list), Screens.shown(list).contains("共50张，已领0张"));

        // a buyer takes one: the row counts it as taken
        long coupon = await(VoucherModel.getAllVouchers()).get(0).voucherTypeId;
        CommandRun.registerAndLogin("13926000402", "buyer1", "小茶");
        await(VoucherModel.takeVouchers(coupon));
        CommandRun.login("13926000401", "seller1");
        main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "店铺优惠券");
        list = Screens.next(main);
        assertTrue(Screens.shown(list), Screens.shown(list).contains("共50张，已领1张"));

        // 我的店铺's 店铺优惠券: a 阶梯满减 row added with + and taken off with its − leaves the first row saved
        Screens.click(main, "我的店铺");
        Activity myShop = Screens.next(main);
        Screens.click(myShop, "店铺优惠券");
        Activity discount = Screens.next(myShop);
        Screens.click(discount, "阶梯满减");
        ViewGroup steps = discount.findViewById(R.id.ll_coupon_step);
        ((EditText) steps.getChildAt(0).findViewById(R.id.edit_full)).setText("100");
        ((EditText) steps.getChildAt(0).findViewById(R.id.edit_minus)).setText("10");
        steps.getChildAt(0).findViewById(R.id.btn_add).performClick();
        ((EditText) steps.getChildAt(1).findViewById(R.id.edit_full)).setText("200");
        ((EditText) steps.getChildAt(1).findViewById(R.id.edit_minus)).setText("30");
        CommandRun.idle(5);
        steps.getChildAt(1).findViewById(R.id.btn_add).performClick();
        Screens.click(discount, "保存");
        CommandRun.idle(20);
        List<PromotionEntity> saved = await(ShopModel.getPromotion()).promotions;
        assertEquals(1, saved.size());
        assertEquals(PriceUtil.formPrice("100"), (long) saved.get(0).cost);
    }

    /**
     * A buyer takes three coupons of a shop, one of which expires, and orders two bowls in the order
     * preview with one of them (one whose threshold the order does not reach is refused with its
     * reason): the order asks the lower amount and tells the shop coupon used (使用店铺券), and 我的优惠券
     * lists the unused one under 可使用, the expired and the used one under 历史.
     */
    @Test
    public void buyerSeesEachCouponUnderItsTab() {
        Jobs.openShop("13926000411", "二六粉店", "米粉", 3500);
        long lasting = issue(500, 8000, System.currentTimeMillis() + 86400000L);
        long shortLived = issue(300, 2000, System.currentTimeMillis() + 3000);
        long chosen = issue(600, 6000, System.currentTimeMillis() + 86400000L);
        ShopBuyerJobTest.buyerWithAddress("13926000412", "小何");
        for (long coupon : new long[]{lasting, shortLived, chosen})
            OrderFixture.await(VoucherModel.takeVouchers(coupon));
        CommandRun.idleUntil(() -> System.currentTimeMillis() > OrderFixture.await(VoucherModel.getDetailVouchers(shortLived)).expireTime);

        MainActivity main = Screens.start();
        Screens.click(main, "二六粉店");
        Activity shop = Screens.next(main);
        shop.findViewById(R.id.btn_plus).performClick();
        CommandRun.idle(20);
        Activity cart = ShopBuyerJobTest.preview(shop);
        Screens.click(cart, "不使用优惠券");
        Screens.click(cart, "满80减");
        assertTrue(Screens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("未满80.0元"));
        Screens.clickInDialog("OK");
        Screens.click(cart, "满60减");
        Screens.clickInDialog("是");
        assertTrue(Screens.shown(cart), Screens.shown(cart).contains("6.00元店铺券") && Screens.shown(cart).contains("￥64.00"));
        Screens.button(cart.getWindow().getDecorView(), "提交订单").performClick();
        CommandRun.idle(10);
        String order = Screens.shown(Screens.next(cart));
        assertTrue(order, order.contains("￥64.00") && order.contains("使用店铺券"));

        Screens.click(main, "我的");
        Screens.click(main, "我的优惠券");
        Activity mine = Screens.next(main);
        Screens.click(mine, "历史");
        ViewPager pages = Screens.first(mine.getWindow().getDecorView(), ViewPager.class);
        String usable = Screens.shown(pages.getChildAt(0)), history = Screens.shown(pages.getChildAt(1));
        assertTrue(usable, usable.contains("满80减") && !usable.contains("满20减") && !usable.contains("满60减"));
        assertTrue(history, history.contains("满20减") && history.contains("满60减") && !history.contains("满80减"));
    }

    private static long issue(long faceValue, long paymentLimit, long expireTime) {
        ShopVoucherTypeEntity coupon = new ShopVoucherTypeEntity();
        coupon.faceValue = faceValue;
        coupon.paymentLimit = paymentLimit;
        coupon.total = 8;
        coupon.expireTime = expireTime;
        return OrderFixture.await(VoucherModel.createShopVoucher(coupon));
    }
}
