/*
 * Fetches a login image verification code and passes the result to an observer supplied by the
 * caller. The constructor builds a single request whose result NetWorkObservableImage reads
 * through the ImageVerifyCode header key. Execute subscribes an internal observer that forwards
 * each event and clears the busy flag on completion or error. While a run is active, further
 * Execute calls only signal completion to the caller.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservableImage;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCLoginImageVerifyCodeResult;
import com.quanofen.main.R;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GCLoginImageVerifyCodeCommand extends GCCommand {
    private Subscription subscription;
    /**
     * True from a started Execute until completion, error or Cancel, so requests cannot overlap.
     */
    private boolean isExecute = false;
    private Observable<GCLoginImageVerifyCodeResult> observable;
    private Observer<GCLoginImageVerifyCodeResult> uiob;
    /**
     * Reads uiob when each event arrives, so setting it after the chain is built still works; a
     * null uiob silences the events.
     */
    private Observer<GCLoginImageVerifyCodeResult> ob = new Observer<GCLoginImageVerifyCodeResult>() {
        @Override
        public void onCompleted() {
            isExecute = false;
            LogConfig.setLog("onCompleted");
            if(null != uiob)
            {
                uiob.onCompleted();
            }
        }

        @Override
        public void onError(Throwable e) {
            isExecute = false;
            LogConfig.setLog("onError");
            if(null != uiob)
            {
                uiob.onError(e);
            }
        }

        @Override
        public void onNext(GCLoginImageVerifyCodeResult gcLoginImageVerifyCodeResult) {
            LogConfig.setLog("onNext");
            if(null != uiob)
            {
                uiob.onNext(gcLoginImageVerifyCodeResult);
            }
        }
    };

    public GCLoginImageVerifyCodeCommand(Observer<GCLoginImageVerifyCodeResult> uiob) {

        RestRequest request = new RestRequest<>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResultHeadKey("ImageVerifyCode");
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_imageVerifyCode));

        dispatch();

        observable =  Observable.just(request)
                .map(new NetWorkObservableImage())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        this.uiob = uiob;
    }

    @Override
    public void Cancel() {
        if(subscription != null)
        {
            subscription.unsubscribe();
        }
        // Clearing the flag lets the next Execute start a fresh request.
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        Boolean b;
        try{

            if(!isExecute)
            {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }
            else if(null != uiob)
            {
                // A repeated call does not fetch again, so the caller gets onCompleted without a
                // new onNext.
                uiob.onCompleted();
            }
            b = true;
        }catch (Exception e)
        {
            // Returns false only when subscribing throws at once.
            b = false;
        }
        return b;
    }
}
