package com.quanofen.main.fragment.map;

import android.content.Intent;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.BaiduMapActivity;
import com.quanofen.model.cache.LocationCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map screens: the place picker that a form opens on its named place.
 */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest extends WithRestServer {

    /** Panned to a spot the geocoder cannot name, 选择 gives that spot, without the form's old name. */
    @Test
    public void aPannedPlaceKeepsNoOldName() {
        LocationCache.getInstance().setUserLatLon(new Location(30.6574, 104.0658, "成都"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class)
                .putExtra("LOCATION_KEY", new Location(30.6560, 104.0810, "春熙路"))
                .putExtra("KEY_IS_ROUTE", false);
        BaiduMapActivity map = Screens.open(intent);
        BaiduMapLocationFragment picker = (BaiduMapLocationFragment) map.getSupportFragmentManager().findFragmentById(R.id.frame_holder);
        // the user pans some 100 km west, where no place is near
        picker.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(31.0, 103.0)));
        CommandRun.idle(10);
        Screens.click(map, "选择");
        Location place = shadowOf(map).getResultIntent().getParcelableExtra("LOCATION_KEY");
        assertEquals(31.0, place.getLatitude(), 0.0001);
        assertEquals(103.0, place.getLongitude(), 0.0001);
        assertNull(place.getLocationName());
    }
}
