package com.quanofen.main.job;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.activity.order.MyOrderSaleListActivity;
import com.quanofen.main.fragment.business.OrderListLehuiFragment;
import com.quanofen.main.fragment.business.OrderMainFragment;
import com.quanofen.main.fragment.contact.ContactPinnedListFragmentTest;
import com.quanofen.main.job.SellerQrDeliveryJobTest.Shown;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.PreferenceUtils;
import com.quanofen.model.entity.order.LehuiCreateOrderEntity;
import com.quanofen.model.entity.sell.SellLehuiOrderEntity;
import com.quanofen.model.entity.sell.ShopEmployeeEntity;
import com.quanofen.model.entity.shop.LeihuiEntity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.order.OrderModel;
import com.quanofen.model.sell.SellModel;
import com.quanofen.model.shop.ShopModel;
import com.quanofen.stub.server.RestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lehui order list: a buyer scans the shop's pay code, pays 120 yuan less the shop's lehui (a
 * zero amount is refused first), and once the payment goes through the shop's lehui list holds it,
 * for its staff member (商家助手 → 乐惠, and 我的's 乐惠 row, 销售订单's tab, which leaves out the staff member's
 * own lehui purchase at another shop) as for its owner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LehuiOrderJobTest extends WithRestServer {

    @After
    public void userTabs() {
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setBusiness(false);
    }

    @Test
    public void aPaidLehuiOrderIsListedForTheShop() {
        long staff = CommandRun.registerAndLogin("13970000011", "staff1", "阿亮").getUserId();
        LehuiCreateOrderEntity own = new LehuiCreateOrderEntity();
        own.shopId = OrderFixture.openShop("13970000012", "对门茶馆", "龙井", 3000)[0];
        own.orderAmount = own.payAmount = 3300;
        CommandRun.login("13970000011", "staff1");
        RestServer.store().markPaid(await(OrderModel.createLehuiOrder(own)));
        Jobs.openShop("13926000701", "二六烧烤", "羊肉串", 300);
        await(SellModel.addSellShopEmployee(staff, ShopEmployeeEntity.EMPLOYEE_TYPE_ORDER));
        LeihuiEntity lehui = new LeihuiEntity();
        lehui.enable = true;
        lehui.cost = 10000L;
        lehui.free = 1000L;
        await(ShopModel.saveLehui(lehui));
        Jobs.startService();
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "我的店铺");
        Activity myShop = Screens.next(main);
        Shown code = new Shown();
        EventBusUtil.getInitialize().register(code);
        Screens.click(myShop, "收款二维码");
        Screens.next(myShop);
        CommandRun.idleUntil(() -> code.path != null);
        EventBusUtil.getInitialize().unregister(code);

        CommandRun.registerAndLogin("13926000702", "buyer1", "小六");
        main = Screens.start();
        Screens.click(main, "发现");
        Screens.click(main, "扫一扫");
        Intent scanner = shadowOf(main).getNextStartedActivity();
        Activity pay = Screens.next(Screens.open(scanner.setData(Uri.fromFile(new File(code.path)))));
        pay.findViewById(R.id.btn_confirm).performClick();
        CommandRun.idle(5);
        assertTrue(Screens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("参数错误"));
        Screens.clickInDialog("OK");
        ((EditText) pay.findViewById(R.id.edit_price)).setText("120");
        CommandRun.idle(5);
        assertTrue(Screens.shown(pay).contains("￥110.00 确认支付"));
        pay.findViewById(R.id.btn_confirm).performClick();
        CommandRun.idle(20);
        CommandRun.login("13926000701", "seller1");
        RestServer.store().markPaid(await(OrderModel.getLehuiOrders()).get(0).orderId);

        String notices = assistantLehui("13970000011", "staff1");
        assertTrue(notices, notices.contains("小六") && notices.contains("110"));
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setBusiness(false);
        main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "乐惠");
        MyOrderSaleListActivity sales = Screens.next(main);
        CommandRun.idleUntil(() -> Screens.shown(sales).contains("小六"));
        assertFalse(Screens.shown(sales), Screens.shown(sales).contains("阿亮"));

        String list = assistantLehui("13926000701", "seller1");
        assertTrue(list.contains("小六") && list.contains("110"));
    }

    /**
     * 25 lehui orders that reached the shop: its business tabs' 乐惠 list shows the newest 20, and
     * scrolled to its end, the next page adds the 5 older ones below them.
     */
    @Test
    public void theLehuiListPagesOnToTheOlderOrders() {
        CommandRun.registerAndLogin("13872000001", "seller1", "小周");
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 25; i++) {
            SellLehuiOrderEntity order = new SellLehuiOrderEntity();
            order.orderId = i;
            order.orderCode = "LH" + i;
            order.buyerNickname = String.format("老客%02d", i);
            order.orderCreateTime = now - (26 - i) * 60000L;
            order.orderAmount = order.orderPayAmount = 1000;
            await(SellModel.addSellLehuiOrderMessage(order));
        }
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setBusiness(true);
        MainActivity main = Screens.start();
        Fragment orders = main.getSupportFragmentManager().findFragmentByTag("tab:" + OrderMainFragment.class.getName());
        RecyclerView list = ((SuperRecyclerView) orders.getChildFragmentManager()
                .findFragmentByTag(OrderListLehuiFragment.class.getName()).getView().findViewById(R.id.list)).getRecyclerView();
        CommandRun.idleUntil(() -> list.getAdapter().getItemCount() >= 20);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        CommandRun.idle(10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        CommandRun.idle(10);
        assertEquals(25, list.getAdapter().getItemCount());
        assertTrue(Screens.shown(main), Screens.shown(main).contains("老客01"));
    }

    /** 我的 → 商家助手 → 乐惠 of the user logged in anew: the lehui orders its notices (901) brought. */
    private static String assistantLehui(String mobile, String pwd) {
        ContactPinnedListFragmentTest.loginFirst(mobile, pwd);
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "商家助手");
        Screens.click(main, "乐惠");
        return Screens.shown(main);
    }
}
