/*
 * Replaces the local shop search table with a fetched search result and returns the fetched list.
 * Delete is called without any filter before the rows built by ShopSearch.toShopSearch are
 * inserted.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateShopSearch;
import com.quanofen.lib.entity.ActivitySearchShopEntity;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.info.ShopSearch;

import java.util.ArrayList;

import rx.functions.Func1;

public class SaveDBTemplates implements Func1<ResponseJson<ArrayList<ActivitySearchShopEntity>>,ArrayList<ActivitySearchShopEntity>> {
    @Override
    public ArrayList<ActivitySearchShopEntity> call(ResponseJson<ArrayList<ActivitySearchShopEntity>> list) {
        // Null when the response or its data is missing, and the table is then left as it was.
        ArrayList<ActivitySearchShopEntity> result = null;

        if (null != list && null != list.getData()) {
            OperateShopSearch operate =  new OperateShopSearch();

            operate.Delete();

            operate.Insert(ShopSearch.toShopSearch(list));

            result = list.getData();
        }

        return result;
    }
}
