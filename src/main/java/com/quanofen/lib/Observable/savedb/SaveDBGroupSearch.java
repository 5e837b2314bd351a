/*
 * Builds the result for the first page of a group search. The shared GridyArrayList is emptied,
 * then filled with all result ids split by page size, and the ids of the returned items are stored
 * as the requested page's data. Page count, index, size and page count come from that list and the
 * request, and the keyword is recorded as a "group" suggestion. An exception still returns an OK
 * result with no items, plus page metadata when the request is non-null.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.db.OperateSuggest;
import com.quanofen.lib.entity.JsonEntityGroupSearch;
import com.quanofen.lib.entity.PageDetailedEntity;
import com.quanofen.lib.entity.RestEntityGroupSearch;
import com.quanofen.lib.result.GCGroupSearchResult;
import com.quanofen.lib.result.ResultCode;

import java.util.ArrayList;

import rx.functions.Func3;

public class SaveDBGroupSearch implements Func3<RestEntityGroupSearch, JsonEntityGroupSearch, GridyArrayList, GCGroupSearchResult> {
    @Override
    public GCGroupSearchResult call(RestEntityGroupSearch restEntityGroupSearch, JsonEntityGroupSearch groupSearch, GridyArrayList ids) {

        GCGroupSearchResult result;
        try {
            // Clearing first makes the list hold only this search's ids before they are paged.
            ids.clear();
            ids.AddPageIdList(groupSearch.getIds(), restEntityGroupSearch.getPageSize());
            ids.setPageData(restEntityGroupSearch.getPage(), JsonEntityGroupSearch.toPageLongId(groupSearch.getItems()));

            PageDetailedEntity page = new PageDetailedEntity();
            page.setCount(ids.getCount());
            page.setPageIndex(restEntityGroupSearch.getPage());
            page.setPageSize(restEntityGroupSearch.getPageSize());
            page.setPageCount(ids.getPageCount());
            result=new GCGroupSearchResult();
            result.setPageDetailedEntity(page);
            result.setActivitySearchGroupEntity(groupSearch.getItems());
            result.setResultCode(ResultCode.OK);
            // The suggestion is recorded after the result is built, and if recording throws, the
            // handler below replaces that result with an empty one.
            new OperateSuggest().AddData("group", restEntityGroupSearch.getKeyword());

        } catch (Exception ex) {
            result = new GCGroupSearchResult();

            if (restEntityGroupSearch != null) {
                PageDetailedEntity page = new PageDetailedEntity();
                page.setCount(ids.getCount());
                page.setPageIndex(restEntityGroupSearch.getPage());
                page.setPageSize(restEntityGroupSearch.getPageSize());
                page.setPageCount(ids.getPageCount());
                result.setPageDetailedEntity(page);
            }
            // The result code stays OK on failure, so callers receive an empty page rather than an
            // error.
            result.setActivitySearchGroupEntity(new ArrayList<>());
            result.setResultCode(ResultCode.OK);
        }
        return result;
    }


}
