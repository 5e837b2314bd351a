/*
 * Handles the first page of an activity search. It clears the paging state in the given
 * GridyArrayList, loads the full id list and the first page's items, and returns the items with
 * paging details. It also records the keyword as a local suggestion. SaveDBActivitySearchPage adds
 * later pages to a GridyArrayList without clearing it, so this call has to run first on a given
 * list.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.db.OperateSuggest;
import com.quanofen.lib.entity.JsonEntityActivitySearch;
import com.quanofen.lib.entity.PageDetailedEntity;
import com.quanofen.lib.entity.RestEntityActivitySearch;
import com.quanofen.lib.result.GCActivitySearchResult;
import com.quanofen.lib.result.ResultCode;

import java.util.ArrayList;

import rx.functions.Func3;

/**
 * 存储活动搜索结果首页：清空缓存并保存翻页列表
 */
public class SaveDBActivitySearch implements Func3<RestEntityActivitySearch,JsonEntityActivitySearch,GridyArrayList,GCActivitySearchResult> {

    @Override
    public GCActivitySearchResult call(RestEntityActivitySearch restEntityActivitySearch,
                                       JsonEntityActivitySearch jsonEntityActivitySearch,GridyArrayList gridyArrayList) {

        GCActivitySearchResult gcActivitySearchResult = null;
        // The clear must come before AddPageIdList, otherwise ids from an earlier search would
        // stay in the count and page layout.
        try{
            //清除已保存的数据
            gridyArrayList.clear();

            //pagination 的操作
            //保存新的分页信息
            gridyArrayList.AddPageIdList(jsonEntityActivitySearch.getIds(), restEntityActivitySearch.getPageSize());
            //保存新的列表信息
            gridyArrayList.setPageData(restEntityActivitySearch.getPage(), JsonEntityActivitySearch.toPageLongId(jsonEntityActivitySearch.getItems()));

            //pagination 的操作
            //返回分页信息。count, pageIndex, pageSize, pageCount
            PageDetailedEntity pageDetailedEntity = new PageDetailedEntity() ;
            // The count and page count are read from gridyArrayList after the new ids are added.
            // The page index and page size echo the request.
            pageDetailedEntity.setCount(gridyArrayList.getCount());
            pageDetailedEntity.setPageIndex(restEntityActivitySearch.getPage());
            pageDetailedEntity.setPageSize(restEntityActivitySearch.getPageSize());
            pageDetailedEntity.setPageCount(gridyArrayList.getPageCount());

            gcActivitySearchResult = new GCActivitySearchResult();
            gcActivitySearchResult.setPageDetailedEntity(pageDetailedEntity);
            gcActivitySearchResult.setActivitySearchActivityEntity(jsonEntityActivitySearch.getItems());
            gcActivitySearchResult.setResultCode(ResultCode.OK);

            //本地添加suggest
            OperateSuggest operateSuggest = new OperateSuggest();
            // The suggestion is saved only when everything above succeeded. An earlier exception
            // skips it.
            operateSuggest.AddData("activity", restEntityActivitySearch.getKeyword());

        }catch (Exception e){
            // Any failure, including a null argument, still produces a result with ResultCode.OK
            // and an empty item list. Callers see an empty page instead of an error.
            gcActivitySearchResult = new GCActivitySearchResult();

            if(restEntityActivitySearch!=null){
                //pagination 的操作
                //返回分页信息。count, pageIndex, pageSize, pageCount
                PageDetailedEntity pageDetailedEntity = new PageDetailedEntity() ;
                pageDetailedEntity.setCount(gridyArrayList.getCount());
                pageDetailedEntity.setPageIndex(restEntityActivitySearch.getPage());
                pageDetailedEntity.setPageSize(restEntityActivitySearch.getPageSize());
                pageDetailedEntity.setPageCount(gridyArrayList.getPageCount());

            }

            // The empty list keeps the result's item list non-null on the failure path.
            gcActivitySearchResult.setActivitySearchActivityEntity(new ArrayList<>());
            gcActivitySearchResult.setResultCode(ResultCode.OK);

        }
        return gcActivitySearchResult;
    }
}
