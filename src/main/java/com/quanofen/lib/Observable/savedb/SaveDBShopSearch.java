/*
 * Turns a shop search request, its parsed response and a shared paging list into a
 * GCShopSearchResult for the first page. The list is emptied, given the response's full id list
 * and the page size, and has the current page filled from the returned items. Paging figures are
 * then taken from the list, and the keyword is passed to OperateSuggest under the "shop" key. Any
 * exception gives a result holding only ERROR_DATA_SAVE.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.db.OperateSuggest;
import com.quanofen.lib.entity.JsonEntityShopSearch;
import com.quanofen.lib.entity.PageDetailedEntity;
import com.quanofen.lib.entity.RestEntityShopSearch;
import com.quanofen.lib.result.GCShopSearchResult;
import com.quanofen.lib.result.ResultCode;

import rx.functions.Func3;

/**
 * 保存搜索返回数据
 */
public class SaveDBShopSearch implements Func3<RestEntityShopSearch, JsonEntityShopSearch, GridyArrayList,GCShopSearchResult>
{
    @Override
    public GCShopSearchResult call(RestEntityShopSearch rest, JsonEntityShopSearch jsonsearch, GridyArrayList list)
    {
        try
        {
            // Emptying the list here starts the paging state afresh for each new search.
            list.clear();
            list.AddPageIdList(jsonsearch.getIds(), rest.getPageSize());
            list.setPageData(rest.getPage(), JsonEntityShopSearch.toPageLongId(jsonsearch.getItems()));

            PageDetailedEntity pde = new PageDetailedEntity();
            // The total and page count reflect the list after filling, while the index and size
            // are copied from the request.
            pde.setCount(list.getCount());
            pde.setPageIndex(rest.getPage());
            pde.setPageSize(rest.getPageSize());
            pde.setPageCount(list.getPageCount());

            GCShopSearchResult entity = new GCShopSearchResult();
            entity.setPageDetailedEntity(pde);
            entity.setListActivitySearchShopEntity(jsonsearch.getItems());
            entity.setResultCode(ResultCode.OK);

            // If recording the keyword throws, the already built OK result is dropped and the
            // catch returns the error result, although the list stays modified.
            OperateSuggest suggest=new OperateSuggest();
            suggest.AddData("shop",rest.getKeyword());
            rest.IsDefault();

            return entity;
        }
        catch (Exception e)
        {
            GCShopSearchResult entity = new GCShopSearchResult();
            entity.setResultCode(ResultCode.ERROR_DATA_SAVE);
            return entity;
        }
    }
}
