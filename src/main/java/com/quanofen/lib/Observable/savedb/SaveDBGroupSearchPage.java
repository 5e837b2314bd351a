/*
 * Builds the result for a later page of a group search from an id list already filled by the first
 * search. The page's item ids are stored at the given page index, and page size, count and page
 * count come from that list. A failure gives an OK result with no items that still carries the
 * page metadata.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.entity.JsonEntityGroupSearch;
import com.quanofen.lib.entity.PageDetailedEntity;
import com.quanofen.lib.result.GCGroupSearchResult;
import com.quanofen.lib.result.ResultCode;

import java.util.ArrayList;

import rx.functions.Func3;

public class SaveDBGroupSearchPage implements Func3<Integer, JsonEntityGroupSearch, GridyArrayList, GCGroupSearchResult> {
    @Override
    public GCGroupSearchResult call(Integer integer, JsonEntityGroupSearch groupSearch, GridyArrayList ids) {
        GCGroupSearchResult result;
        try {
            if (groupSearch != null) {
                // When groupSearch is null, no page data is stored and groupSearch.getItems()
                // below throws, so the handler builds the empty result.
                ids.setPageData(integer, JsonEntityGroupSearch.toPageLongId(groupSearch.getItems()));
            }

            PageDetailedEntity page = new PageDetailedEntity();
            page.setCount(ids.getCount());
            page.setPageIndex(integer);
            // Unlike the first-page builder, page size comes from the stored list rather than from
            // a request.
            page.setPageSize(ids.getPageSize());
            page.setPageCount(ids.getPageCount());
            result=new GCGroupSearchResult();
            result.setPageDetailedEntity(page);
            result.setActivitySearchGroupEntity(groupSearch.getItems());
            result.setResultCode(ResultCode.OK);
        } catch (Exception ex) {
            PageDetailedEntity page = new PageDetailedEntity();
            page.setCount(ids.getCount());
            page.setPageIndex(integer);
            page.setPageSize(ids.getPageSize());
            page.setPageCount(ids.getPageCount());
            result = new GCGroupSearchResult();
            result.setActivitySearchGroupEntity(new ArrayList<>());
            result.setPageDetailedEntity(page);
            result.setResultCode(ResultCode.OK);

        }
        return result;
    }


}
