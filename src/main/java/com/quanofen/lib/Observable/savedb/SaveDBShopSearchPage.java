/*
 * Adds one later page of a shop search to an existing paging list and wraps it in a
 * GCShopSearchResult. The list is not cleared and no keyword is stored. The page size is taken
 * from the list rather than from a request. Whatever fails inside the try, the caller still
 * receives ResultCode.OK, with an empty shop list and paging figures recomputed from the list.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.entity.JsonEntityShopSearch;
import com.quanofen.lib.entity.PageDetailedEntity;
import com.quanofen.lib.result.GCShopSearchResult;
import com.quanofen.lib.result.ResultCode;

import java.util.ArrayList;

import rx.functions.Func3;

/**
 * 保存搜索返回数据
 */
public class SaveDBShopSearchPage implements Func3<Integer, JsonEntityShopSearch, GridyArrayList,GCShopSearchResult>
{
    @Override
    public GCShopSearchResult call(Integer page, JsonEntityShopSearch jsonsearch, GridyArrayList list)
    {
        try
        {
            // When no response is given, the list is not touched and only the paging figures are
            // reported.
            if (jsonsearch != null)
            {
                list.setPageData(page, JsonEntityShopSearch.toPageLongId(jsonsearch.getItems()));
            }
            PageDetailedEntity pde = new PageDetailedEntity();
            pde.setCount(list.getCount());
            pde.setPageIndex(page);
            // Page size is the value the list already holds from the earlier search.
            pde.setPageSize(list.getPageSize());
            pde.setPageCount(list.getPageCount());

            GCShopSearchResult entity = new GCShopSearchResult();
            entity.setPageDetailedEntity(pde);
            entity.setListActivitySearchShopEntity(jsonsearch.getItems());
            entity.setResultCode(ResultCode.OK);
            return entity;
        }
        catch (Exception e)
        {
            // This fallback queries the list again, so an exception thrown by the list here leaves
            // call without a result.
            PageDetailedEntity pde = new PageDetailedEntity();
            pde.setCount(list.getCount());
            pde.setPageIndex(page);
            pde.setPageSize(list.getPageSize());
            pde.setPageCount(list.getPageCount());

            GCShopSearchResult entity = new GCShopSearchResult();
            entity.setListActivitySearchShopEntity(new ArrayList<>());
            entity.setPageDetailedEntity(pde);
            entity.setResultCode(ResultCode.OK);
            return entity;
        }
    }
}
