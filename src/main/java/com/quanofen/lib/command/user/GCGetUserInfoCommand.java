/*
 * Fetches a user profile through a request pipeline, records the result in GCCoreManager and
 * passes each UserInfo to the caller's observer. A ReadDBMyUserInfoMd5 combiner takes the request,
 * the user id from ParaAndroidConfig and the internal observer. Its output goes through
 * NetWorkObservable and ParserGetMyUserInfo, SaveDBUserInfo merges that with the user id, and only
 * non-null UserInfo values pass the filter. On completion the internal observer stores the last
 * UserInfo it saw and applies its openLog setting.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Log.GridyOpenLog;
import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGetMyUserInfo;
import com.quanofen.lib.Observable.readdb.ReadDBMyUserInfoMd5;
import com.quanofen.lib.Observable.savedb.SaveDBUserInfo;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityMyUserInfo;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;

public class GCGetUserInfoCommand extends GCCommand {
    private boolean isExecute = false;
    private Subscription subscription;

    /**
     * Keeps the last UserInfo from onNext so onCompleted can publish it; onError forwards the
     * error without touching GCCoreManager.
     */
    private Observer<UserInfo> ob = new Observer<UserInfo>() {
        private UserInfo userinfo;
        @Override
        public void onCompleted() {
            isExecute = false;
            // Runs even when no item arrived; userinfo is then still null and setUserInfo receives
            // null, while the open-log setting is applied only for a non-null value.
            GCCoreManager.getInstance().setUserInfo(userinfo);
            if(userinfo != null) {
                GridyOpenLog.getInstance().setOpenLog(userinfo.getOpenLog());
            }
            LogConfig.setLog("GCGetUserInfoCommand onCompleted");
            if(uiob != null)
                uiob.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            LogConfig.setLog(" onError " + e.getMessage());
            isExecute = false;
            if(uiob != null)
                uiob.onError(e);
        }

        @Override
        public void onNext(UserInfo userinfo) {
            this.userinfo = userinfo;
            LogConfig.setLog("GCGetUserInfoCommand onNext");
            if(uiob != null)
                uiob.onNext(userinfo);
        }
    };
    private Observable<UserInfo> observable;
    private Observer<UserInfo> uiob;

    public GCGetUserInfoCommand(Observer<UserInfo> observer, long userId) {
        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_user_getmyinfo));
        request.setToJsonType(new TypeToken<ResponseJson<JsonEntityMyUserInfo>>() {
        }.getType());

        dispatch();

        // Each Observable.just emits once, so each combineLatest fires at most once, and the
        // lazily built chain starts only when Execute subscribes. It runs on a new thread and
        // calls ob on the Android main thread.
        observable = Observable.combineLatest(
                Observable.combineLatest(Observable.just(request), Observable.just(ParaAndroidConfig.getUserId()), Observable.just(ob), new ReadDBMyUserInfoMd5())
                        .map(new NetWorkObservable<JsonEntityMyUserInfo>())
                        .map(new ParserGetMyUserInfo()),
                Observable.just(ParaAndroidConfig.getUserId()), new SaveDBUserInfo())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        try {
                            // The cast throws ClassCastException for a non-UserInfo value, which
                            // the catch turns into false, so such values are dropped just as nulls
                            // are.
                            UserInfo info = (UserInfo) o;
                            return info != null;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
        ;
        // uiob is read only inside ob's callbacks, which fire after Execute subscribes, so
        // assigning it last still reaches them.
        uiob = observer;
    }

    @Override
    public void Cancel() {
        if(subscription != null)
            subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            if(!isExecute)
            {
                isExecute = true;
                subscription = observable
                        .subscribe(ob);
            } else {
                if(uiob != null)
                    uiob.onCompleted();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
