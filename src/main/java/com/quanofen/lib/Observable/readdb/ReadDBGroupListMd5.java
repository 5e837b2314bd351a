/*
 * Builds a group-list request body from a user's cached UserGroupList row, with that row's md5 as
 * the only body field when a row exists. When isDispatcher is set and an observer is given, the
 * cached groups are first pushed to the observer on the main thread. The request passed in is
 * returned with its body set.
 */
package com.quanofen.lib.Observable.readdb;

import android.os.Looper;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateGroupList;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.info.UserGroupList;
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
 * Read DB grouplist entity
 */
public class ReadDBGroupListMd5 implements Func4<RestRequest,Long,Observer<ArrayList<ActivityGroupEntity>>,Boolean, RestRequest>{

    @Override
    public RestRequest call(RestRequest restRequest, Long aLong, final Observer<ArrayList<ActivityGroupEntity>> observer, Boolean isDispatcher){
        OperateGroupList operateGroupList = new OperateGroupList();
        String sql1 = "select * from UserGroupList where UserId=? ";
        ArrayList<UserGroupList> lists = operateGroupList.SelectQuery(sql1, new String[]{String.valueOf(aLong)});
        Map map1 = new HashMap();
        if(lists != null && lists.size() > 0){
            // Both a true isDispatcher and a non-null observer are needed for an emission.
            // Otherwise only the md5 is taken.
            if(isDispatcher && observer != null) {
                final ArrayList<ActivityGroupEntity> listdata = UserGroupList.GroupListToListActivityGroupEntity(lists.get(0));

                // A null or empty conversion is not emitted, though the md5 is still added.
                if(listdata != null && listdata.size() > 0) {
                    // On the main thread onNext runs before the method returns. From another
                    // thread it is posted through a new main-thread worker.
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
            // Only the first row's md5 is sent. With no row the map stays empty and the body is
            // serialized without an md5.
            map1.put("md5", lists.get(0).getMD5());
        }

        JsonHelper jsonHelper = new JsonHelper();
        String json = jsonHelper.toJson(map1);
        LogConfig.setLog(json);

        // The same request instance that came in is returned with its body set.
        restRequest.setBodyParam(json);

        return restRequest;
    }
}
