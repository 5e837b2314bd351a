/*
 * Fills one further page of an existing search into a paging list and reports it as a
 * GCSearchResult. Unlike SaveDBSearch, it neither clears the list nor records a keyword, and it
 * takes the page size from the list. On any exception it still answers OK, with an empty item list
 * and paging read from the list.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.entity.JsonEntitySearch;
import com.quanofen.lib.entity.PageDetailedEntity;
import com.quanofen.lib.result.GCSearchResult;
import com.quanofen.lib.result.ResultCode;

import java.util.ArrayList;

import rx.functions.Func3;

/**
 * 保存搜索返回数据
 */
public class SaveDBSearchPage implements Func3<Integer, JsonEntitySearch, GridyArrayList,GCSearchResult>
{
    @Override
    public GCSearchResult call(Integer page, JsonEntitySearch jsonsearch, GridyArrayList list)
    {
        try
        {
            // Without a response the list is left unchanged and only the paging figures are
            // rebuilt.
            if (jsonsearch != null)
            {
                list.setPageData(page, JsonEntitySearch.toPageLongId(jsonsearch.getItems()));
            }
            PageDetailedEntity pde = new PageDetailedEntity();
            pde.setCount(list.getCount());
            pde.setPageIndex(page);
            // Page size comes from the list as it was set up earlier, since no request object
            // reaches this method.
            pde.setPageSize(list.getPageSize());
            pde.setPageCount(list.getPageCount());

            GCSearchResult entity = new GCSearchResult();
            entity.setPageDetailedEntity(pde);
            entity.setSearch2List(jsonsearch.getItems());
            entity.setResultCode(ResultCode.OK);
            return entity;
        }
        catch (Exception e)
        {
            // The fallback reads the list again, so if the list itself throws here, the exception
            // escapes call instead of producing a result.
            PageDetailedEntity pde = new PageDetailedEntity();
            pde.setCount(list.getCount());
            pde.setPageIndex(page);
            pde.setPageSize(list.getPageSize());
            pde.setPageCount(list.getPageCount());

            GCSearchResult entity = new GCSearchResult();
            entity.setSearch2List(new ArrayList<>());
            entity.setPageDetailedEntity(pde);
            entity.setResultCode(ResultCode.OK);
            return entity;
        }
    }
}
