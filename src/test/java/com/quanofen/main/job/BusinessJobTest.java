/*
 * Each test first builds its data through model calls and the RestServer store, then drives the
 * screens. It switches the logged-in user whenever a call must come from the buyer, the seller or
 * a staff member. The screens are reached through assistant, which logs in, starts the background
 * service and opens 我的 → 商家助手. Results are read back from shown text, the report WebView's loaded
 * HTML, the saved CSV file or the latest dialog. Preferences outlive a test, so the business flag
 * is cleared after each one.
 */
package com.quanofen.main.job;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.fragment.business.ShopOwnerScreensTest;
import com.quanofen.main.util.PreferenceUtils;
import com.quanofen.model.entity.order.Order2Entity;
import com.quanofen.model.entity.sell.ShopEmployeeEntity;
import com.quanofen.model.entity.shop.LeihuiEntity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.order.OrderModel;
import com.quanofen.model.sell.SellModel;
import com.quanofen.model.shop.ShopModel;
import com.quanofen.stub.server.RestServer;
import com.quanofen.viewmodel.order.LehuiCreateOrderViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seller's assistant (商家助手): the report page, which a 接单员 reads for the shop as its owner
 * does, lists the shop's finished orders with their total and exports them as CSV (a cancelled
 * export saves nothing); the order search finds a paid lehui order by the buyer's name or mobile,
 * and a blank search does nothing; staff added under 管理 → 人员管理 (an id of
 * no user is refused) get their role's 我的 when they log in, and the 接单员 sees and accepts the
 * shop's paid order.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessJobTest extends WithRestServer {

    /**
     * Preferences outlive each test's activities, so this clears the business flag and the next
     * test starts from the user's tabs, whatever this one switched to.
     */
    @After
    public void leaveBusinessTabs() {
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setBusiness(false);
    }

    /**
     * Logs in before the service starts, so the service and the screens both run as that user;
     * returns MainActivity left on 商家助手's page.
     */
    private static MainActivity assistant(String mobile, String pwd) {
        CommandRun.login(mobile, pwd);
        Jobs.startService();
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "商家助手");
        return main;
    }

    @Test
    public void reportShowsTheFinishedOrdersAndExportsThem() throws Exception {
        // The staff user is registered first, so its id exists before addSellShopEmployee makes it
        // the shop's order taker.
        long staff = CommandRun.registerAndLogin("13970000001", "staff1", "阿亮").getUserId();
        long[] shop = OrderFixture.openShop("13927300001", "老街面馆", "牛肉面", 1500);
        OrderFixture.await(SellModel.addSellShopEmployee(staff, ShopEmployeeEntity.EMPLOYEE_TYPE_ORDER));
        CommandRun.registerAndLogin("13927300002", "buyer2", "小王");
        // Two orders, of 2 and 3 bowls at 1500 each, placed as the buyer; markPaid then sets them
        // paid on the server without any payment screen.
        long[] orders = {OrderFixture.order(shop[0], shop[1], 2), OrderFixture.order(shop[0], shop[1], 3)};
        Order2Entity[] placed = new Order2Entity[orders.length];
        for (long order : orders)
            RestServer.store().markPaid(order);
        // Accepting must come from the seller's login, and completing needs each order's
        // confirmCode, which the loop below reads as the buyer.
        CommandRun.login("13927300001", "seller1");
        for (long order : orders)
            OrderFixture.await(OrderModel.sellAcceptOrder(order));
        CommandRun.login("13927300002", "buyer2");
        for (int i = 0; i < orders.length; i++)
            placed[i] = OrderFixture.await(OrderModel.getOrder(orders[i])).order;
        CommandRun.login("13927300001", "seller1");
        for (Order2Entity order : placed)
            OrderFixture.await(OrderModel.sellCompleteOrder(order.confirmCode));

        MainActivity main = assistant("13970000001", "staff1");
        Screens.click(main, "报表");
        // the report starts from the first of the month picked
        main.findViewById(R.id.edit_start_date).performClick();
        // OK keeps the date the picker already holds.
        Screens.clickInDialog("OK");
        Screens.click(main, "确定");
        // The report is loaded into the WebView as HTML data, so the last loadDataWithBaseURL call
        // holds the whole page.
        String page = shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // Amounts are in yuan: 2 × 1500 cents is 30.0, 3 × 1500 is 45.0, and the footer sums them
        // to 75.0.
        assertTrue(page, page.contains("<td>" + placed[0].orderCode + "</td><td>牛肉面</td><td>30.0</td>")
                && page.contains("<td>" + placed[1].orderCode + "</td><td>牛肉面</td><td>45.0</td>") && page.contains("合计：75.0元"));

        // The first export is cancelled, so a csv dialog can only come from the second, confirmed
        // one.
        Screens.click(main, "导出");
        Screens.clickInDialog("取消");
        Screens.click(main, "导出");
        Screens.clickInDialog("确定");
        // The save finishes after the click, so this waits until the latest dialog is an
        // AlertDialog whose message mentions csv.
        CommandRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()).contains("csv"));
        String saved = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(saved, saved.startsWith("文件已保存到："));
        // The message is the fixed prefix followed by the saved file's path.
        File csv = new File(saved.substring("文件已保存到：".length()));
        // The file must sit directly in a directory named Gridy.
        assertEquals("Gridy", csv.getParentFile().getName());
        String rows = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
        // The first line is the header, then one row per order with code, product, amount and a
        // completion time that is not checked.
        assertTrue(rows, rows.startsWith("订单号,商品,金额,完成时间\n" + placed[0].orderCode + ",牛肉面,30.0,")
                && rows.contains("\n" + placed[1].orderCode + ",牛肉面,45.0,"));
    }

    @Test
    public void orderSearchFindsThePaidLehuiOrder() {
        long[] shop = OrderFixture.openShop("13927300011", "周记火锅", "锅底", 5000);
        LeihuiEntity lehui = new LeihuiEntity();
        lehui.cost = 10000L;
        lehui.free = 1000L;
        lehui.enable = true;
        // The shop's lehui rule, cost 10000 and free 1000, enabled; the 实付 checked at the end
        // comes out of it.
        OrderFixture.await(ShopModel.saveLehui(lehui));
        CommandRun.registerAndLogin("13927300012", "buyer1", "小周");
        // The view model is built without a view and used directly to place the buyer's lehui
        // order. bindUi loads the shop's lehui and fires getLoadComplete, which must arrive before
        // an amount is set.
        LehuiCreateOrderViewModel viewModel = new LehuiCreateOrderViewModel(null);
        CommandRun<Object> loaded = new CommandRun<>();
        viewModel.getLoadComplete().subscribe(loaded);
        viewModel.bindUi(shop[0]);
        loaded.await();
        // 250 yuan; the 实付 checked below is 230, which fits 10 yuan off for each full 100 yuan
        // under this rule.
        viewModel.setOrderAmount().call("250");
        CommandRun<Long> saved = new CommandRun<>();
        // saveOrder hands the new order's id to the callback; marking that order paid lets the
        // seller's search find it.
        viewModel.saveOrder(saved::onNext);
        RestServer.store().markPaid(saved.await().value());
        viewModel.onDestroy();

        MainActivity main = assistant("13927300011", "seller1");
        Screens.click(main, "搜索");
        Activity search = Screens.next(main);
        EditText key = (EditText) search.findViewById(R.id.edit_search);
        // A key of only spaces must not list the buyer's order.
        key.setText("  ");
        Screens.click(search, "搜索");
        assertFalse(Screens.shown(search).contains("小周"));
        key.setText("小周");
        Screens.click(search, "搜索");
        // A name match shows the buyer's name, mobile and order count on consecutive lines.
        assertTrue(Screens.shown(search), Screens.shown(search).contains("小周\n13927300012\n共1单"));
        key.setText("老王");
        Screens.click(search, "搜索");
        // An unmatched name must not leave the earlier result on screen.
        assertFalse(Screens.shown(search), Screens.shown(search).contains("小周"));
        // The mobile finds the same order, and its row shows the amount actually paid.
        key.setText("13927300012");
        Screens.click(search, "搜索");
        assertTrue(Screens.shown(search), Screens.shown(search).contains("实付： ￥230.00"));
    }

    @Test
    public void staffAddedByTheOwnerSeeTheirRole() {
        // Both staff users exist before the owner adds them, since the add dialog takes their user
        // ids.
        long taker = CommandRun.registerAndLogin("13927300021", "staff1", "阿明").getUserId();
        long courier = CommandRun.registerAndLogin("13927300022", "staff2", "小蔡").getUserId();
        long[] shop = OrderFixture.openShop("13927300023", "阿明面馆", "炸酱面", 1200);
        MainActivity main = assistant("13927300023", "seller1");
        Screens.click(main, "管理");
        Screens.click(main, "人员管理");
        Activity people = Screens.next(main);
        // No user has this id, so the refusal must show 用户不存在 rather than the generic 系统繁忙.
        addStaff(people, "接单员", 2000000000L);
        String refused = Screens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(refused, refused.contains("用户不存在") && !refused.contains("系统繁忙"));
        Screens.clickInDialog("OK");
        addStaff(people, "接单员", taker);
        addStaff(people, "配送员", courier);
        // Each added staff member is listed as kind:name.
        assertTrue(Screens.shown(people), Screens.shown(people).contains("接单员:阿明") && Screens.shown(people).contains("配送员:小蔡"));
        // The owner went through 商家助手, so the flag is cleared here for the staff logins below to
        // start in the user's tabs.
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setBusiness(false);
        CommandRun.registerAndLogin("13927300024", "buyer1", "小吴");
        // A new buyer's paid order at the shop, for the order taker to accept.
        RestServer.store().markPaid(OrderFixture.order(shop[0], shop[1], 2));

        CommandRun.login("13927300021", "staff1");
        main = Screens.start();
        Screens.click(main, "我的");
        // The order taker's 我的 lists these rows in this order, 待处理 and 乐惠 included.
        assertTrue(Screens.shown(main), Screens.shown(main).contains("待处理\n已处理\n已完成\n乐惠\n订单搜索\n销售订单\n商家助手"));
        Screens.click(main, "销售订单");
        String sales = Screens.shown(Screens.next(main));
        assertTrue(sales, sales.contains("炸酱面"));
        Screens.click(main, "待处理");
        Activity sale = Screens.next(main);
        // Accepting from the 待处理 detail turns the order's status to 已接单.
        Screens.click(sale, "确认接单");
        assertTrue(Screens.shown(sale), Screens.shown(sale).contains("已接单"));
        CommandRun.login("13927300022", "staff2");
        main = Screens.start();
        Screens.click(main, "我的");
        // The courier's 我的 shows the name and user id, then 订单通知 where the taker has 待处理, and no
        // 乐惠 row.
        assertTrue(Screens.shown(main), Screens.shown(main).contains("小蔡\n" + courier + "\n订单通知\n已处理\n已完成\n订单搜索\n销售订单\n商家助手"));
    }

    /** 人员管理's add button: the kind picked, the user's id typed where it asks for his 格子号, 确定. */
    private static void addStaff(Activity people, String kind, long userId) {
        // The add button reads 加为好友; its dialog first asks for the kind, then the id.
        Screens.click(people, "加为好友");
        Screens.clickInDialog(kind);
        ShopOwnerScreensTest.byHint(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入格子号").setText(String.valueOf(userId));
        Screens.clickInDialog("确定");
        // Lets the add request and the list refresh finish before the caller reads the screen or
        // the dialog.
        CommandRun.idle(20);
    }

    /**
     * The tall screen lets both order rows be laid out at once.
     */
    @Test
    @Config(qualifiers = "w360dp-h1800dp")
    public void orderManagementRowsShowTheirTotals() {
        long[] shop = OrderFixture.openShop("13927300031", "南门米线", "米线", 1200);
        CommandRun.registerAndLogin("13927300032", "buyer2", "小唐");
        long two = OrderFixture.order(shop[0], shop[1], 2);
        long three = OrderFixture.order(shop[0], shop[1], 3);
        RestServer.store().markPaid(two);
        RestServer.store().markPaid(three);
        CommandRun.login("13927300031", "seller1");
        // Both orders are paid and accepted before the page opens.
        OrderFixture.await(OrderModel.sellAcceptOrder(two));
        OrderFixture.await(OrderModel.sellAcceptOrder(three));

        MainActivity main = assistant("13927300031", "seller1");
        Screens.click(main, "管理");
        Screens.click(main, "订单管理");
        Activity orders = Screens.next(main);
        // The rows load after the page opens, so this waits for a 合计 to show.
        CommandRun.idleUntil(() -> Screens.shown(orders).contains("合计"));
        String rows = Screens.shown(orders);
        // 2 × 1200 cents is ￥24.00 and 3 × 1200 is ￥36.00.
        assertTrue(rows, rows.contains("2件商品 合计： ￥24.00") && rows.contains("3件商品 合计： ￥36.00"));
    }
}
