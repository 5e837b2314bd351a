/*
 * One page of the user's expired activities plus its paging numbers, all filled from outside. The
 * list is held and returned as the same ArrayList reference, so changes made by a caller show
 * through the getter.
 */
package com.quanofen.lib.result;

import com.quanofen.lib.entity.UIActivityEntity;
import java.util.ArrayList;

/**
 * 我创建的过期活动列表及分页
 */
public class GCGetMyExpiredActivityResult extends GCResult {
    /**
     * Null until set; callers must handle a missing list separately from an empty one.
     */
    private ArrayList<UIActivityEntity> activity;
    /**
     * currentPage, pageCount and pageSize start at 0 and are not checked against each other or
     * against the list length.
     */
    private int currentPage;
    private int pageCount;
    private int pageSize;

    public ArrayList<UIActivityEntity> getActivity() {
        return activity;
    }

    public void setActivity(ArrayList<UIActivityEntity> activity) {
        this.activity = activity;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
