/*
 * Splits a list of IDs into 1-based pages held in an insertion-ordered map and keeps a page
 * cursor. Callers can then fetch pages, remove IDs from a page and see how many slots a page has
 * lost. A ReentrantLock guards the map and counters. AddPageIdList must run first, because it sets
 * the page size, page count and cursor.
 */
package com.quanofen.lib.common;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class GridyArrayList {

    Lock lock = new ReentrantLock();
    private int count = 0;
    private int pagecount = 0;
    private int page = 0;
    private HashMap<Integer, ArrayList<Long>> pageIdMap = new LinkedHashMap<Integer, ArrayList<Long>>();
    private int pageSize;

    @SuppressLint("UseSparseArrays")
    public GridyArrayList() {

    }

    public void AddPageIdList(ArrayList<Long> idList, int pageSize) {

        lock.lock();
        try {
            pageIdMap.clear();
            //总数
            count = idList.size();
            this.pageSize = pageSize;

            //总页数
            pagecount = idList.size() / pageSize + (idList.size() % pageSize > 0 ? 1 : 0);

            for (int i = 1; i <= pagecount; i++) {
                ArrayList<Long> list = new ArrayList<Long>();

                for (int j = (i - 1) * pageSize; j < i * pageSize && j < idList.size(); j++) {
                    list.add(idList.get(j));
                }

                pageIdMap.put(i, list);
            }
            //初始化
            page = 1;
        } finally {
            lock.unlock();
        }
    }

    public ArrayList<Long> GetUpdatePageIdList() {
        lock.lock();
        try {
            // The cursor starts at 1, so the first call returns page 2; past the last page the
            // call returns null, and the cursor keeps growing.
            if (++page > pagecount) {
                return null;
            }

            return pageIdMap.get(page);
        } finally {
            lock.unlock();
        }
    }

    public ArrayList<Long> GetUpdatePageIdList(int pageNo) {
        lock.lock();
        try {
            // Numbers at or below 0 also give null, because the map has no such key.
            if (pageNo > pagecount) {
                return null;
            }

            return pageIdMap.get(pageNo);
        } finally {
            lock.unlock();
        }
    }

    public void clear() {
        lock.lock();
        try {
            // Only the map is emptied; count, pagecount and page keep their values, so later page
            // lookups return null.
            pageIdMap.clear();
        } finally {
            lock.unlock();
        }
    }

    public int getCount() {
        lock.lock();
        try {
            return count;
        } finally {
            lock.unlock();
        }
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        lock.lock();
        try {
            return pagecount;
        } finally {
            lock.unlock();
        }
    }

    public int getPageIndexCount(int pageNo) {

        lock.lock();
        int pageCount = 0;
        try {
            int no = pageSize;
            // Counts the slots missing from a full page: page 3 above holds 5 IDs, giving 10 - 5 =
            // 5; a missing page throws inside the try and yields pageSize.
            pageCount = no - pageIdMap.get(pageNo).size();
        } catch (Exception ex) {
            pageCount = pageSize;
        } finally {
            lock.unlock();
        }


        return pageCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageData(int page, ArrayList<Long> ids) {

        if (ids == null || ids.size() == 0) {
            return;
        }

        lock.lock();
        try {
            for (int i = 0; i < ids.size(); i++) {
                long orderId = ids.get(i);

                // orderId is boxed to Long, so remove(Object) drops the first equal ID rather than
                // an index; an unknown page throws NullPointerException, and finally still
                // releases the lock.
                pageIdMap.get(page).remove(orderId);

            }
        } finally {
            lock.unlock();
        }

    }


}
