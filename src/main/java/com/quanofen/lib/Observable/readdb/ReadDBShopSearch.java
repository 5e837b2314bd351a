/*
 * Returns the stored default shop search record when the request is for the default page and the
 * record's JSON data is non-empty. Otherwise it returns null, which tells the caller there is no
 * usable cached result.
 */
package com.quanofen.lib.Observable.readdb;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateShopSearch;
import com.quanofen.lib.entity.RestEntityShopSearch;
import com.quanofen.lib.info.ShopSearch;
import com.quanofen.lib.result.GCShopSearchResult;
import com.quanofen.lib.result.ResultCode;

import rx.functions.Func1;

/**
 * 读取本地默认的商户搜索结果
 */
public class ReadDBShopSearch implements Func1<RestEntityShopSearch,ShopSearch> {

    @Override
    public ShopSearch call(RestEntityShopSearch restEntityShopSearch) {

        // IsDefault is called before any null check, so a null argument throws here.
        LogConfig.setLog("RestEntityShopSearch IsDefault " + restEntityShopSearch.IsDefault());

        GCShopSearchResult gcShopSearchResult = new GCShopSearchResult();

        // 查询第一页就是默认的
        if( restEntityShopSearch.IsDefault()){

            OperateShopSearch operateShopSearch = new OperateShopSearch();

            // Passing null selection and arguments reads the stored record without any filter.
            ShopSearch ShopSearchDBList = operateShopSearch.SelectQuery(null, null);

            // A record with null or empty JSON data counts as no cache and falls through to return
            // null.
            if(null != ShopSearchDBList && null != ShopSearchDBList.getJsonObjectData() && !"".equals(ShopSearchDBList.getJsonObjectData())){

                gcShopSearchResult.setResultCode(ResultCode.OK);

                LogConfig.setLog("read is ok");
                return  ShopSearchDBList;

            }
        }

        return null;
    }
}
