/*
 * When send is true, loads the stored default shop search record and converts it to a response
 * holding a list of shop entities and an md5. That md5 goes into the request body, and the list is
 * emitted to the observer on the main thread. If send is false, or the converted record has no
 * md5, nothing is emitted and no body is set here.
 */
package com.quanofen.lib.Observable.readdb;

import android.os.Looper;
import android.text.TextUtils;

import com.quanofen.lib.db.OperateShopSearch;
import com.quanofen.lib.entity.ActivitySearchShopEntity;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.info.ShopSearch;
import com.quanofen.lib.net.RestRequest;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.Scheduler;
import rx.Scheduler.Worker;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func3;

import unnamed.JsonHelper;

/**
 * 搜索商户
 */
public class ReadDBTemplatesMd5 implements Func3<RestRequest,Observer<ArrayList<ActivitySearchShopEntity>>,Boolean,RestRequest> {

    @Override
    public RestRequest call(final RestRequest restRequest, Observer<ArrayList<ActivitySearchShopEntity>> listObserver, Boolean send) {

        if(send) {

            // 查询第一页就是默认的

            OperateShopSearch operateShopSearch = new OperateShopSearch();

            // Null selection and arguments read the stored default record, the same query
            // ReadDBShopSearch uses.
            ShopSearch shopSearchWareArrayList = operateShopSearch.SelectQuery(null, null);

            ResponseJson<ArrayList<ActivitySearchShopEntity>> responseJson = ShopSearch.toResponseJson(shopSearchWareArrayList);

            // An empty or missing md5 treats the cache as absent: no body and no emission, even if
            // data exists.
            if (null != responseJson && !TextUtils.isEmpty(responseJson.getMd5())) {

                HashMap data = new HashMap();

                data.put("md5", responseJson.getMd5());

                JsonHelper jsonHelper = new JsonHelper();

                String json = jsonHelper.toJson(data);

                // The body is set before delivery; when dispatch is posted, the observer runs
                // after this method returns.
                restRequest.setBodyParam(json);

                final Observer<ArrayList<ActivitySearchShopEntity>> observer = listObserver;

                if(null != observer) {

                    // A null data list is replaced with an empty one, so whenever an md5 exists
                    // the observer receives a non-null list.
                    if(null == responseJson.getData()){

                        responseJson.setData(new ArrayList<ActivitySearchShopEntity>());

                    }

                    final ArrayList<ActivitySearchShopEntity> finalShopSearchWareArrayList = responseJson.getData();

                    if (Looper.getMainLooper() == Looper.myLooper()) {

                        observer.onNext(finalShopSearchWareArrayList);
                    } else {
                        final Scheduler scheduler = AndroidSchedulers.mainThread();
                        final Worker worker = scheduler.createWorker();
                        worker.schedule(new Action0() {
                            @Override
                            public void call() {
                                observer.onNext(finalShopSearchWareArrayList);

                            }
                        });
                    }
                }
            }
        }
        return restRequest;
    }
}
