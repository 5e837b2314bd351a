/*
 * Generic page of timeline results holding a list of T items, a list of deleted ids and a hasMore
 * flag. The getters return the stored lists unchanged, or null when they were never set.
 */
package com.quanofen.lib.entity;

import java.util.ArrayList;

public class JsonEntityGetTimeLine<T> {

    private ArrayList<T> timeLines;
    private ArrayList<Long> delIds;
    private boolean hasMore;

    public ArrayList<T> getTimeLines() {
        return timeLines;
    }

    public void setTimeLines(ArrayList<T> timeLines) {
        this.timeLines = timeLines;
    }

    public ArrayList<Long> getDelIds() {
        return delIds;
    }

    public void setDelIds(ArrayList<Long> delIds) {
        this.delIds = delIds;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
