/*
 * Prepares the request for one user's replies from the MyReplys cache. When asked, it emits the
 * cached replies to an observer on the main thread, then sets a JSON body carrying the first
 * cached row's md5. The body is only set when cached rows exist, so with an empty cache the
 * request is returned untouched.
 */
package com.quanofen.lib.Observable.readdb;

import android.os.Looper;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateMyReplys;
import com.quanofen.lib.entity.UIMyReplyEntity;
import com.quanofen.lib.info.MyReplys;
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

public class ReadDBMyReplysRequest implements Func4<RestRequest,Long,Observer<ArrayList<UIMyReplyEntity>>,Boolean, RestRequest> {

    @Override
    public RestRequest call(final RestRequest restRequest, Long aLong, Observer<ArrayList<UIMyReplyEntity>> listObserver, Boolean aBoolean) {

        OperateMyReplys s = new OperateMyReplys();

        ArrayList<MyReplys> myReplyInfoArrayList =  s.SelectQuery("Select * from MyReplys where UserId=? " ,new String[]{String.valueOf(aLong)});

        HashMap v = new HashMap();

        if(null != myReplyInfoArrayList && myReplyInfoArrayList.size() > 0){

            // aBoolean gates delivery of cached data; a false flag or a null observer skips
            // delivery while the md5 body is still produced.
            if(aBoolean && null != listObserver){

                final Observer<ArrayList<UIMyReplyEntity>> observer = listObserver;

                // The converted list is handed on without a null or size check, so whatever the
                // conversion returns is what the observer receives.
                final ArrayList<UIMyReplyEntity> activityMyReplyArrayList = MyReplys.ListMyReplysToListActivityMyReplyEntity(myReplyInfoArrayList);

                // Off the main thread the call is posted, so the body below is normally set before
                // the observer runs.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    // we are on main thread here
                    observer.onNext(activityMyReplyArrayList);
                } else {
                    final Scheduler scheduler = AndroidSchedulers.mainThread();
                    final Worker worker = scheduler.createWorker();
                    worker.schedule(new Action0() { @Override public void call() {
                        observer.onNext(activityMyReplyArrayList);

                    } });
                }
            }
            JsonHelper jsonHelper = new JsonHelper();

            // The body holds only md5; the user id is not added to it here.
            v.put("md5", myReplyInfoArrayList.get(0).getMD5());

            String json = jsonHelper.toJson(v);

            LogConfig.setLog(json);

            restRequest.setBodyParam(json);

        }
        return restRequest;
    }
}
