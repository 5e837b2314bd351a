/*
 * Seller-side order lists under Robolectric, all started from the seller's 我的 tab. The first test
 * follows one accepted order from the empty 待处理 tab to 已处理 and into its detail. shopWithOrders
 * builds a richer shop through OrderFixture, OrderModel and the RestServer store, switching logins
 * between owner and buyers as each step needs. page and showsTab read the shown tab's text through
 * the activity's pager, tab layout and frameLayout, which the tests reach directly. The later
 * tests check that each 我的 row opens its own tab and that 订单搜索 filters by buyer name.
 */
package com.quanofen.main.activity.order;

import android.view.View;
import android.widget.EditText;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.model.entity.order.LehuiCreateOrderEntity;
import com.quanofen.model.entity.shop.LeihuiEntity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.order.OrderModel;
import com.quanofen.model.shop.ShopModel;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Sale orders: 我的 → 待处理 opens the seller's orders, none waiting (暂无订单); 已处理 lists the paid order the seller
 * accepted, and its row opens the order's detail with its number and state. 我的's rows 已处理, 已完成 and 乐惠
 * open the list on their own tab with its orders (a lehui row with its buyer, code and amounts), the search panel
 * hidden; 订单搜索 opens with the search bar open, finds a buyer's orders by name and none for a name of no buyer,
 * and closing the bar shows the tabs again.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderSaleListActivityTest extends WithRestServer {

    @Test
    public void listsTheAcceptedOrderAndOpensItsDetail() {
        // Price 300 cents, four pieces, so the order shows as 烤串 and its buyer 阿东.
        long[] shop = OrderFixture.openShop("13924000601", "阿强烧烤", "烤串", 300);
        CommandRun.registerAndLogin("13924000602", "buyer24", "阿东");
        long order = OrderFixture.order(shop[0], shop[1], 4);
        RestServer.store().markPaid(order);
        CommandRun.login("13924000601", "seller1");
        // Once accepted the order leaves 待处理 and is listed under 已处理.
        OrderFixture.await(OrderModel.sellAcceptOrder(order));

        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "待处理");
        MyOrderSaleListActivity sale = Screens.next(main);
        // The decor view is taken once and searched again by each poll below.
        View orders = sale.getWindow().getDecorView();
        // The accepted order leaves none waiting: 待处理 shows its empty panel
        CommandRun.idleUntil(() -> Screens.find(orders, "暂无订单") != null);
        assertNotNull(Screens.find(orders, "暂无订单"));
        Screens.click(sale, "已处理");
        CommandRun.idleUntil(() -> Screens.find(orders, "烤串") != null);
        assertNotNull(Screens.find(orders, "阿东"));
        Screens.click(sale, "烤串");

        OrderDetailActivity detail = Screens.next(sale);
        View shown = detail.getWindow().getDecorView();
        CommandRun.idleUntil(() -> Screens.find(shown, "已接单") != null);
        assertNotNull(Screens.find(shown, "订单号：" + order));
        assertNotNull(Screens.find(shown, "已接单"));
    }

    /**
     * A shop (its owner phone + "1", logged in at the end) with orders of buyers 阿东 (phone + "2") and 小北 (phone +
     * "3"): of 2 and 4 pieces accepted, of 3 and 5 finished, lehui orders of 120 and 250 yuan, and one waiting.
     */
    private static void shopWithOrders(String phone) {
        long[] shop = OrderFixture.openShop(phone + "1", "五零烤鱼", "烤鱼", 1000);
        LeihuiEntity lehui = new LeihuiEntity();
        // Lehui is switched on for the shop before any buyer creates a lehui order.
        lehui.cost = 10000L;
        lehui.free = 1000L;
        lehui.enable = true;
        OrderFixture.await(ShopModel.saveLehui(lehui));
        // Each row holds the buyer's phone, nickname, pieces for the accepted order, pieces for
        // the finished one, then the lehui order amount and pay amount in cents; 12000/11000 shows
        // as ￥110.00 with 消费：￥120.00.
        String[][] buyers = {{phone + "2", "阿东", "2", "3", "12000", "11000"}, {phone + "3", "小北", "4", "5", "25000", "23000"}};
        for (String[] buyer : buyers) {
            CommandRun.registerAndLogin(buyer[0], "buyer1", buyer[1]);
            long accepted = OrderFixture.order(shop[0], shop[1], Integer.parseInt(buyer[2]));
            long finished = OrderFixture.order(shop[0], shop[1], Integer.parseInt(buyer[3]));
            LehuiCreateOrderEntity paid = new LehuiCreateOrderEntity();
            paid.shopId = shop[0];
            paid.orderAmount = Long.parseLong(buyer[4]);
            paid.payAmount = Long.parseLong(buyer[5]);
            // The free amount is what the buyer does not pay, 12000 − 11000 = 1000 for 阿东 and 2000
            // for 小北.
            paid.freeAmount = paid.orderAmount - paid.payAmount;
            RestServer.store().markPaid(OrderFixture.await(OrderModel.createLehuiOrder(paid)));
            RestServer.store().markPaid(accepted);
            RestServer.store().markPaid(finished);
            // The seller accepts both orders; the confirm code of the finished one is then read
            // back under the buyer's login and used by the seller to complete it.
            CommandRun.login(phone + "1", "seller1");
            OrderFixture.await(OrderModel.sellAcceptOrder(accepted));
            OrderFixture.await(OrderModel.sellAcceptOrder(finished));
            CommandRun.login(buyer[0], "buyer1");
            String code = OrderFixture.await(OrderModel.getOrder(finished)).order.confirmCode;
            CommandRun.login(phone + "1", "seller1");
            OrderFixture.await(OrderModel.sellCompleteOrder(code));
        }
        // 阿东 places one more single-piece order, paid but never accepted; it is the order left
        // waiting.
        CommandRun.login(phone + "2", "buyer1");
        RestServer.store().markPaid(OrderFixture.order(shop[0], shop[1], 1));
        // Leaves the owner logged in, so the sale screens opened next belong to this shop.
        CommandRun.login(phone + "1", "seller1");
    }

    /** The texts of the tab shown. */
    private static String page(MyOrderSaleListActivity sale) {
        // Collects the texts of the fragment behind the pager's current item.
        return Screens.shown(sale.pagerAdapter.getItem(sale.mViewPager.getCurrentItem()).getView());
    }

    /** The tab shown is the one named, with the rows given and no search panel over them. */
    private static void showsTab(MyOrderSaleListActivity sale, String name, String... rows) {
        // rows needs at least one entry; rows[0] is the one polled for while the tab loads.
        CommandRun.idleUntil(() -> page(sale).contains(rows[0]));
        assertEquals(name, sale.mTabLayout.getTabAt(sale.mViewPager.getCurrentItem()).getText());
        for (String row : rows)
            assertTrue(page(sale), page(sale).contains(row));
        // The search panel shows no text while a tab is being viewed.
        assertEquals("", Screens.shown(sale.frameLayout));
    }

    @Test
    @Config(qualifiers = "w360dp-h1800dp")
    public void myRowsOpenTheirTabs() {
        // Each test passes its own phone prefix, so the owner and buyers (prefix plus 1, 2 or 3)
        // never reuse an earlier test's accounts.
        shopWithOrders("1395000000");
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "已处理");
        MyOrderSaleListActivity sale = Screens.next(main);
        showsTab(sale, "已处理", "已接单\n小北\n烤鱼\n4件", "已接单\n阿东\n烤鱼\n2件");
        // The finished five-piece order must not leak into the 已处理 tab.
        assertFalse(page(sale).contains("5件"));
        Screens.click(main, "已完成");
        showsTab(Screens.next(main), "已完成", "已完成\n小北\n烤鱼\n5件", "已完成\n阿东\n烤鱼\n3件");
        Screens.click(main, "乐惠");
        sale = Screens.next(main);
        showsTab(sale, "乐惠", "小北\n乐惠码：", "阿东\n乐惠码：");
        // 小北's lehui row pays 23000 of 25000 cents and 阿东's pays 11000 of 12000.
        assertTrue(page(sale), page(sale).contains("￥230.00\n消费：￥250.00") && page(sale).contains("￥110.00\n消费：￥120.00"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1800dp")
    public void orderSearchOpensWithTheBarAndFindsTheBuyer() {
        shopWithOrders("1395000001");
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "订单搜索");
        MyOrderSaleListActivity sale = Screens.next(main);
        EditText key = (EditText) sale.findViewById(R.id.edit_search);
        assertTrue("no search bar", key != null && key.isShown());
        // Opened from 订单搜索, the tabs are hidden under the search bar.
        assertNotEquals(View.VISIBLE, sale.mTabLayout.getVisibility());
        key.setText("阿东");
        Screens.click(sale, "搜索");
        CommandRun.idleUntil(() -> Screens.shown(sale.frameLayout).contains("2件"));
        String found = Screens.shown(sale.frameLayout);
        // The search by 阿东 must find both of 阿东's orders, the accepted two pieces and the finished
        // three, and none of 小北's.
        assertTrue(found, found.contains("阿东\n烤鱼\n2件") && found.contains("阿东\n烤鱼\n3件") && !found.contains("小北"));
        key.setText("老王");
        Screens.click(sale, "搜索");
        // Waits until the earlier results are replaced before checking the empty panel.
        CommandRun.idleUntil(() -> !Screens.shown(sale.frameLayout).contains("阿东"));
        assertTrue(Screens.shown(sale.frameLayout).contains("暂无订单"));
        // Back closes the search bar and leaves the activity open, so its tabs can be clicked
        // again.
        sale.onBackPressed();
        CommandRun.idle(10);
        Screens.click(sale, "已处理");
        showsTab(sale, "已处理", "已接单\n小北\n烤鱼\n4件", "已接单\n阿东\n烤鱼\n2件");
    }
}
