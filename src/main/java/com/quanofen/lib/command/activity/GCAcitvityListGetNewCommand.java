/*
 * Fetches a list of activities for the UI. The constructor builds one POST request whose resource
 * URL comes from a string resource and whose reply type is a ResponseJson of
 * JsonEntityGetMyActivityList items. It chains that request through NetWorkObservable and
 * ParserActivityGetListNew into an observable of UIActivityEntity lists. Execute subscribes an
 * internal observer that forwards each callback to the caller's observer and clears the running
 * flag on completion or error, and Cancel unsubscribes and clears it too. The map steps run on a
 * new thread and results arrive on the Android main thread.
 */
package com.quanofen.lib.command.activity;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserActivityGetListNew;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityGetMyActivityList;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;

public class GCAcitvityListGetNewCommand extends GCCommand {

    private Subscription subscription;

    /**
     * Set from the moment Execute subscribes until the internal observer sees onCompleted or
     * onError, or Cancel runs; while set, Execute starts no second subscription.
     */
    private boolean isExecute = false;

    private Observer<ArrayList<UIActivityEntity>> uiob;

    private Observable<ArrayList<UIActivityEntity>> observable;

    private Observer<ArrayList<UIActivityEntity>> ob;
    /**
     * Only the caller's observer is taken and no body parameter is set, so every instance sends
     * the same request.
     */
    public GCAcitvityListGetNewCommand(Observer<ArrayList<UIActivityEntity>> uiob) {
        this.uiob = uiob;

        ob = new Observer<ArrayList<UIActivityEntity>>() {
            private ArrayList<UIActivityEntity> list;
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCAcitvityListGetCommand onCompleted");
                if(null != uiob) {
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(null != uiob) {
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(ArrayList<UIActivityEntity> list) {
                this.list = list;
                LogConfig.setLog("GCAcitvityListGetCommand onNext");
                if(null != uiob) {
                    uiob.onNext(list);
                }
            }
        };

        RestRequest<Object> request = new RestRequest<Object>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_activity_getmynewentryactivitylist));
        request.setToJsonType(new TypeToken<ResponseJson<ArrayList<JsonEntityGetMyActivityList>>>(){}.getType());

        dispatch();

        // The source is Observable.just, so the chain is cold: each subscribe in Execute runs both
        // map steps again, and the same command can run again after it finishes or is cancelled.
        observable = Observable.just(request)
                .map(new NetWorkObservable<ArrayList<JsonEntityGetMyActivityList>>())
                .map(new ParserActivityGetListNew())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void Cancel() {
        if(null != subscription) {
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try{
            if(!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else{
                if(null != uiob)
                    uiob.onCompleted();
            }
            return true;
        }catch (Exception e){
            return false;
        }
    }

}
