/*
 * Builds the first page of a timeline search and resets the caller's shared paging list to match
 * it. The list is cleared, loaded with all result ids in pages of the requested size, and given
 * the requested page's item ids. The counts it then reports fill a PageDetailedEntity that is
 * attached to an OK result with that page's items.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.entity.JsonEntityTimeLineSearch;
import com.quanofen.lib.entity.PageDetailedEntity;
import com.quanofen.lib.entity.RestEntityTimeLineSearch;
import com.quanofen.lib.result.GCTimeLineSearchResult;
import com.quanofen.lib.result.ResultCode;

import java.util.ArrayList;

import rx.functions.Func3;

public class SaveDBTimeLineSearch implements Func3<RestEntityTimeLineSearch,JsonEntityTimeLineSearch,GridyArrayList,GCTimeLineSearchResult> {
    @Override
    public GCTimeLineSearchResult call(RestEntityTimeLineSearch rest, JsonEntityTimeLineSearch data,GridyArrayList mViewList) {
        GCTimeLineSearchResult result;

        try {
            // 第一次清理
            mViewList.clear();

            mViewList.AddPageIdList(data.getIds(), rest.getPageSize());

            // The requested page number is stored with the long ids of the items returned for that
            // page.
            mViewList.setPageData(rest.getPage(), JsonEntityTimeLineSearch.toPageLongId(data.getItems()));


            PageDetailedEntity mPageDetailedEntity = new PageDetailedEntity();
            // Count and page count are read from the list after loading, not taken from the
            // response.
            mPageDetailedEntity.setCount(mViewList.getCount());
            mPageDetailedEntity.setPageIndex(rest.getPage());
            mPageDetailedEntity.setPageSize(rest.getPageSize());
            mPageDetailedEntity.setPageCount(mViewList.getPageCount());


            result = new GCTimeLineSearchResult();

            result.setPageDetailedEntity(mPageDetailedEntity);
            result.setActivitySearchTimeLineEntity(data.getItems());
            result.setResultCode(ResultCode.OK);


        } catch (Exception e) {
            // A failure such as null data still returns ResultCode.OK, here with no
            // PageDetailedEntity set on the result.
            result = new GCTimeLineSearchResult();

            if(null != rest) {
                PageDetailedEntity mPageDetailedEntity = new PageDetailedEntity();
                mPageDetailedEntity.setCount(mViewList.getCount());
                mPageDetailedEntity.setPageIndex(rest.getPage());
                mPageDetailedEntity.setPageSize(rest.getPageSize());
                mPageDetailedEntity.setPageCount(mViewList.getPageCount());
            }

            // An empty list rather than null lets callers iterate the items without a null check.
            result.setActivitySearchTimeLineEntity(new ArrayList<>());
            result.setResultCode(ResultCode.OK);
        }

        return result;
    }
}
