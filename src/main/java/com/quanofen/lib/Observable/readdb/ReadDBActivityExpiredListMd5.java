/*
 * Prepares the body of an expired-activity-list request from the local ActivityList table and,
 * when asked, replays the cached list to the observer first. Rows are read under the negated user
 * id and the first row is converted for display. That row's md5 becomes the only body field, so
 * with no rows the body carries no md5.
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
 * Read DB activity expired list return RestRequest add md5
 */
public class ReadDBActivityExpiredListMd5 implements Func4<RestRequest,Long,Observer<ArrayList<UIActivityEntity>>,Boolean, RestRequest>{

    @Override
    public RestRequest call(RestRequest restRequest, Long aLong, final Observer<ArrayList<UIActivityEntity>> observer, Boolean isDispatcher) {
        Map map1 = new HashMap();
        OperateActivityList operateActivityExpiredList = new OperateActivityList();
        // Reads rows stored under the negated id, so user 7 is queried as UserId "-7".
        // ReadDBActivityList and ReadDBActivityListMd5 query the same table with the id as given.
        ArrayList<ActivityList> dblist = operateActivityExpiredList.SelectQuery("select * from ActivityList where UserId=? ", new String[]{String.valueOf(aLong * -1)});
        if(dblist != null && dblist.size() > 0){
            if(isDispatcher && observer != null) {
                // Only the first row is converted. A null or empty conversion result skips the
                // dispatch, but the md5 is still added below.
                final ArrayList<UIActivityEntity> listdata = ActivityList.ActivityListToListUIActivityEntity(dblist.get(0));
                if ((listdata != null && listdata.size() > 0)) {
                    // Delivery is synchronous when already on the main thread. From any other
                    // thread onNext is posted to the main thread and runs later, possibly after
                    // the request is returned.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        LogConfig.setLog("myLooper setDispatcher ");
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
            map1.put("md5", dblist.get(0).getMD5());
        }

        JsonHelper jsonHelper = new JsonHelper();
        String json = jsonHelper.toJson(map1);
        LogConfig.setLog(json);

        restRequest.setBodyParam(json);

        return restRequest;
    }
}
