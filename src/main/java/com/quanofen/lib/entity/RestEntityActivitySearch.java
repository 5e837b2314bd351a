/*
 * Parcelable query for an activity search: location, radius, keyword, a before/after time window,
 * sort key, paging and a start-status filter. Defaults give a 30000 radius, an empty keyword,
 * distance ordering, page 1 of 15 and status 0. setBefore and setAfter take day offsets and turn
 * them into absolute millisecond times. The Parcel constructor and writeToParcel share one field
 * order.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RestEntityActivitySearch implements Parcelable {
    public static final Creator<RestEntityActivitySearch> CREATOR = new Creator<RestEntityActivitySearch>() {
        @Override
        public RestEntityActivitySearch createFromParcel(Parcel source) {
            return new RestEntityActivitySearch(source);
        }

        @Override
        public RestEntityActivitySearch[] newArray(int size) {
            return new RestEntityActivitySearch[size];
        }
    };

    /**
     * Accepted orderBy values; orderBy defaults to the distance string literal, which equals
     * ORDERBY_DISTANCE.
     */
    public static final String ORDERBY_DISTANCE="distance";
    public static final String ORDERBY_END="end";
    public static final String ORDERBY_MEMBERS="members";
    public static final String ORDERBY_START="start";

    /**
     * Values for startStatus; the field defaults to 0, START_STATUS_NOT_BEGIN.
     */
    public static final int START_STATUS_NOT_BEGIN = 0;
    public static final int START_STATUS_ON_GOING = 1;
    public static final int START_STATUS_END = 2;

    private double lat;
    public double lon;
    private int distance=30000;
    private String keyword="";
    private long before;
    private long after;
    private String orderBy="distance";
    private int page = 1;
    private int pageSize = 15;
    private int startStatus=0;

    public RestEntityActivitySearch() {
        // The constant is negative, so before lands later than the current time and after lands
        // earlier. setBefore and setAfter overwrite both with day-based offsets.
        this.before = System.currentTimeMillis() - -1702967296L;
        this.after = System.currentTimeMillis() + -1702967296L;
    }

    /**
     * Field order must match writeToParcel: keyword, lat, lon, distance, before, after, page,
     * pageSize, orderBy, startStatus.
     */
    public RestEntityActivitySearch(Parcel in) {
        this.keyword = in.readString();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.distance = in.readInt();
        this.before = in.readLong();
        this.after = in.readLong();
        this.page = in.readInt();
        this.pageSize = in.readInt();
        this.orderBy = in.readString();
        this.startStatus = in.readInt();
    }

    public long getAfter() {
        return after;
    }

    public long getBefore() {
        return before;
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

    public void setAfter(int after) {
        // Converts a day count to an absolute time, and the 3600000L literal keeps the product in
        // long arithmetic. Example: after = 2 gives now + 172800000 ms, and a negative count moves
        // into the past.
        this.after = System.currentTimeMillis() + 3600000L * 24 * after;
    }

    public void setBefore(int before) {
        // Uses the same day-to-millisecond rule as setAfter, so before = -7 gives now - 604800000
        // ms.
        this.before = System.currentTimeMillis() + 3600000L * 24 * before;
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
     * A null location is ignored and leaves lat and lon unchanged.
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

    public int getStartStatus() {
        return startStatus;
    }

    public void setStartStatus(int startStatus) {
        this.startStatus = startStatus;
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
        dest.writeLong(before);
        dest.writeLong(after);
        dest.writeInt(page);
        dest.writeInt(pageSize);
        dest.writeString(orderBy);
        dest.writeInt(startStatus);
    }
}
