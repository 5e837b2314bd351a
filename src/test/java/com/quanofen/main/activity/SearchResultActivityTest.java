/*
 * Checks that a place picked on the map leads to a list of the shops around it, ordered by
 * distance. openShop gives each shop its own freshly registered account and opens the shop at the
 * given coordinates. The test then goes from MainActivity to the map and on to the list. It reads
 * the map's address text first, so the list screen can be checked against that text and tapped
 * through it.
 */
package com.quanofen.main.activity;

import android.app.Activity;
import android.widget.TextView;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.main.R;
import com.quanofen.main.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * Nearby on the map: the user picks a place on the map (附近 → 地图 → 选择) and sees the shops
 * around it, nearest first.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest extends WithRestServer {

    /**
     * The account registered here is the one logged in when GetShopOpen runs, and the title also
     * serves as the shop's name.
     */
    private static void openShop(String mobile, String title, double lat, double lon) {
        CommandRun.registerAndLogin(mobile, "seller1", title);
        UIMyShopEntity shop = new UIMyShopEntity();
        shop.setTitle(title);
        shop.setName(title);
        shop.setLat(lat);
        shop.setLon(lon);
        CommandRun<Boolean> opened = new CommandRun<>();
        opened.run(GCCoreManager.getInstance().GetShopOpen(opened, shop)).value();
    }

    @Test
    public void aPlacePickedOnTheMapListsTheShopsAroundItNearestFirst() {
        // The two shops have different coordinates so the order of the list can be tested; the
        // assertion below expects 湖边茶馆 first.
        openShop("13929000001", "锦里面馆", 30.70, 104.10);
        openShop("13929000002", "湖边茶馆", 30.66, 104.07);
        MainActivity main = Screens.start();
        Screens.click(main, "地图");
        Activity map = Screens.next(main);
        String place = ((TextView) map.findViewById(R.id.txt_address)).getText().toString();
        Screens.click(map, "选择");
        Activity shops = Screens.next(map);

        String shown = Screens.shown(shops);
        assertTrue(shown, shown.contains(place));
        // The indexOf check at >= 0 also proves 湖边茶馆 is shown at all; if 锦里面馆 were missing, its
        // index would be -1 and the order check would fail.
        assertTrue(shown, shown.indexOf("湖边茶馆") >= 0 && shown.indexOf("湖边茶馆") < shown.indexOf("锦里面馆"));
        // the place bar leads back to the map, to pick another place
        Screens.click(shops, place);
        // isFinishing shows the list screen closed itself to go back to the map instead of
        // stacking a new one.
        assertTrue(shops.isFinishing());
    }
}
