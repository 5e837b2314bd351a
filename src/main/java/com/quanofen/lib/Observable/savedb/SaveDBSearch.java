/*
 * Combines a search request, its parsed response and a shared paging list into a GCSearchResult
 * for the first page of a search. The list is reset and refilled from the response's ids and
 * items. Paging figures are then read back from the list, and the keyword is passed to
 * OperateSuggest. Any exception yields a result that carries only ERROR_DATA_SAVE, with no paging
 * or items.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.db.OperateSuggest;
import com.quanofen.lib.entity.JsonEntitySearch;
import com.quanofen.lib.entity.PageDetailedEntity;
import com.quanofen.lib.entity.RestEntityShopSearch;
import com.quanofen.lib.result.GCSearchResult;
import com.quanofen.lib.result.ResultCode;

import rx.functions.Func3;

/**
 * 保存搜索返回数据
 */
public class SaveDBSearch implements Func3<RestEntityShopSearch, JsonEntitySearch, GridyArrayList,GCSearchResult>
{
    @Override
    public GCSearchResult call(RestEntityShopSearch rest, JsonEntitySearch jsonsearch, GridyArrayList list)
    {
        try
        {
            // Clearing first keeps ids from an earlier search out of this one before the new id
            // list and the current page's entries are added.
            list.clear();
            list.AddPageIdList(jsonsearch.getIds(), rest.getPageSize());
            list.setPageData(rest.getPage(), JsonEntitySearch.toPageLongId(jsonsearch.getItems()));

            PageDetailedEntity pde = new PageDetailedEntity();
            // Count and page count are read from the list after it has been filled, while page
            // index and size echo the request.
            pde.setCount(list.getCount());
            pde.setPageIndex(rest.getPage());
            pde.setPageSize(rest.getPageSize());
            pde.setPageCount(list.getPageCount());

            GCSearchResult entity = new GCSearchResult();
            entity.setPageDetailedEntity(pde);
            entity.setSearch2List(jsonsearch.getItems());
            entity.setResultCode(ResultCode.OK);

            // This runs after the result is built, so a failure here discards it and returns the
            // error result, even though the list has already been rewritten.
            OperateSuggest suggest=new OperateSuggest();
            suggest.AddData("shop",rest.getKeyword());
            rest.IsDefault();

            return entity;
        }
        catch (Exception e)
        {
            GCSearchResult entity = new GCSearchResult();
            entity.setResultCode(ResultCode.ERROR_DATA_SAVE);
            return entity;
        }
    }
}
