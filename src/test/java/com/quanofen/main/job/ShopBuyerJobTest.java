package com.quanofen.main.job;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.Address;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.RestEntityAddTimeLine;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.fragment.business.ShopOwnerScreensTest;
import com.quanofen.main.fragment.contact.ContactPinnedListFragmentTest;
import com.quanofen.main.refreshview.RefreshListView;
import com.quanofen.model.entity.shop.ShopServiceSettingsEntity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.pay.WalletModel;
import com.quanofen.model.shop.ShopModel;
import com.quanofen.rxutil.RxRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A buyer follows a shop found nearby (applying twice is told the application is on its way),
 * reads its timeline and orders from its products; the shop's owner gets the friend application.
 * A product's detail offers the call and consultation buttons and no other.
 * Orders paid on delivery and online show so in the seller's order list. An order paid on delivery
 * waits for the seller at once: the buyer may cancel it, the seller accepts it and finishes it by its
 * consumer code, and no wallet is credited for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class ShopBuyerJobTest extends WithRestServer {

    /** Registers the buyer (password buyer1) with a default delivery address. */
    static void buyerWithAddress(String mobile, String name) {
        CommandRun.registerAndLogin(mobile, "buyer1", name);
        Address home = new Address();
        home.setName("家");
        home.setConsigneeName(name);
        home.setPhone(mobile);
        home.setLocation(new Location(30.66, 104.07, "春熙路1号"));
        home.setAddressIsDefault(true);
        CommandRun<Boolean> added = new CommandRun<>();
        added.run(GCCoreManager.getInstance().GetAddressAdd(added, home)).value();
        // Loaded once, as the address screen loads it after an address is added: the phone keeps
        // the list, and the order preview shows its default first
        CommandRun<ArrayList<Address>> addresses = CommandRun.last();
        addresses.run(GCCoreManager.getInstance().GetAddress(addresses));
    }

    /** From the shop's page: one more piece into the cart, then the cart's 结算; the order preview. */
    static Activity preview(Activity shop) {
        shop.findViewById(R.id.btn_plus).performClick();
        CommandRun.idle(20);
        shop.findViewById(R.id.fab_cart).performClick();
        CommandRun.idle(10);
        Activity cart = Screens.next(shop);
        Screens.click(cart, "结算");
        return cart;
    }

    /**
     * The order preview, the way to pay chosen, a note typed in the 备注 field, 提交订单; the new order's
     * screen: paid on delivery it waits for the seller, paid online it waits for the payment.
     */
    private static Activity orderFromPreview(Activity shop, String payWay, String note) {
        Activity cart = preview(shop);
        Screens.click(cart, payWay);
        ShopOwnerScreensTest.byHint(cart.getWindow().getDecorView(), "备注").setText(note);
        CommandRun.idle(5);
        Screens.button(cart.getWindow().getDecorView(), "提交订单").performClick();
        CommandRun.idle(10);
        Activity order = Screens.next(cart);
        String shown = Screens.shown(order);
        boolean onDelivery = payWay.equals("货到付款");
        assertTrue(shown, shown.contains(onDelivery ? "待接单" : "待付款") && shown.contains("支付宝支付") != onDelivery
                && shown.contains(note));
        return order;
    }

    /**
     * The seller opens the shop with the product and turns on its 货到付款 under 店铺服务; the buyer, with
     * an address, starts the app and opens the shop from the home page.
     */
    private static Activity codShopOpenedBy(String buyer, String buyerName, String seller, String name, String product, long price) {
        Jobs.openShop(seller, name, product, price);
        ShopServiceSettingsEntity service = new ShopServiceSettingsEntity();
        service.cod = true;
        OrderFixture.await(ShopModel.saveShopServiceSettings(service));
        buyerWithAddress(buyer, buyerName);
        ContactPinnedListFragmentTest.loginFirst(buyer, "buyer1");
        MainActivity main = Screens.start();
        Screens.click(main, name);
        return Screens.next(main);
    }

    /** A list's load-more switched off through its binding leaves its pull-to-refresh on. */
    @Test
    public void switchingLoadMoreOffKeepsPullToRefresh() {
        RefreshListView list = new RefreshListView(RuntimeEnvironment.getApplication());
        boolean[] refreshed = {false};
        list.setRefreshListViewListener(new RefreshListView.RefreshListViewListener() {
            @Override
            public void onRefresh() {
                refreshed[0] = true;
            }

            @Override
            public void onLoadMore() {
            }
        });
        RxRefreshListView.pullLoadEnable(list).call(false);
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 1000, 0));
        assertTrue(refreshed[0]);
    }

    @Test
    public void theSellerSeesHowEachOrderIsPaid() {
        Activity shop = codShopOpenedBy("13926000612", "小七", "13926000611", "二六饺子", "水饺", 1200);
        orderFromPreview(shop, "货到付款", "不要香菜");
        orderFromPreview(shop, "在线支付", "多放醋");

        ContactPinnedListFragmentTest.loginFirst("13926000611", "seller1");
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "销售订单");
        Activity sale = Screens.next(main);
        Screens.click(sale, "搜索");
        ((EditText) sale.findViewById(R.id.edit_search)).setText("小七");
        Screens.click(sale.findViewById(R.id.btn_search), "搜索");
        CommandRun.idleUntil(() -> Screens.find(sale.getWindow().getDecorView(), "待付款") != null);
        // newest first: the order paid online, then the one paid on delivery
        String shown = Screens.shown(sale);
        assertTrue(shown, shown.matches("(?s).*在线支付.*线下支付.*") && !shown.matches("(?s).*线下支付.*在线支付.*"));
    }

    @Test
    public void anOrderPaidOnDeliveryIsAcceptedAndFinishedOutsideTheWallets() {
        Activity shop = codShopOpenedBy("13941000002", "小八", "13941000001", "二六包子", "肉包", 300);
        Activity cancelled = orderFromPreview(shop, "货到付款", "明早再送");
        orderFromPreview(shop, "货到付款", "多要辣椒");
        Screens.click(cancelled, "取消订单");
        Screens.clickInDialog("确定");
        CommandRun.idle(10);
        assertTrue(Screens.shown(cancelled), Screens.shown(cancelled).contains("已取消"));

        CommandRun.login("13941000001", "seller1");
        Jobs.startService();
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "待处理");
        Activity sale = Screens.next(main);
        assertTrue(Screens.shown(sale), Screens.shown(sale).contains("多要辣椒"));
        Screens.click(sale, "确认接单");
        assertTrue(Screens.shown(sale).contains("已接单"));

        CommandRun.login("13941000002", "buyer1");
        main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "我的订单");
        Activity bought = Screens.next(main);
        Screens.click(bought, "肉包");
        String code = ((TextView) Screens.next(bought).findViewById(R.id.text_order_code)).getText().toString();

        CommandRun.login("13941000001", "seller1");
        main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "消费码验证");
        Jobs.typeInDialog(code);
        Screens.clickInDialog("确定");
        String done = Screens.shown(Screens.next(main));
        assertTrue(done, done.contains("已完成"));
        // the money changed hands at the door: neither wallet took or gave any
        assertEquals(0L, (long) OrderFixture.await(WalletModel.getWalletAccountInfo()));
        CommandRun.login("13941000002", "buyer1");
        assertEquals(0L, (long) OrderFixture.await(WalletModel.getWalletAccountInfo()));
    }

    @Test
    public void buyerFollowsTheShopReadsItsTimelineAndOrders() {
        Jobs.openShop("13926000601", "二六面馆", "牛肉面", 1800);
        RestEntityAddTimeLine post = new RestEntityAddTimeLine();
        post.setContent("今日新品：红油牛肉面");
        post.setPics("http://img.example/noodle.jpg");
        CommandRun<Long> posted = new CommandRun<>();
        posted.run(GCCoreManager.getInstance().GetShopTimeLineAdd(posted, post)).value();
        buyerWithAddress("13926000602", "小六");

        ContactPinnedListFragmentTest.loginFirst("13926000602", "buyer1");
        MainActivity main = Screens.start();
        Screens.click(main, "二六面馆");
        Activity shop = Screens.next(main);
        AdapterView<?> pictures = (AdapterView<?>) shop.findViewById(R.id.gridview_status);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        CommandRun.idle(10);
        assertTrue(Screens.shown(Screens.next(shop)).contains("今日新品：红油牛肉面"));

        Screens.click(shop, "添加好友");
        Screens.clickInDialog("确定");
        assertEquals("请等待对方确认", ShadowToast.getTextOfLatestToast());
        Screens.click(shop, "添加好友");
        Screens.clickInDialog("确定");
        assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());

        assertTrue(Screens.shown(orderFromPreview(shop, "在线支付", "面要软一点")).contains("牛肉面"));

        ContactPinnedListFragmentTest.loginFirst("13926000601", "seller1");
        Jobs.startService();
        main = Screens.start();
        Screens.click(main, "联系人");
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_headview_new_friends_count)).getText().toString());
        Screens.click(main, "新的朋友");
        String news = Screens.shown(Screens.next(main));
        assertTrue(news.contains("小六") && news.contains("同意"));
    }

    @Test
    public void productDetailOffersCallAndConsultationOnly() {
        Jobs.openShop("13926000621", "二六果铺", "脐橙", 900);
        CommandRun.registerAndLogin("13926000622", "buyer1", "小橙");
        MainActivity main = Screens.start();
        Screens.click(main, "二六果铺");
        Activity shop = Screens.next(main);
        Screens.click(shop, "脐橙");
        Activity detail = Screens.next(shop);
        assertEquals("拨打电话\n咨询\n", Screens.shown(detail.findViewById(R.id.ll_bottom)));
    }
}
