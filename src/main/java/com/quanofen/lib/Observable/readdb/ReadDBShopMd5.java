/*
 * Prepares the shop-detail request for a user. objId is always put in the body, and the cached
 * shop rows can be turned into a UIShopDetailInfo and pushed to an observer on the main thread.
 * The first row's md5 is added when rows exist. The same request object is filled and returned on
 * every path.
 */
package com.quanofen.lib.Observable.readdb;

import android.os.Looper;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateShop;
import com.quanofen.lib.entity.UIShopDetailInfo;
import com.quanofen.lib.info.Shop;
import com.quanofen.lib.net.RestRequest;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.Scheduler;
import rx.Scheduler.Worker;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func4;

import unnamed.JsonHelper;

public class ReadDBShopMd5 implements Func4<RestRequest,Long,Observer<UIShopDetailInfo>,Boolean, RestRequest> {

    @Override
    public RestRequest call(final RestRequest restRequest, Long aLong, Observer<UIShopDetailInfo> observer, Boolean getResult) {

        OperateShop shopOperateShop = new OperateShop();

        HashMap v = new HashMap();

        // objId is set before the query, so it is in the body even when the cache is empty.
        v.put("objId", aLong);

        ArrayList<Shop> shopArrayList = shopOperateShop.SelectQuery("select * from shop where UserId=? ",new String[]{String.valueOf(aLong)});

        if(null != shopArrayList && shopArrayList.size() > 0) {

            // getResult controls only delivery; md5 is added regardless of its value.
            if(getResult){

                // All rows are combined into one detail object, so the observer receives a single
                // value, not a list.
                UIShopDetailInfo shopDetailInfo = Shop.ListShopToUIShopDetailInfo(shopArrayList);

                final Observer<UIShopDetailInfo> finalObserver = observer;

                final UIShopDetailInfo finalUserInfo = shopDetailInfo;

                // The null checks come after conversion, so the conversion runs even when the
                // observer is null.
                if(null != finalUserInfo && null != finalObserver){

                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        // we are on main thread here
                        finalObserver.onNext(finalUserInfo);
                    } else {
                        final Scheduler scheduler = AndroidSchedulers.mainThread();
                        final Worker worker = scheduler.createWorker();
                        worker.schedule(new Action0() { @Override public void call() {
                            finalObserver.onNext(finalUserInfo);

                        } });
                    }
                }

            }


                v.put("md5", shopArrayList.get(0).getMD5());
        }

        JsonHelper jsonHelper = new JsonHelper();

        String s = jsonHelper.toJson(v);

        LogConfig.setLog(s);

        restRequest.setBodyParam(s);

        return restRequest;
    }
}
