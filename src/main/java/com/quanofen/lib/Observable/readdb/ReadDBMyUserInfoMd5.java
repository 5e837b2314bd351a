/*
 * Reads the cached LoginUser rows for one user, pushes the assembled UserInfo to an observer on
 * the main thread, and sets a JSON body holding the first row's md5. With no cached rows nothing
 * is emitted and the request is returned unchanged. There is no flag gating delivery, and the body
 * is not logged.
 */
package com.quanofen.lib.Observable.readdb;

import android.os.Looper;

import com.quanofen.lib.db.OperateLoginUser;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.info.LoginUser;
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

public class ReadDBMyUserInfoMd5 implements Func3<RestRequest,Long,Observer<UserInfo>, RestRequest> {

    @Override
    public RestRequest call(final RestRequest restRequest, Long aLong, Observer<UserInfo> observer) {

        OperateLoginUser s = new OperateLoginUser();

        ArrayList<LoginUser> user = s.SelectQuery("select * from LoginUser where UserId=? " ,new String[]{String.valueOf(aLong)});

        if(null != user && user.size() > 0){

            // The whole row list is passed in and comes back as a single UserInfo.
            UserInfo userInfo = LoginUser.ListLoginUserToUserInfo(user);

            final Observer<UserInfo> finalObserver = observer;

            final UserInfo finalUserInfo = userInfo;

            // A null conversion result or a null observer skips delivery, but the md5 body below
            // is still set.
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
            HashMap v = new HashMap();

            // md5 comes from the raw rows, not the converted UserInfo, so it is sent even when
            // conversion returned null.
            v.put("md5",user.get(0).getMD5());

            JsonHelper jsonHelper = new JsonHelper();

            String json = jsonHelper.toJson(v);

            restRequest.setBodyParam(json);

        }
        return restRequest;
    }
}
