/*
 * Fetches a user's base info. The cached database row goes straight to the caller's observer. Then
 * a POST carrying the user id, plus the cached MD5 when present, is sent and passed through
 * ParserGetBaseUserInfo. The response is saved to the database, and the saved result is emitted if
 * it is non-null. The chain is subscribed on a new thread and observed on the main thread. An
 * inner observer forwards every event to the caller's observer and tracks whether a run is in
 * progress, so Execute starts at most one subscription at a time.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGetBaseUserInfo;
import com.quanofen.lib.Observable.readdb.ReadDBBaseUserInfo;
import com.quanofen.lib.Observable.savedb.SaveDBBaseUserInfo;
import com.quanofen.lib.R;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityBaseUserInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCGetBaseUserInfoResult;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;

/**
 * 获取用户基本信息
 */
public class GCGetBaseUserInfoCommand extends GCCommand {

    private Observable<GCGetBaseUserInfoResult> observable;

    Observer<GCGetBaseUserInfoResult> uiob;

    private Observer<GCGetBaseUserInfoResult> ob;

    private Subscription subscription;

    boolean isExecute = false;

    public GCGetBaseUserInfoCommand(Observer<GCGetBaseUserInfoResult> ob, long userId)  {
        this.uiob    = ob;

        // The inner observer is built before the pipeline because the pipeline hands it to
        // ReadDBBaseUserInfo. That class calls its onNext with the cached result outside the main
        // stream.
        this.ob = new Observer<GCGetBaseUserInfoResult>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCCheckMobileCommand onCompleted");
                if(uiob != null) {
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(uiob != null) {
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(GCGetBaseUserInfoResult dataJson) {
                LogConfig.setLog("GCCheckMobileCommand onNext");
                // No result-code check is made here. Both the cached result and the saved network
                // result go to the caller unchanged.
                if(uiob != null) {
                        uiob.onNext(dataJson);
                }
            }
        };

        RestRequest restRequest = new RestRequest();
        restRequest.setRestRequestType(RestRequestType.URL);
        restRequest.setMethodType(RestMethodEnum.POST_DATA);
        restRequest.setResourceUrl(GridyApplication.getAppContext().getString(R.string.get_user_info));
        restRequest.setToJsonType(new TypeToken<ResponseJson<JsonEntityBaseUserInfo>>(){}.getType());
        dispatch();
        // Each just() emits once, so each combineLatest fires once. The inner one gives
        // ReadDBBaseUserInfo the id, the observer and the request, and yields the request with its
        // body set. After NetWorkObservable and ParserGetBaseUserInfo, the outer one pairs the
        // parsed response with the id for SaveDBBaseUserInfo.
        observable = Observable.combineLatest(Observable.combineLatest(Observable.just(userId),Observable.just(this.ob),Observable.just(restRequest),new ReadDBBaseUserInfo())
                .map(new NetWorkObservable())
                .map(new ParserGetBaseUserInfo()),Observable.just(userId),new SaveDBBaseUserInfo())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object jsonObject) {
                        // Passes only non-null GCGetBaseUserInfoResult items. A null from
                        // SaveDBBaseUserInfo yields false through the null check, and an item of
                        // another type yields false through the caught cast exception.
                        Boolean result=false;
                        try {
                            GCGetBaseUserInfoResult getBaseUserInfo=(GCGetBaseUserInfoResult) jsonObject;
                            if (getBaseUserInfo!=null){
                                result=true;
                            }
                        } catch (Exception e) {
                            result=false;
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.newThread())        // set run assign thread
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void Cancel() {
        // After unsubscribing, no onCompleted or onError arrives, so isExecute is cleared here to
        // let Execute run again.
        if(subscription != null){
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        Boolean resul = false;
        try {
            if(!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else {
                if(uiob != null) {
                    uiob.onCompleted();
                }
            }
            resul = true;
        }catch (Exception e){
            resul = false;
        }
        return resul;
    }
}
