package com.quanofen.main.job;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.view.text.TimeTextView;
import com.quanofen.model.entity.seckill.SecKillEntity;
import com.quanofen.model.entity.voucher.ShopVoucherTypeEntity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.pay.SecKillModel;
import com.quanofen.model.sell.VoucherModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Flash sales, list and edit: the shop's three coming sales are listed once each (the next page
 * adds nothing), one is opened for editing, a flash price above the product's is refused, a
 * lower one is published and shown in the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class SecKillJobTest extends WithRestServer {

    @Test
    public void comingSalesAreListedOnceAndEdited() {
        long[] shop = Jobs.openShop("13926000201", "二六咖啡", "拿铁", 1800);
        for (int day = 1; day <= 3; day++)
            addSale(shop[1], "早鸟拿铁" + day, "拿铁", 1800, day * 86400000L, 3600000);
        Jobs.startService();
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "秒杀");
        Activity list = Screens.next(main);
        String rows = Screens.shown(list);
        assertEquals(3, rows.split("早鸟拿铁").length - 1);

        list.findViewById(R.id.btn_edit).performClick();
        CommandRun.idle(10);
        Activity edit = Screens.next(list);
        EditText price = (EditText) edit.findViewById(R.id.edit_price);
        price.setText("20.00");
        CommandRun.idle(5);
        assertFalse(edit.findViewById(R.id.btn_confirm).isEnabled());
        assertTrue(edit.findViewById(R.id.text_tips).isShown());
        price.setText("8.00");
        CommandRun.idle(5);
        Screens.click(edit, "提交");
        Screens.clickInDialog("确认发布");
        CommandRun.idleUntil(edit::isFinishing);

        Screens.click(main, "秒杀");
        list = Screens.next(main);
        assertTrue(Screens.shown(list).contains("￥8.00"));
    }

    @Test
    public void aComingSaleReadsNotStartedAndARunningOneOnSale() {
        long[] shop = Jobs.openShop("13926000202", "二六面包", "吐司", 1200);
        addSale(shop[1], "明日吐司", "吐司", 1200, 24 * 3600000L, 7200000);
        addSale(shop[1], "今日吐司", "吐司", 1200, -3600000L, 7200000);
        Jobs.startService();
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "秒杀");
        Activity list = Screens.next(main);
        String rows = Screens.shown(list);
        assertTrue(rows, rows.contains("明日吐司") && rows.contains("未开始") && rows.contains("今日吐司") && rows.contains("进行中"));
        assertFalse(rows, rows.contains("已结束"));

        Screens.click(list, "明日吐司");
        Activity detail = Screens.next(list);
        CommandRun.idle(10);
        Button buy = (Button) detail.findViewById(R.id.btn_confirm);
        assertEquals("未开始", buy.getText().toString());
        assertFalse(buy.isEnabled());

        Screens.click(list, "今日吐司");
        detail = Screens.next(list);
        CommandRun.idle(10);
        buy = (Button) detail.findViewById(R.id.btn_confirm);
        assertEquals("立即抢购", buy.getText().toString());
        assertTrue(buy.isEnabled());
    }

    /**
     * A shop opened as 八二小馆 with the subtitle 家常川菜: its running sale's detail names it 八二小馆,
     * a short way off, and a buyer's 我的优惠券 names its coupon's shop so too.
     */
    @Test
    public void aSaleAndACouponNameTheShopByItsName() {
        long[] shop = Jobs.openShop("13990000001", "家常川菜", "回锅肉", 3200);
        OrderFixture.nameShop("八二小馆", "家常川菜");
        addSale(shop[1], "午市回锅肉", "回锅肉", 3200, -3600000L, 7200000);
        ShopVoucherTypeEntity coupon = new ShopVoucherTypeEntity();
        coupon.faceValue = 500;
        coupon.paymentLimit = 3000;
        coupon.total = 8;
        coupon.expireTime = System.currentTimeMillis() + 86400000L;
        long couponId = await(VoucherModel.createShopVoucher(coupon));
        Jobs.startService();
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "秒杀");
        Activity list = Screens.next(main);
        Screens.click(list, "午市回锅肉");
        Activity detail = Screens.next(list);
        CommandRun.idle(10);
        String sale = Screens.shown(detail);
        // the shop the sale is at is some 70 m off: metres, not thousands of km
        assertTrue(sale, sale.matches("(?s).*\n\\d{1,3}m \n.*"));

        CommandRun.registerAndLogin("13990000002", "buyer1", "小罗");
        await(VoucherModel.takeVouchers(couponId));
        main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "我的优惠券");
        String mine = Screens.shown(Screens.next(main));
        assertTrue(sale + mine, sale.contains("八二小馆") && mine.contains("八二小馆") && !(sale + mine).contains("家常川菜"));
    }

    /**
     * A sale's timer with both countdowns: once the one to its start has passed zero, the one to
     * its end is shown, a second later too.
     */
    @Test
    public void theTimerShowsTheEndCountdownOnceTheStartHasPassed() {
        TimeTextView timer = new TimeTextView(RuntimeEnvironment.getApplication());
        timer.setBeginTimes(0, 1000);
        timer.setEndTimes(0, 60000);
        timer.run();
        timer.run();
        assertTrue(timer.getText().toString(), timer.getText().toString().contains("58") && timer.getText().toString().contains("结束"));
    }

    /**
     * A sale's timer counting on screen stops once it leaves the screen: seconds later its text
     * has not moved on. Back on the screen, it counts on.
     */
    @Test
    public void theTimerStopsOnceItLeavesTheScreen() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        FrameLayout frame = new FrameLayout(screen);
        screen.setContentView(frame);
        TimeTextView timer = new TimeTextView(screen);
        frame.addView(timer);
        timer.setEndTimes(0, 3600000);
        timer.run();
        CommandRun.idle(10);
        assertTrue(timer.getText().toString(), timer.getText().toString().contains("58"));

        frame.removeView(timer);
        String shown = timer.getText().toString();
        CommandRun.idle(30);
        assertEquals(shown, timer.getText().toString());

        frame.addView(timer);
        CommandRun.idle(10);
        assertTrue(timer.getText().toString(), timer.getText().toString().contains("57"));
    }

    /** A flash sale of the product at half its price, starting that long from now and lasting as long. */
    private static void addSale(long productId, String name, String product, long price, long startsIn, long lasts) {
        SecKillEntity sale = new SecKillEntity();
        sale.name = name;
        sale.commodityId = productId;
        sale.commodityName = product;
        sale.originalPrice = price;
        sale.seckillPrice = price / 2;
        sale.quantity = 5;
        sale.startTime = System.currentTimeMillis() + startsIn;
        sale.endTime = sale.startTime + lasts;
        await(SecKillModel.addSecKill(sale.toCreateJson()));
    }
}
