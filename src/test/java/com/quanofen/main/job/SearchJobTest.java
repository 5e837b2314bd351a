package com.quanofen.main.job;

import android.app.Activity;
import android.widget.EditText;

import com.quanofen.lib.Observable.savedb.SaveDBSearch;
import com.quanofen.lib.Observable.savedb.SaveDBShopSearch;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.entity.JsonEntitySearch;
import com.quanofen.lib.entity.JsonEntityShopSearch;
import com.quanofen.lib.entity.RestEntityShopSearch;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.lib.result.GCShopSuggestResult;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.fragment.nearby.BaseFilterFragment;
import com.quanofen.model.entity.FilterEntity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.order.OrderModel;
import com.quanofen.model.order.ScoreModel;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Keyword search from the nearby tab: a word no shop holds suggests nothing; a word a shop's name
 * holds suggests it, and the suggestion lists the shops that match, not the others. A category's
 * or a keyword's shops sort by their buyers' scores or by distance; a shop's page counts its deals.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest extends WithRestServer {

    private static void openShop(String mobile, String title, String tags) {
        CommandRun.registerAndLogin(mobile, "seller1", title);
        UIMyShopEntity shop = new UIMyShopEntity();
        shop.setTitle(title);
        shop.setName(title);
        shop.setTags(tags);
        CommandRun<Boolean> opened = new CommandRun<>();
        opened.run(GCCoreManager.getInstance().GetShopOpen(opened, shop)).value();
    }

    @Test
    public void keywordShowsTheShopsThatHoldIt() {
        openShop("13927200001", "青石桥面馆", "牛肉面");
        openShop("13927200002", "青石桥茶馆", "盖碗茶");
        CommandRun.registerAndLogin("13927200003", "secret3", "小王");
        Activity search = searchPage(Screens.start(), "酸菜鱼");
        EditText keyword = (EditText) search.findViewById(R.id.edit_search);
        assertNull(Screens.find(search.getWindow().getDecorView(), "青石桥面馆"));
        keyword.setText("青石桥");
        CommandRun.idle(10);
        Screens.click(search, "青石桥面馆");

        Activity results = Screens.next(search);
        CommandRun.idle(10);
        String shown = Screens.shown(results);
        assertTrue(shown, shown.contains("搜索: 青石桥面馆") && shown.contains("青石桥面馆\n牛肉面"));
        assertFalse(shown, shown.contains("青石桥茶馆"));
    }

    /**
     * A category's results: the sort and distance panels list the server's labels, and a choice shows
     * on its tab and orders or picks the shops: 评价最高 puts the one its buyers score better first,
     * though farther, 距离最近 the nearer one, and 1千米 leaves the farther one out. The nearer one's
     * page counts its two finished orders of the month and its share of high scores (one of two).
     */
    @Test
    public void sortAndDistanceFiltersOrderTheShops() {
        CommandRun<GCShopSuggestResult> hotpot = new CommandRun<>();
        int category = hotpot.run(GCCoreManager.getInstance().GetShopSuggest2(hotpot, "火锅", 10)).value().uiCategory.id;
        long[] near = openShop("13927200021", "老码头火锅", category, 30.6600);
        long[] far = openShop("13927200022", "蜀九香火锅", category, 30.6800);
        CommandRun.registerAndLogin("13927200013", "buyer1", "小王");
        scoredOrder(near, "13927200021", "13927200013", 4);
        scoredOrder(near, "13927200021", "13927200013", 10);
        scoredOrder(far, "13927200022", "13927200013", 10);
        Activity search = searchPage(Screens.start(), "火锅");
        Screens.click(search, "火锅");
        Activity results = Screens.next(search);

        Screens.click(results, "默认排序");
        String sorts = Screens.shown(results);
        assertTrue(sorts, sorts.contains("距离最近\n评价最高") && !sorts.contains("score"));
        sortsPutFirst(results, "蜀九香火锅", "老码头火锅");
        Screens.click(results, "附近");
        String distances = Screens.shown(results);
        assertTrue(distances, distances.contains("500米\n1千米\n3千米\n5千米"));
        Screens.click(results, "1千米");
        CommandRun.idle(10);
        String tabs = Screens.shown(results);
        assertTrue(tabs, tabs.contains("1千米") && tabs.contains("距离最近") && tabs.contains("老码头火锅") && !tabs.contains("蜀九香火锅"));
        Screens.click(results, "老码头火锅");
        String shop = Screens.shown(Screens.next(results));
        assertTrue(shop, shop.contains("2\n月成交") && shop.contains("50%\n好评率"));
    }

    /**
     * A keyword's results offer the same sorts as a category's: 评价最高 puts the better scored,
     * farther shop first, 距离最近 the nearer.
     */
    @Test
    public void keywordResultsSortTheShops() {
        long[] near = openShop("13980000001", "玉林小馆", 0, 30.6600);
        long[] far = openShop("13980000002", "玉林酒家", 0, 30.6800);
        CommandRun.registerAndLogin("13980000003", "buyer1", "小九");
        scoredOrder(near, "13980000001", "13980000003", 4);
        scoredOrder(far, "13980000002", "13980000003", 10);
        Activity search = searchPage(Screens.start(), "玉林");
        Screens.button(search.getWindow().getDecorView(), "搜索").performClick();
        Activity results = Screens.next(search);
        CommandRun.idle(10);

        Screens.click(results, "默认排序");
        sortsPutFirst(results, "玉林酒家", "玉林小馆");
    }

    /** A filter group built from the main list, or from the extra list, holds it in that field alone. */
    @Test
    public void filterGroupFactoriesFillTheirOwnList() {
        List<FilterEntity> list = Collections.singletonList(FilterEntity.newNameEntity("score", "评价最高"));
        BaseFilterFragment.FilterGroup items = BaseFilterFragment.FilterGroup.ofItems(list);
        assertTrue(items.items == list && items.extraItems == null);
        BaseFilterFragment.FilterGroup extra = BaseFilterFragment.FilterGroup.ofExtra(list);
        assertTrue(extra.extraItems == list && extra.items == null);
    }

    /** A search reply, or a shop search reply, without its id list cannot be saved, and the result says so, not OK. */
    @Test
    public void searchRepliesWithoutIdsAreNotReportedOk() {
        RestEntityShopSearch search = new RestEntityShopSearch();
        search.setKeyword("面馆");
        search.setPage(1);
        search.setPageSize(10);
        JsonEntitySearch reply = new JsonEntitySearch();
        reply.setItems(new ArrayList<>());
        ResultCode code = new SaveDBSearch().call(search, reply, new GridyArrayList()).getResultCode();
        assertFalse(code.name(), code.getIsOk());
        JsonEntityShopSearch shopReply = new JsonEntityShopSearch();
        shopReply.setItems(new ArrayList<>());
        code = new SaveDBShopSearch().call(search, shopReply, new GridyArrayList()).getResultCode();
        assertFalse(code.name(), code.getIsOk());
    }

    /** The home page's search field tapped and the text typed: the search page, with its suggestions. */
    public static Activity searchPage(MainActivity main, String text) {
        main.findViewById(R.id.edit_search).performClick();
        Activity search = Screens.next(main);
        ((EditText) search.findViewById(R.id.edit_search)).setText(text);
        CommandRun.idle(10);
        return search;
    }

    /** The open sort panel's 评价最高 lists the better scored shop first, then 距离最近 the nearer. */
    private static void sortsPutFirst(Activity results, String better, String nearer) {
        Screens.click(results, "评价最高");
        CommandRun.idle(10);
        String best = Screens.shown(results);
        assertTrue(best, best.matches("(?s).*" + better + "\n.*" + nearer + "\n.*"));
        Screens.click(results, "评价最高");
        Screens.click(results, "距离最近");
        CommandRun.idle(10);
        String nearest = Screens.shown(results);
        assertTrue(nearest, nearest.matches("(?s).*" + nearer + "\n.*" + better + "\n.*"));
    }

    /** Opens the shop in the category at the place (latitude; the phone's longitude), as its owner's settings put it; gives {shopId, productId}. */
    private static long[] openShop(String mobile, String title, int category, double lat) {
        long[] ids = OrderFixture.openShop(mobile, title, "锅底", 3000);
        UIMyShopEntity shop = new UIMyShopEntity();
        shop.setTitle(title);
        shop.setName(title);
        shop.categoryId = category;
        shop.setLat(lat);
        shop.setLon(104.0660);
        CommandRun<Boolean> updated = new CommandRun<>();
        updated.run(GCCoreManager.getInstance().GetShopUpdate(updated, shop)).value();
        return ids;
    }

    /** The buyer's order at the shop, accepted by its seller, received and scored by the buyer. */
    private static void scoredOrder(long[] shop, String seller, String buyer, int score) {
        CommandRun.login(buyer, "buyer1");
        long order = OrderFixture.order(shop[0], shop[1], 1);
        RestServer.store().markPaid(order);
        CommandRun.login(seller, "seller1");
        await(OrderModel.sellAcceptOrder(order));
        CommandRun.login(buyer, "buyer1");
        await(OrderModel.buyCompleteOrder(order));
        await(ScoreModel.addBuyScore(order, score, "", ""));
    }
}
