/*
 * Builds the JSON body of a shop request from locally stored shop rows. It always sends the
 * shopId, and adds the first row's md5 when rows exist. When isDispatcher is set and rows exist,
 * it first pushes the cached shops to the observer on the main thread, before the request is
 * returned.
 */
package com.quanofen.lib.Observable.readdb;

import android.os.Looper;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateShop;
import com.quanofen.lib.entity.UI58ShopEntity;
import com.quanofen.lib.info.Shop;
import com.quanofen.lib.net.RestRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func4;

import unnamed.JsonHelper;

/**
 * Read DB shop 从数据库获取店铺信息
 */
public class ReadDB58ShopMd5 implements Func4<RestRequest,Long,Observer<UI58ShopEntity>,Boolean,RestRequest>{

    @Override
    public RestRequest call(RestRequest o, Long aLong, final Observer<UI58ShopEntity> observer, Boolean isDispatcher) {

        Map map1 = new HashMap();
        OperateShop operateShop = new OperateShop();
        map1.put("shopId", aLong);
        // Rows are looked up under the negated id, so a shop id of 42 is queried as UserId "-42",
        // while the body keeps the plain 42.
        ArrayList<Shop> shops = operateShop.SelectQuery("select * from shop where UserId=? ",new String[]{String.valueOf(aLong * -1)});
        if(shops != null && shops.size() > 0){
            if(isDispatcher) {
                final UI58ShopEntity listdata = Shop.ListShopTo58Shop(shops);
                if(listdata != null && observer != null) {
                    // On the main thread the observer gets the data at once. Otherwise onNext is
                    // queued on a new main-thread worker and may run after this method has
                    // returned the request.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        observer.onNext(listdata);
                    } else {
                        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                            @Override
                            public void call() {
                                observer.onNext(listdata);
                            }
                        });
                    }
                }
            }
            // Only the first row's md5 is sent, even when several rows match.
            map1.put("md5",shops.get(0).getMD5());
        }

        JsonHelper jsonHelper = new JsonHelper();
        String json = jsonHelper.toJson(map1);
        LogConfig.setLog(json);

        // The same request instance that came in is returned with its body set.
        o.setBodyParam(json);
        return o;
    }
}
