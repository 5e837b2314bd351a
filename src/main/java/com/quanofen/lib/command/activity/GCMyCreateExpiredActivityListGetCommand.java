/*
 * Fetches one page of the expired activities the user created and delivers the parsed result to
 * the caller's observer. The constructor first wires an internal observer that clears the running
 * flag and forwards events. It then builds a POST body holding the page number and the shared page
 * size, plus a pipeline that hands the network result, page number and page size to the parser.
 * Execute subscribes once per run, on a new thread, with results on the main thread; Cancel
 * unsubscribes and allows another run.
 */
package com.quanofen.lib.command.activity;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserMyExpiredActivityGetList;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityExpiredActivityList;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCGetMyExpiredActivityResult;
import com.quanofen.main.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class GCMyCreateExpiredActivityListGetCommand extends GCCommand{
    /**
     * Public, static and mutable, so every instance shares it. A change affects the body and
     * parser input of each command built afterwards, while commands already built keep the value
     * they captured.
     */
    public static int pageSize = 20;
    private Subscription subscription;
    /**
     * Guards against overlapping runs. It is set in Execute and cleared by onCompleted, onError or
     * Cancel.
     */
    private boolean isExecute = false;
    private Observable<GCGetMyExpiredActivityResult> observable;
    private Observer<GCGetMyExpiredActivityResult> ob;
    private Observer<GCGetMyExpiredActivityResult> uiob;

    public GCMyCreateExpiredActivityListGetCommand(Observer<GCGetMyExpiredActivityResult> uiob,int pageNo) {
        this.uiob = uiob;

        ob = new Observer<GCGetMyExpiredActivityResult>() {
            @Override
            public void onCompleted() {
                isExecute = false;

                LogConfig.setLog("GCMyCreateExpiredActivityListGetCommand onCompleted");
                if (GCMyCreateExpiredActivityListGetCommand.this.uiob != null)
                    GCMyCreateExpiredActivityListGetCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());

                isExecute = false;

                if (GCMyCreateExpiredActivityListGetCommand.this.uiob != null)
                    GCMyCreateExpiredActivityListGetCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(GCGetMyExpiredActivityResult result) {
                LogConfig.setLog("GCMyCreateExpiredActivityListGetCommand onNext");
                if (GCMyCreateExpiredActivityListGetCommand.this.uiob != null)
                    GCMyCreateExpiredActivityListGetCommand.this.uiob.onNext(result);
            }
        };

        RestRequest restRequest = new RestRequest();
        restRequest.setRestRequestType(RestRequestType.URL);
        restRequest.setMethodType(RestMethodEnum.POST_DATA);

        restRequest.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_activity_getmyownexiredactivitylist));
        String bodyParam = "";
        Map object = new HashMap();

        // With the default size, pageNo 2 gives a body carrying pageNo 2 and pageSize 20.
        object.put("pageNo", pageNo);
        object.put("pageSize", pageSize);

        bodyParam = new JsonHelper().toJson(object);
        LogConfig.setLog("Json Object String:" + bodyParam);
        restRequest.setBodyParam(bodyParam);

        // The response data is deserialized into JsonEntityExpiredActivityList before
        // ParserMyExpiredActivityGetList sees it.
        restRequest.setToJsonType(new TypeToken<ResponseJson<JsonEntityExpiredActivityList>>() {
        }.getType());

        dispatch();

        // Each of the three sources emits once, so the parser runs once per subscription with the
        // same pageNo and pageSize that went into the request.
        observable =
                Observable.
                        combineLatest(
                Observable.just(restRequest)
                        .map(new NetWorkObservable<JsonEntityExpiredActivityList>()),
                Observable.just(pageNo),
                Observable.just(pageSize),
                new ParserMyExpiredActivityGetList()
                        ).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public void Cancel() {
        // Unsubscribing suppresses onCompleted, so the flag is reset here to let Execute run
        // again.
        if (subscription != null)
            subscription.unsubscribe();

        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {

            // A call made while a run is in flight only signals onCompleted to the caller and
            // sends nothing.
            if (isExecute == false) {

                isExecute = true;

                subscription = observable.subscribe(ob);
            } else if (uiob != null) {
                uiob.onCompleted();
            }

            // Returns false only when subscribing throws; request failures arrive through onError.
            return true;
        } catch (Exception e) {

            return false;
        }
    }
}
