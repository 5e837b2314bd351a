// Stand-in for the Baidu location SDK's LocationClient: on start() it reports one fix, taken from
// the setting "baidu.location" ("latitude,longitude", a system property; by default the centre of
// Chengdu), with its address from the map stand-in's place table.
package com.baidu.location;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Answer;
import com.baidu.mapapi.search.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Reads no device location and reports only once; the real client takes fixes from the device
     * and, with a scan interval set, keeps reporting until stop().
     */
    public void start() {
        started = true;
        String[] setting = System.getProperty("baidu.location", "30.6574,104.0658").split(",");
        final BDLocation location = new BDLocation();
        location.latitude = Double.parseDouble(setting[0].trim());
        location.longitude = Double.parseDouble(setting[1].trim());
        PlaceTable.Place place = PlaceTable.nearest(new LatLng(location.latitude, location.longitude));
        // City is set even without the address option, which the real SDK requires before it gives
        // a city.
        location.city = place.city;
        if (option.isNeedAddress) {
            location.addrStr = place.address;
        }
        if (option.isNeedLocationDescribe) {
            location.locationDescribe = "在" + place.name + "附近";
        }
        if (option.isNeedLocationPoiList) {
            location.poiList.add(place.name);
        }
        Answer.later(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
