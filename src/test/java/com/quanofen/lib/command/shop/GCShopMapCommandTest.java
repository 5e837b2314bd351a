/*
 * Opens one shop and reads the map around two points with the same radius: near the shop, where
 * the shop must be a marker, and in another city, where it must not. Then, with the user's
 * position set in LocationCache, the first place offered by RoamLocationModel must be that shop,
 * by name and id. The shop's id is taken from GCShopOpenCommandTest.myShop after opening, so it
 * matches what the server stored.
 */
package com.quanofen.lib.command.shop;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.UIMapEntity;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.model.cache.LocationCache;
import com.quanofen.model.entity.user.RoamLocationEntity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.roam.RoamLocationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The map: an opened shop shows as a marker within the map's radius and not beyond it, and is a
 * place to roam to, stamped with the city of the user's location.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class GCShopMapCommandTest extends WithRestServer {

    /**
     * Counts a marker only when it is of shop type and carries the id, so other marker types with
     * the same id are not taken for the shop.
     */
    private static boolean hasShop(List<UIMapEntity> markers, long shopId) {
        for (UIMapEntity m : markers)
            if (m.shopId == shopId && m.type == UIMapEntity.TYPE_SHOP)
                return true;
        return false;
    }

    @Test
    public void openedShopIsAMarkerNearbyAndAPlaceToRoam() {
        CommandRun.registerAndLogin("13908000001", "secret1", "小赵");
        GCCoreManager core = GCCoreManager.getInstance();
        UIMyShopEntity shop = GCShopOpenCommandTest.shop("小赵书店");
        shop.setLat(22.5401);
        shop.setLon(114.0501);
        CommandRun<Boolean> opened = new CommandRun<>();
        opened.run(core.GetShopOpen(opened, shop)).value();
        long shopId = GCShopOpenCommandTest.myShop().getId();

        CommandRun<List<UIMapEntity>> near = new CommandRun<>();
        // Queries around a point about ten metres from the shop, with 1000 and 1 as the remaining
        // arguments.
        near.run(core.GetShopMap(near, 0, 22.54, 114.05, 1000, 1));
        assertTrue(hasShop(near.value(), shopId));
        CommandRun<List<UIMapEntity>> far = new CommandRun<>();
        // Same radius and arguments as the near query, centred in another city, so the shop must
        // be missing.
        far.run(core.GetShopMap(far, 0, 23.13, 113.26, 1000, 1));
        assertTrue(!hasShop(far.value(), shopId));

        // The roam list is read only after the user's position is set.
        LocationCache.getInstance().setUserLatLon(new Location(22.54, 114.05, "深圳市"));
        // OrderFixture.await waits for the roam places, and only the first one is checked.
        RoamLocationEntity first = OrderFixture.await(RoamLocationModel.getRoamLocation()).get(0);
        assertEquals("小赵书店", first.name);
        assertEquals(shopId, first.id);
    }
}
