/*
 * Writes the md5 stored on the user's first cached ActivityList row into the request body. When
 * isDispatcher is true and an observer is given, it first emits that row's converted activity list
 * on the main thread. The request passed in is returned with its body set. When no row matches,
 * the body map is serialized without an md5 key.
 */
package com.quanofen.lib.Observable.readdb;

import android.os.Looper;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateActivityList;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.info.ActivityList;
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
 * Read DB activity list return RestRequest add md5   从数据库读取活动列表（当前的活动列表）
 */
public class ReadDBActivityListMd5 implements Func4<RestRequest,Long,Observer<ArrayList<UIActivityEntity>>,Boolean, RestRequest>{

    @Override
    public RestRequest call(RestRequest restRequest, Long aLong, final Observer<ArrayList<UIActivityEntity>> observer, Boolean isDispatcher){

        OperateActivityList operateActivityList = new OperateActivityList();
        String sql1 = "select * from ActivityList where UserId=? ";
        // The user id is used unnegated here, so this reads the current list rather than the rows
        // the expired-list reader queries under the negated id.
        ArrayList<ActivityList> activityLists = operateActivityList.SelectQuery(sql1, new String[]{String.valueOf(aLong)});

        Map map1 = new HashMap();
        //从本地数据库中获取ActivityList
        if(activityLists != null && activityLists.size() > 0) {
            // Both a true isDispatcher and a non-null observer are needed for any emission. The
            // md5 is added regardless.
            if(isDispatcher && observer != null) {
                final ArrayList<UIActivityEntity> listqianjing = ActivityList.ActivityListToListUIActivityEntity(activityLists.get(0));
                // An empty or null conversion is not emitted, so the observer only ever receives a
                // non-empty list from here.
                if ((listqianjing != null && listqianjing.size() > 0)) {
                    // Called on the main thread, onNext runs before this method returns. From a
                    // background thread it is scheduled on a new main-thread worker instead.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        LogConfig.setLog("myLooper setDispatcher ");
                        observer.onNext(listqianjing);
                    } else {
                        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                            @Override
                            public void call() {
                                observer.onNext(listqianjing);
                            }
                        });
                    }
                }
            }
            // Only the first row's md5 is sent, even if several rows match the user.
            map1.put("md5", activityLists.get(0).getMD5());
        }

        JsonHelper jsonHelper = new JsonHelper();
        String json = jsonHelper.toJson(map1);
        LogConfig.setLog(json);

        restRequest.setBodyParam(json);

        return restRequest;
    }
}
