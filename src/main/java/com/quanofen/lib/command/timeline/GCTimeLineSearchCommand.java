/*
 * Checks a timeline search request and runs it when asked. The constructor turns the search entity
 * into a JSON POST body and builds a chain: a network call, a parse step, then a save step that
 * also gets the original entity and the list. The work runs on a new thread and results come back
 * on the Android main thread. Execute subscribes an inner observer that passes each event on to
 * the UI observer and clears isExecute on completion or error. While a run is active, a second
 * Execute only reports completion to the UI, and Cancel unsubscribes and clears the flag.
 */
package com.quanofen.lib.command.timeline;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserTimeLineSearch;
import com.quanofen.lib.Observable.savedb.SaveDBTimeLineSearch;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityTimeLineSearch;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.RestEntityTimeLineSearch;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCTimeLineSearchResult;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 消息首次搜索或刷新任务
 */
public class GCTimeLineSearchCommand extends GCCommand {

    /**
     * 当前搜索是否执行,true为正在执行
     */
    boolean isExecute = false;
    /**
     * http请求ui
     */
    Observer<GCTimeLineSearchResult> uiob;

    /**
     * Inner observer that Execute subscribes; it wraps uiob so the running flag is reset before
     * the UI sees the final event.
     */
    private Observer<GCTimeLineSearchResult> ob;

    /**
     * Stays null until the first Execute, which is why Cancel checks it before unsubscribing.
     */
    private Subscription subscription;

    /**
     * Built once in the constructor, so every Execute sends the same request body again.
     */
    private Observable<GCTimeLineSearchResult> observable;

    public GCTimeLineSearchCommand(final Observer<GCTimeLineSearchResult> uiob, RestEntityTimeLineSearch restobj,GridyArrayList arrayList) {

        /**********网络请求配置******************/
        RestRequest r = new RestRequest();
        r.setRestRequestType(RestRequestType.URL);
        r.setMethodType(RestMethodEnum.POST_DATA);
        JsonHelper gson = new JsonHelper();
        String restobjstr = gson.toJson(restobj);
        LogConfig.setLog(restobjstr);
        r.setBodyParam(restobjstr);
        // The target URL is an app string resource, looked up by id through the application
        // context.
        r.setResourceUrl(GridyApplication.getAppContext().getString(2131165468));
        // The type token tells the network step to decode the reply as a ResponseJson wrapping a
        // JsonEntityTimeLineSearch.
        r.setToJsonType(new TypeToken<ResponseJson<JsonEntityTimeLineSearch>>() {
        }.getType());

        dispatch();

        Observable<JsonEntityTimeLineSearch> onob = Observable.just(r)
                .map(new NetWorkObservable<JsonEntityTimeLineSearch>())
                .map(new ParserTimeLineSearch());

        // Each of the three sources gives one item, so combineLatest emits once, after the parsed
        // reply arrives, and hands the entity, the parsed result and the list to the save step
        // together.
        observable = Observable.combineLatest(Observable.just(restobj),onob,Observable.just(arrayList),
                new SaveDBTimeLineSearch())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;

        this.ob = new Observer<GCTimeLineSearchResult>() {
            @Override
            public void onCompleted() {
                // The flag is cleared before forwarding, so the UI can call Execute again from its
                // own onCompleted and start a new run.
                isExecute = false;
                LogConfig.setLog("GCTimeLineSearchCommand onCompleted");
                if (GCTimeLineSearchCommand.this.uiob != null)
                    GCTimeLineSearchCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if (GCTimeLineSearchCommand.this.uiob != null)
                    GCTimeLineSearchCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(GCTimeLineSearchResult o) {
                // onNext leaves isExecute set; only onCompleted or onError ends the run.
                LogConfig.setLog("GCTimeLineSearchCommand onNext");
                if (GCTimeLineSearchCommand.this.uiob != null)
                    GCTimeLineSearchCommand.this.uiob.onNext(o);
            }
        };
    }

    @Override
    public void Cancel() {
        if (subscription != null)
            subscription.unsubscribe();
        isExecute=false;
    }

    @Override
    public Boolean Execute() {
        try {
            if(!isExecute) {
                //如果当前搜索并没有执行
                isExecute = true;
                // Subscribing is what starts the request; before this, nothing is sent.
                subscription = observable.subscribe(ob);
            }else{
                // A repeat call during a run gets an immediate onCompleted with no onNext and
                // sends no second request.
                if(uiob!=null)uiob.onCompleted();
            }

            return true;
        } catch (Exception e) {

            // Only exceptions thrown while subscribing land here; errors inside the chain reach
            // ob.onError instead.
            return false;
        }
    }
}
