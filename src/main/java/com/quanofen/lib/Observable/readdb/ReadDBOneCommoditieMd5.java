/*
 * Builds the request body for one user's service of a given type from the MyService cache. It can
 * emit the first converted commodity entity to an observer on the main thread. The body always
 * carries objId set to the user id, plus the first cached row's md5 when a row exists.
 */
package com.quanofen.lib.Observable.readdb;

import android.os.Looper;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateMyService;
import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.lib.info.MyService;
import com.quanofen.lib.net.RestRequest;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.Scheduler;
import rx.Scheduler.Worker;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func5;

import unnamed.JsonHelper;

public class ReadDBOneCommoditieMd5 implements Func5<RestRequest,Long,String,Observer<ActivityMyCommoditieEntity>,Boolean, RestRequest> {

    @Override
    public RestRequest call(final RestRequest restRequest, Long aLong, String serviceType, Observer<ActivityMyCommoditieEntity> observer, Boolean aBoolean) {

        OperateMyService s = new OperateMyService();

        // Both user id and serviceType filter the query; only the first matching row is converted
        // below.
        ArrayList<MyService> myCommoditieList = s.SelectQuery("Select * from MyService where UserId=? and ServiceType=? ",new String[]{String.valueOf(aLong),serviceType});

        HashMap v = new HashMap();

        if(null != myCommoditieList && myCommoditieList.size() > 0){

            if(aBoolean && null != observer){

                // Conversion yields a list, but only its first element is ever delivered.
                ArrayList<ActivityMyCommoditieEntity> activityMyCommoditieEntityArrayList = MyService.AssociatedServiceToListActivityMyCommoditieEntity(myCommoditieList.get(0));

                final Observer<ActivityMyCommoditieEntity> finalObserver = observer;

                final ArrayList<ActivityMyCommoditieEntity> finalActivityMyCommoditieEntityArrayList = activityMyCommoditieEntityArrayList;

                // A null or empty converted list means no onNext, though md5 is still added after
                // this block.
                if(null != activityMyCommoditieEntityArrayList && activityMyCommoditieEntityArrayList.size() > 0){

                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        // we are on main thread here
                        finalObserver.onNext(finalActivityMyCommoditieEntityArrayList.get(0));
                    } else {
                        final Scheduler scheduler = AndroidSchedulers.mainThread();
                        final Worker worker = scheduler.createWorker();
                        // The list is captured in a final local so the posted action can still
                        // read it after this method returns.
                        worker.schedule(new Action0() { @Override public void call() {
                            finalObserver.onNext(finalActivityMyCommoditieEntityArrayList.get(0));

                        } });
                    }
                }

            }


            v.put("md5", myCommoditieList.get(0).getMD5());
        }

        JsonHelper jsonHelper = new JsonHelper();

        // objId is added after the md5 branch, so it is present on every path; with no cached rows
        // the body holds only objId.
        v.put("objId", aLong);

        String json = jsonHelper.toJson(v);

        LogConfig.setLog(json);

        restRequest.setBodyParam(json);

        return restRequest;
    }
}
