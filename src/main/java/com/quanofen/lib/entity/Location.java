/*
 * A point with latitude, longitude, place name and city, passable as a Parcelable. It also answers
 * two questions. isChecked tells whether a coordinate has been chosen at all.
 * isDefaultUserLocation compares the point with the user position cached in LocationCache.
 * toLatLng converts it for the map SDK.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.quanofen.model.cache.LocationCache;

/**
 * 位置：经纬度、地址名与城市名
 */
public class Location implements Parcelable {
    private double latitude;
    private double longitude;
    private String locationName;
    private String cityName;

    public Location() {
    }

    /**
     * Leaves cityName null; it is only filled by setCityName or from a Parcel.
     */
    public Location(double latitude, double longitude, String locationName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationName = locationName;
    }

    /**
     * Reads the two doubles and then the two strings, in the same order writeToParcel writes them.
     */
    protected Location(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        locationName = in.readString();
        cityName = in.readString();
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(locationName);
        dest.writeString(cityName);
    }

    /**
     * 已在地图上选定坐标
     */
    public boolean isChecked() {
        // Zero is treated as "not chosen" for each axis separately. For example, (31.2, 0) counts
        // as unchecked because the longitude is 0.
        return latitude != 0 && longitude != 0;
    }

    /**
     * 与用户定位的位置坐标相同
     */
    public boolean isDefaultUserLocation() {
        // Returns false when the cache has no user position. Otherwise the doubles must match
        // exactly, so 31.20000001 against 31.2 counts as different.
        Location user = LocationCache.getInstance().getUserLatLon();
        return user != null && user.latitude == latitude && user.longitude == longitude;
    }

    /**
     * Builds a new LatLng on every call; the city and place name are not carried over.
     */
    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
