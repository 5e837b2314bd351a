/*
 * Records one more page of an existing timeline search in the caller's paging list and returns
 * that page's items with paging details. Unlike the first-page step, it neither clears the list
 * nor loads ids. The page size and totals therefore come from whatever the list already holds. Any
 * exception still gives an OK result, with an empty item list and paging details read from the
 * list.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.entity.JsonEntityTimeLineSearch;
import com.quanofen.lib.entity.PageDetailedEntity;
import com.quanofen.lib.result.GCTimeLineSearchResult;
import com.quanofen.lib.result.ResultCode;

import java.util.ArrayList;

import rx.functions.Func3;

public class SaveDBTimeLineSearchPage implements Func3<Integer,JsonEntityTimeLineSearch,GridyArrayList,GCTimeLineSearchResult> {
    @Override
    public GCTimeLineSearchResult call(Integer page, JsonEntityTimeLineSearch data,GridyArrayList mViewList) {
        GCTimeLineSearchResult result;

        try {
            // With null data no ids are stored, and reading its items below throws, so the
            // fallback result is returned.
            if(null != data) {
                mViewList.setPageData(page, JsonEntityTimeLineSearch.toPageLongId(data.getItems()));
            }

            PageDetailedEntity mPageDetailedEntity = new PageDetailedEntity();
            mPageDetailedEntity.setCount(mViewList.getCount());
            mPageDetailedEntity.setPageIndex(page);
            // The page size is read from the list rather than passed in.
            mPageDetailedEntity.setPageSize(mViewList.getPageSize());
            mPageDetailedEntity.setPageCount(mViewList.getPageCount());


            result = new GCTimeLineSearchResult();

            result.setPageDetailedEntity(mPageDetailedEntity);
            result.setActivitySearchTimeLineEntity(data.getItems());
            result.setResultCode(ResultCode.OK);


        } catch (Exception e) {

            // The fallback still reports the list's counts for the requested page, so the totals
            // stay available while the items are empty.
            PageDetailedEntity mPageDetailedEntity = new PageDetailedEntity();
            mPageDetailedEntity.setCount(mViewList.getCount());
            mPageDetailedEntity.setPageIndex(page);
            mPageDetailedEntity.setPageSize(mViewList.getPageSize());
            mPageDetailedEntity.setPageCount(mViewList.getPageCount());

            result = new GCTimeLineSearchResult();

            result.setActivitySearchTimeLineEntity(new ArrayList<>());
            result.setPageDetailedEntity(mPageDetailedEntity);
            result.setResultCode(ResultCode.OK);
        }

        return result;
    }
}
