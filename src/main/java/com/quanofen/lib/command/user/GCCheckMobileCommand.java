/*
 * Asks the server whether a mobile number passes its check. The constructor posts a JSON map with
 * the one key "mobile" and decodes the reply as a ResponseJson of GCCheckMobileResult. It passes
 * that through a parse step and runs the work on a new thread, with results on the Android main
 * thread. Execute subscribes an inner observer that logs each event and forwards it to the UI
 * observer; Cancel unsubscribes the latest run. There is no running flag here, so each Execute
 * starts another request.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserCheckMobile;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCCheckMobileResult;
import com.quanofen.lib.common.LogConfig;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 检查手机号任务
 */
@Deprecated
public class GCCheckMobileCommand extends GCCommand{

    /**
     * http请求ui，用来处理返回的结果
     */
    Observer<GCCheckMobileResult> uiob;

    /**
     * Wraps uiob so a null UI observer is allowed; events are then only logged.
     */
    private Observer<GCCheckMobileResult> ob;

    /**
     * Holds only the subscription from the most recent Execute, which is the one Cancel
     * unsubscribes.
     */
    private Subscription subscription;

    private Observable<GCCheckMobileResult> observable;

    @Deprecated
    public GCCheckMobileCommand(final Observer<GCCheckMobileResult> uiob,String mobile) {

        /**********网络请求配置******************/
        RestRequest r = new RestRequest();
        r.setRestRequestType(RestRequestType.URL);
        r.setMethodType(RestMethodEnum.POST_DATA);
        HashMap<String,String> restobj = new HashMap<String,String>();
        restobj.put("mobile", mobile);
        JsonHelper gson = new JsonHelper();
        String restobjstr = gson.toJson(restobj);
        r.setBodyParam(restobjstr);
        // The check URL is an app string resource, looked up by id.
        r.setResourceUrl(GridyApplication.getAppContext().getString(2131165275));
        // The type token sets the shape the network step decodes: a ResponseJson wrapping
        // GCCheckMobileResult.
        r.setToJsonType(new TypeToken<ResponseJson<GCCheckMobileResult>>(){}.getType());

        dispatch();

        // Nothing is sent until Execute subscribes, and each subscription runs the whole request
        // again.
        observable = Observable.just(r)
                .map(new NetWorkObservable<GCCheckMobileResult>())
                .map(new ParserCheckMobile())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;

        this.ob = new Observer<GCCheckMobileResult>() {
            @Override
            public void onCompleted() {
                LogConfig.setLog("GCCheckMobileCommand onCompleted");
                // onCompleted and onError are forwarded only when a UI observer was given.
                if (GCCheckMobileCommand.this.uiob != null)
                    GCCheckMobileCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                if (GCCheckMobileCommand.this.uiob != null)
                    GCCheckMobileCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(GCCheckMobileResult o) {
                LogConfig.setLog("GCCheckMobileCommand onNext");
                if (GCCheckMobileCommand.this.uiob != null)
                    GCCheckMobileCommand.this.uiob.onNext(o);
            }
        };
    }

    @Override
    public void Cancel() {
        if (subscription != null)
            subscription.unsubscribe();
    }

    @Override
    public Boolean Execute() {
        try {
            // Each call starts a new request even if an earlier one has not finished.
            subscription = observable.subscribe(ob);
            return true;
        } catch (Exception e) {

            // Only exceptions thrown while subscribing land here; network or parse errors arrive
            // through ob.onError.
            return false;
        }
    }
}
