/*
 * Parcelable query for a group search by location, radius, keyword, sort key and page. Defaults
 * are a 30000 radius, an empty keyword, distance ordering, page 1 and 15 per page. Constructing
 * from a Parcel overwrites all of them with the values sent.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RestEntityGroupSearch implements Parcelable {
    public static final Creator<RestEntityGroupSearch> CREATOR = new Creator<RestEntityGroupSearch>() {
        @Override
        public RestEntityGroupSearch createFromParcel(Parcel source) {
            return new RestEntityGroupSearch(source);
        }

        @Override
        public RestEntityGroupSearch[] newArray(int size) {
            return new RestEntityGroupSearch[size];
        }
    };
    /**
     * Accepted orderBy values; the default is the distance string, which equals ORDERBY_DISTANCE.
     */
    public static final String ORDERBY_DISTANCE="distance";
    public static final String ORDERBY_MEMBERS="members";
    private double lat;
    private double lon;
    private int distance=30000;
    private String keyword="";
    private String orderBy="distance";
    private int page = 1;
    private int pageSize = 15;

    public RestEntityGroupSearch() {
    }

    /**
     * Reads keyword, lat, lon, distance, page, pageSize and orderBy in writeToParcel's order. Lat
     * and lon travel as doubles, so any change of type must be made on both sides.
     */
    public RestEntityGroupSearch(Parcel in) {
        this.keyword = in.readString();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.distance = in.readInt();
        this.page = in.readInt();
        this.pageSize = in.readInt();
        this.orderBy = in.readString();
    }

    public int getDistance() {
        return distance;
    }

    public String getKeyword() {
        return keyword;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * Copies both coordinates from a non-null location; null keeps the previous lat and lon, which
     * start at 0.0.
     */
    public void setLocation(Location location)
    {
        if(location != null)
        {
            this.lat = location.getLatitude();
            this.lon = location.getLongitude();
        }
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeInt(distance);
        dest.writeInt(page);
        dest.writeInt(pageSize);
        dest.writeString(orderBy);
    }
}
