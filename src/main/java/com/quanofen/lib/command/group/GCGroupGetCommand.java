/*
 * Fetches one group's details: a POST request, the group id, urlId, emId, the internal observer
 * and true are handed once to the ReadDBGroupMd5 combiner, whose output passes through
 * NetWorkObservable and ParserGroupGet, and the parsed value is then combined with urlId, groupId
 * and emId by SaveDBGroup. Only non-null GCGetGroupResult values come out, delivered on the
 * Android main thread, where the internal observer relays every event to the caller's observer.
 * Execute, Cancel and the observer share isExecute, which stops a second subscription while one is
 * running.
 */
package com.quanofen.lib.command.group;

import com.google.gson.reflect.TypeToken;
import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGroupGet;
import com.quanofen.lib.Observable.readdb.ReadDBGroupMd5;
import com.quanofen.lib.Observable.savedb.SaveDBGroup;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityGroup;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCGetGroupResult;
import com.quanofen.main.R;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 获取群组明细
 */
public class GCGroupGetCommand extends GCCommand {
    /**
     * Set by Execute just before subscribing and cleared by the internal observer's onCompleted or
     * onError, or by Cancel; onNext leaves it set.
     */
    private boolean isExecute = false;

    private Subscription subscription;

    private Observable<GCGetGroupResult> observable;

    /**
     * ob is the internal observer that clears isExecute before forwarding; uiob is the caller's
     * observer, which may be null, so every forward checks it first.
     */
    private Observer<GCGetGroupResult> ob,uiob;

    public GCGroupGetCommand(Observer<GCGetGroupResult> uiob, long groupId, String emId, Integer urlId) {
        this.uiob = uiob;
        ob = new Observer<GCGetGroupResult>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCGroupGetCommand onCompleted");
                if(GCGroupGetCommand.this.uiob != null)
                    GCGroupGetCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(GCGroupGetCommand.this.uiob != null)
                    GCGroupGetCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(GCGetGroupResult value) {
                LogConfig.setLog("GCGroupGetCommand onNext");

                if(GCGroupGetCommand.this.uiob != null)
                    GCGroupGetCommand.this.uiob.onNext(value);
            }
        };

        RestRequest restRequest = new RestRequest();
        restRequest.setRestRequestType(RestRequestType.URL);
        restRequest.setMethodType(RestMethodEnum.POST_DATA);
        // urlId is a string resource id resolved against the application context, so callers pass
        // one of the constants such as URL_GROUPID or URL_EMID; an unknown id makes getString
        // throw from the constructor.
        restRequest.setResourceUrl(GridyApplication.getAppContext().getString(urlId));
        restRequest.setToJsonType(new TypeToken<ResponseJson<JsonEntityGroup>>() {
        }.getType());
        dispatch();

        // Every source is Observable.just, so each combineLatest calls its combiner exactly once
        // with those single values, and SaveDBGroup runs only after the network and parse steps
        // return; the whole chain runs on a new thread and emits on the main thread.
        observable  = Observable.combineLatest(
                Observable.combineLatest(
                        Observable.just(restRequest),
                        Observable.just(groupId),
                        Observable.just(urlId),
                        Observable.just(emId),
                        Observable.just(ob),
                        Observable.just(true),
                        new ReadDBGroupMd5())
                        .map(new NetWorkObservable<JsonEntityGroup>())
                        .map(new ParserGroupGet()),
                Observable.just(urlId),
                Observable.just(groupId),
                Observable.just(emId),
                new SaveDBGroup())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        try {
                            // A null result is dropped; a non-null value of another type throws
                            // ClassCastException, which is caught and also returns false.
                            return ((GCGetGroupResult) o != null);
                        }catch (Exception e){
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
                ;
    }

    public static final Integer URL_GROUPID=R.string.api_url_group_getgroupdetail;
    public static final Integer URL_EMID=R.string.api_url_group_getgroupdetailbyeaseid;

    @Override
    public void Cancel() {
        // Null before the first Execute. After unsubscribing, the internal observer gets no
        // terminal event, so isExecute has to be cleared here.
        if(subscription!=null){
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        Boolean flag = false;
        try {
            // A call while a request is still running starts nothing new and only signals
            // onCompleted to the caller.
            if(!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else{
                if(uiob!=null)
                    uiob.onCompleted();
            }

            // True whenever subscribe does not throw, including the already-running branch; an
            // exception is swallowed and false is returned.
            flag = true;
        }catch (Exception e){

        }

        return flag;
    }
}
