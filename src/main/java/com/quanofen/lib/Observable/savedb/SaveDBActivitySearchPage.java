/*
 * Stores one further page of search results into a GridyArrayList already filled by the first-page
 * call. Returns that page's items with paging details read from the list. The page size comes from
 * the list, not from a request. Any failure still gives ResultCode.OK with an empty item list, and
 * the page details are attached on both paths.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.entity.JsonEntityActivitySearch;
import com.quanofen.lib.entity.PageDetailedEntity;
import com.quanofen.lib.result.GCActivitySearchResult;
import com.quanofen.lib.result.ResultCode;

import java.util.ArrayList;

import rx.functions.Func3;

/**
 * 存储活动搜索结果的翻页数据
 */
public class SaveDBActivitySearchPage implements Func3<Integer,JsonEntityActivitySearch,GridyArrayList,GCActivitySearchResult> {

    @Override
    public GCActivitySearchResult call(Integer page, JsonEntityActivitySearch jsonEntityActivitySearch, GridyArrayList gridyArrayList) {

        GCActivitySearchResult gcActivitySearchResult = null;
        try{
            //保存新的列表信息
            if(jsonEntityActivitySearch != null) {
                gridyArrayList.setPageData(page, JsonEntityActivitySearch.toPageLongId(jsonEntityActivitySearch.getItems()));
            }

            //返回分页信息。count, pageIndex, pageSize, pageCount
            PageDetailedEntity pageDetailedEntity = new PageDetailedEntity() ;
            // The count and page count reflect the list after this page was stored. The index is
            // the requested page.
            pageDetailedEntity.setCount(gridyArrayList.getCount());
            pageDetailedEntity.setPageIndex(page);
            pageDetailedEntity.setPageSize(gridyArrayList.getPageSize());
            pageDetailedEntity.setPageCount(gridyArrayList.getPageCount());

            gcActivitySearchResult = new GCActivitySearchResult();
            gcActivitySearchResult.setPageDetailedEntity(pageDetailedEntity);
            gcActivitySearchResult.setActivitySearchActivityEntity(jsonEntityActivitySearch.getItems());
            gcActivitySearchResult.setResultCode(ResultCode.OK);

        }catch(Exception e){
            // The failure path reads the same paging details from the list, so the caller can
            // still show how many pages exist.
            PageDetailedEntity pageDetailedEntity = new PageDetailedEntity() ;
            pageDetailedEntity.setCount(gridyArrayList.getCount());
            pageDetailedEntity.setPageIndex(page);
            pageDetailedEntity.setPageSize(gridyArrayList.getPageSize());
            pageDetailedEntity.setPageCount(gridyArrayList.getPageCount());

            gcActivitySearchResult = new GCActivitySearchResult();
            gcActivitySearchResult.setActivitySearchActivityEntity(new ArrayList<>());
            gcActivitySearchResult.setPageDetailedEntity(pageDetailedEntity);
            gcActivitySearchResult.setResultCode(ResultCode.OK);
        }
        return gcActivitySearchResult;
    }
}
