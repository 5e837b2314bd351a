/*
 * Holds four paging integers, all 0 until set. Nothing here derives pageCount from count and
 * pageSize or keeps them consistent. Each value is whatever its setter or the code filling the
 * object supplied.
 */
package com.quanofen.lib.entity;

/**
 * 分页信息
 */
public class PageDetailedEntity {
    private int count;
    private int pageCount;
    private int pageIndex;
    private int pageSize;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
