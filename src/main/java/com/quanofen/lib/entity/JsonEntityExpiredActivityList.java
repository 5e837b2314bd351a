/*
 * Wraps one page of the GetExpiredActivityList response: the items as JsonEntityMyActivityList
 * objects, plus currentPage, pageCount and pageSize. All values are stored as set, with no checks
 * between them.
 */
package com.quanofen.lib.entity;

import java.util.ArrayList;

/**
 * 用于  接口返回值   对象对应实体   GetExpiredActivityList 接口
 */
public class JsonEntityExpiredActivityList {

    private int currentPage;
    /**
     * Stays null until set. getList returns the stored list itself, not a copy.
     */
    private ArrayList<JsonEntityMyActivityList> list;
    private int pageCount;
    private int pageSize;

    public int getCurrentPage() {
        return currentPage;
    }

    public ArrayList<JsonEntityMyActivityList> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setList(ArrayList<JsonEntityMyActivityList> list) {
        this.list = list;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
