/*
 * Loads the app's initialization config from two sources merged into one stream: a read from the
 * local database, and a network GET that is parsed and then saved. The stream is subscribed on a
 * new thread and observed on the main thread. An inner observer publishes each OK result to
 * DispatchInit and forwards it to the caller's observer. Execute starts at most one run at a time,
 * and Cancel unsubscribes.
 */
package com.quanofen.lib.command;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserInitializeInfo;
import com.quanofen.lib.Observable.readdb.ReadDBInitializeInfo;
import com.quanofen.lib.Observable.savedb.SaveDBInitializeInfo;
import com.quanofen.lib.R;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.dispatcher.DispatchInit;
import com.quanofen.lib.entity.Initialize;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCInitializeInfoResult;
import com.quanofen.lib.result.ResultCode;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;

/**
 * 执行对象，真正请求操作
 */
class GCInitializeCommand extends GCCommand {

    private Observable<GCInitializeInfoResult> observable;

    Observer<GCInitializeInfoResult> uiob;

    private Observer<GCInitializeInfoResult> ob;

    private Subscription subscription;

    /**
     * Set by Execute and cleared by onCompleted, onError or Cancel. While it is true, another
     * Execute call does not subscribe again.
     */
    boolean isExecute = false;

    public GCInitializeCommand(Observer<GCInitializeInfoResult> ob)  {
        RestRequest restRequest = new RestRequest();
        restRequest.setRestRequestType(RestRequestType.URL);
        restRequest.setMethodType(RestMethodEnum.GET);
        restRequest.setResourceUrl(GridyApplication.getAppContext().getString(R.string.get_config_url));
        restRequest.setToJsonType(new TypeToken<ResponseJson<Initialize>>(){}.getType());
        dispatch();
        // In the network branch, the request is sent, the response is parsed (which throws on
        // failure) and the result is saved before it is emitted. A failed save therefore ends the
        // stream with an error instead of emitting unsaved data.
        Observable<GCInitializeInfoResult> getOb =      Observable.just(restRequest)
                .map(new NetWorkObservable())      // do net work operate
                .map(new ParserInitializeInfo())
                .doOnNext(new SaveDBInitializeInfo());

        // merge passes on items from the database read and from the network branch in the order
        // they arrive. An error from either source ends the merged stream and reaches onError.
        observable = Observable.merge(Observable.just("").map(new ReadDBInitializeInfo()),getOb)
                .subscribeOn(Schedulers.newThread())        // set run assign thread
                .observeOn(AndroidSchedulers.mainThread());

        uiob =ob;

        this.ob = new Observer<GCInitializeInfoResult>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("onCompleted");
                if(uiob != null) {
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                isExecute = false;
                LogConfig.setLog(e.getMessage());
                if(uiob != null) {
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(GCInitializeInfoResult gcInitializeInfoResult) {
                LogConfig.setLog("onNext");
                // Null results and results whose code is not OK are skipped without notice. Only
                // usable data reaches DispatchInit and the caller.
                if(gcInitializeInfoResult == null || gcInitializeInfoResult.getResultCode() != ResultCode.OK)return;
                DispatchInit.getInstance().setInitialize(gcInitializeInfoResult.getInitialize());
                if(uiob != null) {
                    uiob.onNext(gcInitializeInfoResult);
                }
            }
        };
    }

    @Override
    public void Cancel() {
        // After unsubscribing, no onCompleted or onError arrives, so the flag is reset here
        // instead.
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
