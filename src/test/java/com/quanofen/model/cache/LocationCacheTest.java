/*
 * Checks how the LocationCache singleton keeps the user's own location apart from a chosen search
 * location, and when the cache counts as roaming. The singleton keeps its state between tests, so
 * clear() resets both locations before each test.
 */
package com.quanofen.model.cache;

import android.app.Application;

import com.quanofen.lib.entity.Location;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationCacheTest {

    private final Location user = new Location(39.90, 116.40, "天安门");
    private final Location search = new Location(31.23, 121.47, "人民广场");

    @Before
    public void clear() {
        LocationCache.getInstance().setUserLatLon(null);
        LocationCache.getInstance().setSearchLocation(null);
    }

    @Test
    public void keepsUserLocationAndRoamsOnlyToAnotherSearchLocation() {
        LocationCache cache = LocationCache.getInstance();
        cache.setUserLatLon(user);

        assertSame(user, LocationCache.getInstance().getUserLatLon());
        // With no search location set, the user location serves as the default, and getRoamLatLon
        // falls back to it.
        assertTrue(cache.isDefaultSearchLocation());
        assertFalse(cache.isRoam());
        assertSame(user, cache.getRoamLatLon());

        // A new object at the same coordinates is no longer the default search location, but it is
        // not roaming either. Roaming is therefore decided by the coordinates, not by object
        // identity.
        cache.setSearchLocation(new Location(39.90, 116.40, "同一个地方"));
        assertFalse(cache.isDefaultSearchLocation());
        assertFalse(cache.isRoam());

        cache.setSearchLocation(search);
        assertSame(search, cache.getSearchLocation());
        // The field is also read directly, which needs this test to be in the cache's package.
        assertSame(search, cache.searchLocation);
        assertTrue(cache.isRoam());
        assertSame(search, cache.getRoamLatLon());
        assertSame(user, cache.getUserLatLon());
    }
}
