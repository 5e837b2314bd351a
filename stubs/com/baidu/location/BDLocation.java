// Stand-in for the Baidu location SDK's BDLocation: one location fix with its address.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    double latitude;
    double longitude;
    String city;
    String addrStr;
    String locationDescribe;
    final List<String> poiList = new ArrayList<String>();

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public List<String> getPoiList() {
        return poiList;
    }
}
