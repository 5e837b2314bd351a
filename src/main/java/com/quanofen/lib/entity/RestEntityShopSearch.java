/*
 * Parcelable query for a shop search, with location, radius, keyword, deal and score counts, sort
 * key and paging. Defaults are a 30000 radius, counts of 0, distance ordering, page 1 and 15 per
 * page. keyword starts null, unlike in the other search entities. IsDefault reports whether the
 * query is still on the first page, sorted by distance and without a keyword.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RestEntityShopSearch implements Parcelable {
    public static final Creator<RestEntityShopSearch> CREATOR = new Creator<RestEntityShopSearch>() {
        @Override
        public RestEntityShopSearch createFromParcel(Parcel source) {
            return new RestEntityShopSearch(source);
        }

        @Override
        public RestEntityShopSearch[] newArray(int size) {
            return new RestEntityShopSearch[size];
        }
    };
    /**
     * Accepted orderBy values; orderBy defaults to the distance string, which equals
     * ORDERBY_DISTANCE.
     */
    public static final String ORDERBY_RATE="rate";
    public static final String ORDERBY_DEAL="deal";
    public static final String ORDERBY_SCORE="score";
    public static final String ORDERBY_DISTANCE="distance";
    private double lat;
    private double lon;
    private int distance=30000;
    private int dealCount=0;
    private int scoreCount=0;
    private String keyword;
    private String orderBy="distance";
    private int page = 1;
    private int pageSize = 15;


    public RestEntityShopSearch() {
    }

    /**
     * Reads nine values in the order writeToParcel writes them; keyword may come back null because
     * it starts null.
     */
    public RestEntityShopSearch(Parcel in) {
        this.keyword = in.readString();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.distance = in.readInt();
        this.dealCount = in.readInt();
        this.scoreCount = in.readInt();
        this.page = in.readInt();
        this.pageSize = in.readInt();
        this.orderBy = in.readString();
    }

    public boolean IsDefault() {
        // Null and empty keywords count alike, and location, radius, counts and page size are
        // ignored. Example: keyword "", page 1 and orderBy "distance" give true, while page 2
        // gives false.
        return (keyword == null || "".equals(keyword)) && page == 1 && ORDERBY_DISTANCE.equals(orderBy);
    }

    public int getDealCount() {
        return dealCount;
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

    public int getScoreCount() {
        return scoreCount;
    }

    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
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
     * Ignores a null location and keeps the previous coordinates.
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

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes keyword first, then lat, lon, distance, dealCount, scoreCount, page, pageSize and
        // orderBy; the Parcel constructor relies on this exact order.
        dest.writeString(keyword);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeInt(distance);
        dest.writeInt(dealCount);
        dest.writeInt(scoreCount);
        dest.writeInt(page);
        dest.writeInt(pageSize);
        dest.writeString(orderBy);
    }
}
