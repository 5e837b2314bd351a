/*
 * Requests a page of the current user's shop timeline from the api_url_shop_getmytimeline endpoint
 * and hands it to a UI observer as a list of UITimeLineEntity. The constructor builds a cold
 * RxJava chain once. ReadDBShopMyTimeLineGet combines the inner observer, the request, the page
 * size of 15, the user id and id. Its output passes through NetWorkObservable and
 * ParserTimeLineShopGet, and SaveDBMyShopTimeLineGet then combines user id, parsed value, page
 * size and id. Execute subscribes the inner observer ob, which forwards to uiob on the main
 * thread, and isExecute blocks a second subscription until the run ends or Cancel is called.
 */
package com.quanofen.lib.command.timeline;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserTimeLineShopGet;
import com.quanofen.lib.Observable.readdb.ReadDBShopMyTimeLineGet;
import com.quanofen.lib.Observable.savedb.SaveDBMyShopTimeLineGet;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityGetTimeLine;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCTimeLineShopGetResult;
import com.quanofen.main.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;

/**
 * 获取当前用户店铺的时间线
 */
public class GCShopMyTimeLineGetCommand extends GCCommand {
    //每页记录数
    public static final int TIMELINE_COUNT = 15;
    /**
     * Caller's callback; it may be null, and then results are only logged.
     */
    private Observer<List<UITimeLineEntity>> uiob;
    /**
     * Adapter between the chain and uiob that also clears isExecute when a run ends.
     */
    private Observer<GCTimeLineShopGetResult> ob;
    /**
     * Built once in the constructor and cold, so each subscribe reruns the whole chain, including
     * the network step.
     */
    private Observable<GCTimeLineShopGetResult> observable;
    /**
     * True from a successful subscribe until onCompleted, onError or Cancel.
     */
    private boolean isExecute = false;
    /**
     * Handle of the latest run, kept only so Cancel can unsubscribe it.
     */
    private Subscription subscription;

    public GCShopMyTimeLineGetCommand(Observer<List<UITimeLineEntity>> uiob, long id) {
        super();
        this.uiob = uiob;

        ob = new Observer<GCTimeLineShopGetResult>() {
            @Override
            public void onCompleted() {
                // Cleared before uiob is told, so a UI callback that calls Execute again starts a
                // new run instead of being refused.
                isExecute = false;
                LogConfig.setLog("GCTimeLineGetCommand onCompleted");
                if (GCShopMyTimeLineGetCommand.this.uiob != null) {
                    GCShopMyTimeLineGetCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                // Cleared before forwarding the error, so a retry issued from uiob.onError is
                // accepted.
                isExecute = false;

                if (GCShopMyTimeLineGetCommand.this.uiob != null) {
                    GCShopMyTimeLineGetCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(GCTimeLineShopGetResult result) {
                LogConfig.setLog("GCTimeLineGetCommand onNext");
                if (GCShopMyTimeLineGetCommand.this.uiob != null) {
                    // A null result or a null list becomes a new empty ArrayList, so uiob always
                    // receives a non-null list.
                    GCShopMyTimeLineGetCommand.this.uiob.onNext((result == null || result.getListTimeLines() == null) ? (new ArrayList<UITimeLineEntity>()) : result.getListTimeLines());
                }
            }
        };

        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_shop_getmytimeline));
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so the response
        // can be read as ResponseJson of JsonEntityGetTimeLine of UITimeLineEntity.
        request.setToJsonType(new TypeToken<ResponseJson<JsonEntityGetTimeLine<UITimeLineEntity>>>(){}.getType());

        dispatch();

        //读取数据库；
        Observable readdb = Observable.combineLatest(
                Observable.just(ob),
                Observable.just(request),
                Observable.just(TIMELINE_COUNT),
                Observable.just(ParaAndroidConfig.getUserId()),
                Observable.just(id),
                new ReadDBShopMyTimeLineGet());

        // Every source is a single just value, so each combineLatest calls its combiner exactly
        // once per subscription. The readdb value goes through the network map and then the parser
        // before the save combiner gets it.
        Observable dbob = Observable.combineLatest(Observable.just(ParaAndroidConfig.getUserId()), readdb.map(new NetWorkObservable()).map(new ParserTimeLineShopGet()), Observable.just(TIMELINE_COUNT),Observable.just(id),
                new SaveDBMyShopTimeLineGet());

        // Only GCTimeLineShopGetResult values pass. Anything else is dropped, so uiob can see
        // onCompleted with no onNext. The work runs on a new thread and callbacks arrive on the
        // Android main thread.
        observable = dbob.filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                try {
                    return o instanceof GCTimeLineShopGetResult && o != null;
                } catch (Exception e) {
                    return false;
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void Cancel() {
        // After unsubscribing, ob gets no onCompleted, so isExecute is cleared here to let the
        // next Execute subscribe.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            // While a run is in progress, a second call does not subscribe. It only signals
            // onCompleted to uiob and still returns true.
            if (!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            } else {
                if (uiob != null)
                    uiob.onCompleted();
            }
            return true;
        } catch (Exception e) {
            // False only when subscribe throws synchronously; failures inside the chain reach
            // onError instead.
            return false;
        }
    }
}
