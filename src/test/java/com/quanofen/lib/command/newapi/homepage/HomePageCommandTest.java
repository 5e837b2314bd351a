/*
 * Opens a shop at one point and places the user at almost the same point, both as the user's
 * position and as the search location in LocationCache. It then checks that the home page command
 * lists that shop first.
 */
package com.quanofen.lib.command.newapi.homepage;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.lib.result.GCSearchResult;
import com.quanofen.model.cache.LocationCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The home (discover) tab's list: a shop opened near where the user is comes first on the home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class HomePageCommandTest extends WithRestServer {

    @Test
    public void homePageListsTheNearestShopFirst() {
        CommandRun.registerAndLogin("13906482710", "secret1", "小周");
        GCCoreManager core = GCCoreManager.getInstance();
        UIMyShopEntity shop = new UIMyShopEntity();
        shop.setTitle("小周面包");
        shop.setName("小周");
        shop.setTel("0755-12345678");
        shop.setAddress("深圳市福田区");
        shop.setLat(22.5431);
        shop.setLon(114.0579);
        CommandRun<Boolean> opened = new CommandRun<>();
        // The shop must be open before the home list is read, so value() waits for the open to
        // finish.
        opened.run(core.GetShopOpen(opened, shop)).value();
        Location here = new Location(22.543, 114.0578, "深圳市");
        // The user position and the search location are both set to a point a few metres from the
        // shop.
        LocationCache.getInstance().setUserLatLon(here);
        LocationCache.getInstance().setSearchLocation(here);

        CommandRun<GCSearchResult> home = new CommandRun<>();
        home.run(core.homePage().HomePage(home));
        // Only the first item is checked, so nearer shops from other tests would change the
        // answer.
        assertEquals("小周面包", home.value().getItems().get(0).getTitle());
    }
}
