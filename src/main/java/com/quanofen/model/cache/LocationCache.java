/*
 * Process-wide holder for two locations: the user's own fix and a chosen search location. Its
 * single instance is created lazily by the synchronized getInstance. Callers read the search
 * location when it is set and the user location otherwise, and the roam check compares the two
 * coordinate by coordinate.
 */
package com.quanofen.model.cache;

import com.quanofen.lib.entity.Location;

/**
 * 位置缓存：用户定位的位置和搜索（漫游）的位置
 */
public class LocationCache {

    private static LocationCache instance;

    private Location userLatLon;

    public Location searchLocation;

    public static synchronized LocationCache getInstance() {
        if (instance == null)
            instance = new LocationCache();
        return instance;
    }

    public Location getUserLatLon() {
        return userLatLon;
    }

    public void setUserLatLon(Location userLatLon) {
        this.userLatLon = userLatLon;
    }

    public Location getSearchLocation() {
        return searchLocation;
    }

    public void setSearchLocation(Location searchLocation) {
        this.searchLocation = searchLocation;
    }

    /**
     * 漫游位置：选了搜索位置时用它，否则用用户的位置
     */
    public Location getRoamLatLon() {
        return searchLocation != null ? searchLocation : userLatLon;
    }

    /**
     * 搜索位置与用户位置不同时为漫游
     */
    public boolean isRoam() {
        // Uses exact comparison and needs both locations set. Any difference in latitude or
        // longitude counts as roaming, while a search location identical to the user's own does
        // not.
        return searchLocation != null && userLatLon != null
                && (searchLocation.getLatitude() != userLatLon.getLatitude()
                || searchLocation.getLongitude() != userLatLon.getLongitude());
    }

    /**
     * 还没有选过搜索位置
     */
    public boolean isDefaultSearchLocation() {
        // Only null counts as default, so a search location equal to the user's own is still not
        // the default.
        return searchLocation == null;
    }
}
