/*
 * Posts a timeline entry as JSON to one of three endpoints chosen by the caller and reports the
 * resulting Long to a UI observer. The constructor serializes the entry into the request body and
 * builds a cold chain. That chain sends the request through NetWorkObservable, then
 * ParserTimeLineAdd combines the response with the chosen endpoint resource id to produce the
 * Long. Execute subscribes the inner observer, which forwards to uiob on the main thread, and
 * isExecute refuses a second subscribe while one is running.
 */
package com.quanofen.lib.command.timeline;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserTimeLineAdd;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.RestEntityAddTimeLine;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 添加时间线
 */
public class GCTimeLineAddCommand extends GCCommand {
    /**
     * These three constants are string resource ids passed as urlResId; the constructor resolves
     * the chosen one to the request URL, and the same id also goes to the parser.
     */
    public static final Integer URL_ACTIVITY = R.string.api_url_timeline_addActivitytimeline;
    public static final Integer URL_SHOP     = R.string.api_url_timeline_addShopMytimeline;
    public static final Integer URL_GROUP = R.string.api_url_timeline_addGrouptimeline;
    /**
     * Caller's callback; may be null, leaving results only logged.
     */
    private Observer<Long> uiob;
    private Observer<Long> ob;
    /**
     * Cold and built once, so each Execute posts the same entry again.
     */
    private Observable<Long> observable;
    /**
     * True from a successful subscribe until completion, error or Cancel.
     */
    private boolean isExecute = false;
    private Subscription subscription;

    /**
     * urlResId must be a valid string resource id, since getString is called with it here.
     */
    public GCTimeLineAddCommand(Observer<Long> uiob, RestEntityAddTimeLine timeLine,Integer urlResId) {
        super();

        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        JsonHelper jsonHelper = new JsonHelper();
        // The whole RestEntityAddTimeLine is serialized once, so later changes to that object do
        // not alter this request.
        String bodyParam = jsonHelper.toJson(timeLine);
        LogConfig.setLog(bodyParam);

        request.setBodyParam(bodyParam);
        request.setResourceUrl(GridyApplication.getAppContext().getString(urlResId));
        // The response is read as ResponseJson wrapping a map from String to Long, via the
        // TypeToken anonymous-subclass idiom.
        request.setToJsonType(new TypeToken<ResponseJson<HashMap<String,Long>>>(){}.getType());

        dispatch();

        // Both sources emit once, so ParserTimeLineAdd is called once per subscription with the
        // network result and urlResId. The work runs on a new thread and callbacks arrive on the
        // main thread.
        observable = Observable.combineLatest(Observable.just(request).map(new NetWorkObservable()),
                                             Observable.just(urlResId),new ParserTimeLineAdd())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;

        // Building ob after the observable is harmless, because nothing subscribes until Execute.
        ob = new Observer<Long>() {
            @Override
            public void onCompleted() {
                // Cleared before notifying uiob, so Execute from that callback can post again.
                isExecute = false;
                LogConfig.setLog("GCTimeLineAddCommand onCompleted");
                if (GCTimeLineAddCommand.this.uiob != null) {
                    GCTimeLineAddCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                // Cleared before forwarding, so a retry from uiob.onError is accepted.
                isExecute = false;

                if (GCTimeLineAddCommand.this.uiob != null) {
                    GCTimeLineAddCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(Long id) {
                LogConfig.setLog("GCTimeLineAddCommand onNext");
                if (GCTimeLineAddCommand.this.uiob != null) {
                    // The Long from ParserTimeLineAdd is passed to uiob unchanged, including null.
                    GCTimeLineAddCommand.this.uiob.onNext(id);
                }
            }
        };

    }

    @Override
    public void Cancel() {
        if (subscription != null) {
            // An unsubscribed run never reaches onCompleted, so isExecute is reset here.
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            // A call during an active run does not post again; it only signals onCompleted to uiob
            // and returns true.
            if (!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            } else {
                if (uiob != null)
                    uiob.onCompleted();
            }
            return true;
        } catch (Exception e) {
            // False only when subscribe throws synchronously; request failures surface through
            // onError.
            return false;
        }
    }
}
