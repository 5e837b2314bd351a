// Stand-in for the Baidu map SDK's GeoCoder: finds addresses and names points from the small
// place table of the stand-in (PlaceTable); a point is named after its nearest place within 50 km.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.Answer;
import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        List<PlaceTable.Place> found = PlaceTable.find(option.city, option.address);
        PlaceTable.Place place = found.isEmpty() ? PlaceTable.city(option.address) : found.get(0);
        if (place != null) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.location = place.location;
            result.address = place.address;
        }
        final OnGetGeoCoderResultListener target = listener;
        Answer.later(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        PlaceTable.Place place = option.location == null ? null : PlaceTable.nearest(option.location);
        if (place != null && DistanceUtil.getDistance(place.location, option.location) < 50000) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.address = place.address;
            result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
            result.addressDetail.city = place.city;
            result.addressDetail.district = place.district;
        }
        final OnGetGeoCoderResultListener target = listener;
        Answer.later(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
