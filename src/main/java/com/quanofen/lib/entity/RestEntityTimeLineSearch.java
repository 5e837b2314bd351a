/*
 * Search criteria for the timeline: a centre point, a distance, an optional keyword and paging.
 * The defaults let a caller set only the position and keyword and still send a complete query.
 */
package com.quanofen.lib.entity;

/**
 * 动态搜索条件：位置、范围、关键字与分页
 */
public class RestEntityTimeLineSearch {
    /**
     * Both coordinates default to 0.0 when never set.
     */
    private double lat;
    private double lon;
    /**
     * Defaults to 30000 unless setDistance replaces it.
     */
    private int distance = 30000;
    /**
     * Null when no keyword has been set.
     */
    private String keyword;
    /**
     * Paging starts at page 1 with 15 items per page, so a fresh object asks for the first 15
     * results.
     */
    private int page = 1;
    private int pageSize = 15;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
