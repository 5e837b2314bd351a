/*
 * Builds the body of an activity-detail request, keyed either by chat group id or by activity id,
 * and appends the md5 of the first locally stored matching row. With dispatching enabled, the
 * cached rows are assembled into a result holding the activity, its managers and at most one
 * timeline entry. That result is delivered to the observer on the main thread before the request
 * is returned.
 */
package com.quanofen.lib.Observable.readdb;

import android.os.Looper;

import com.quanofen.lib.command.activity.GCActivityGetCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateActivity;
import com.quanofen.lib.entity.JsonEntityActivity;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.info.Activity;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.result.GCGetActivityResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func6;

import unnamed.JsonHelper;

/**
 * Read DB activity return RestRequest add md5  获取活动详细信息
 */
public class ReadDBActivityMd5 implements Func6<RestRequest,Long,Integer,String,Observer<GCGetActivityResult>,Boolean, RestRequest> {

    @Override
    public RestRequest call(RestRequest restRequest, Long aLong, Integer eumUrl, String emGroupid, final Observer<GCGetActivityResult> observer, Boolean isDispatcher) {

        OperateActivity operateActivity = new OperateActivity();
        Map map1 = new HashMap();
        ArrayList<Activity> activitys = null;
        // URL_EMID selects lookup by group id: the body gets easeGroupId and rows are matched on
        // EMGroupId. Any other value looks up by activityId, so aLong is ignored in the first case
        // and emGroupid in the second.
        if(eumUrl == GCActivityGetCommand.URL_EMID){
            map1.put("easeGroupId", emGroupid);
            activitys = operateActivity.SelectQuery("select * from Activity where EMGroupId=? " , new String[]{String.valueOf(emGroupid)});
        }else {
            map1.put("activityId", aLong);
            activitys = operateActivity.SelectQuery("select * from Activity where ActivityId=? ", new String[]{String.valueOf(aLong)});
        }

        if(activitys != null && activitys.size()>0) {
            if(isDispatcher && observer != null) {
                // All matching rows go into one JsonEntityActivity. A null result skips the
                // dispatch but not the md5.
                final JsonEntityActivity jsonEntityActivity = Activity.ListActivityToJsonEntityActivity(activitys);
                if (jsonEntityActivity != null) {
                    //载入数据
                    final GCGetActivityResult activityResult = new GCGetActivityResult();
                    activityResult.setActivity(jsonEntityActivity.toUIActivityEntity());
                    activityResult.setManagers(jsonEntityActivity.getManagers());
                    ArrayList<UITimeLineEntity> netdatat = new ArrayList<>();
                    // The timeline list holds at most one entry, the last timeline, and stays
                    // empty when there is none.
                    if (jsonEntityActivity.getLastTimeLine() != null)
                        netdatat.add(jsonEntityActivity.getLastTimeLine());
                    activityResult.setLastTimeLine(netdatat);
                    // On the main thread the result is emitted synchronously. Otherwise it is
                    // scheduled on a new main-thread worker and may arrive after the request is
                    // returned.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        LogConfig.setLog("myLooper setDispatcher ");
                        observer.onNext(activityResult);
                    } else {
                        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                            @Override
                            public void call() {
                                observer.onNext(activityResult);
                            }
                        });
                    }
                }
            }
            // Only the first row's md5 is added next to the lookup key. The body therefore has two
            // fields when rows exist and one otherwise.
            map1.put("md5", activitys.get(0).getMD5());
        }

        JsonHelper jsonHelper = new JsonHelper();
        String json = jsonHelper.toJson(map1);
        LogConfig.setLog(json);

        restRequest.setBodyParam(json);

        return restRequest;
    }
}
