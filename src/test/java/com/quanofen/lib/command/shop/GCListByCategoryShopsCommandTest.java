package com.quanofen.lib.command.shop;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.command.category.GCCategoryCityListCommand;
import com.quanofen.lib.command.category.GCCategoryListCommand;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.lib.result.GCSearchResult;
import com.quanofen.lib.result.GCShopSuggestResult;
import com.quanofen.model.cache.LocationCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Nearby shops: an opened shop is found by its category near it, by keyword search and in the
 * suggestions, and not beyond the chosen distance; a shop its owner hides is not listed. The
 * category lists, of the user's place and of a city, answer the caller that asks for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class GCListByCategoryShopsCommandTest extends WithRestServer {

    /** Where the location service has put the user, as it does when the app starts. */
    @Before
    public void locate() {
        LocationCache.getInstance().setUserLatLon(new Location(31.23, 121.47, "上海市"));
    }

    @Test
    public void openedShopIsListedSearchedAndSuggestedNearby() {
        CommandRun.registerAndLogin("13907000001", "secret1", "小李");
        GCCoreManager core = GCCoreManager.getInstance();
        UIMyShopEntity shop = GCShopOpenCommandTest.shop("小李咖啡");
        shop.setLat(31.2301);
        shop.setLon(121.4701);
        CommandRun<Boolean> opened = new CommandRun<>();
        opened.run(core.GetShopOpen(opened, shop)).value();
        Location near = new Location(31.23, 121.47, "人民广场");

        CommandRun<GCSearchResult> listed = new CommandRun<>();
        listed.run(core.GetByCategoryShops(listed, 0, near, "distance", 1000, -1, null));
        assertEquals("小李咖啡", listed.value().getItems().get(0).getTitle());

        CommandRun<GCSearchResult> far = new CommandRun<>();
        far.run(core.GetByCategoryShops(far, 0, new Location(39.9, 116.4, "天安门"), "distance", 1000, -1, null));
        for (int i = 0; i < far.value().getItems().size(); i++)
            assertTrue(!"小李咖啡".equals(far.value().getItems().get(i).getTitle()));

        CommandRun<GCSearchResult> found = new CommandRun<>();
        core.getSearch4(0, "咖啡", near, "distance", 0, -1, null).subscribe(found);
        assertEquals("小李咖啡", found.await().value().getItems().get(0).getTitle());

        CommandRun<GCShopSuggestResult> suggested = new CommandRun<>();
        suggested.run(core.GetShopSuggest2(suggested, "咖啡", 10));
        assertTrue(suggested.value().suggest.contains("小李咖啡"));
    }

    @Test
    public void hiddenShopIsNotListed() {
        CommandRun.registerAndLogin("13907000002", "secret1", "小陈");
        GCCoreManager core = GCCoreManager.getInstance();
        UIMyShopEntity shop = GCShopOpenCommandTest.shop("小陈茶馆");
        shop.setLat(30.2701);
        shop.setLon(120.1601);
        CommandRun<Boolean> opened = new CommandRun<>();
        opened.run(core.GetShopOpen(opened, shop)).value();
        CommandRun<Boolean> hidden = new CommandRun<>();
        hidden.run(core.GetShopHide(hidden, true)).value();

        CommandRun<GCSearchResult> listed = new CommandRun<>();
        listed.run(core.GetByCategoryShops(listed, 0, new Location(30.27, 120.16, "西湖"), "distance", 1000, -1, null));
        assertTrue(listed.value().getItems().isEmpty());
    }

    /** run fails with "no answer" when a command never tells its caller. */
    @Test
    public void categoryListsAnswerTheirCaller() {
        CommandRun<Boolean> local = new CommandRun<>();
        local.run(new GCCategoryListCommand(local));
        CommandRun<Boolean> roam = new CommandRun<>();
        roam.run(new GCCategoryCityListCommand(roam, "北京"));
    }
}
