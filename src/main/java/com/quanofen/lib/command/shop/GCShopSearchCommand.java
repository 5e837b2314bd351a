/*
 * Runs a shop search and saves the reply into the caller's list. The search entity is serialized
 * as the POST body of a request, NetWorkObservable fetches the reply and ParserShopSearch parses
 * it. SaveDBShopSearch then merges the original entity, the parsed reply and the caller's list
 * into a GCShopSearchResult. Unlike the page commands, every run goes to the network. The pipeline
 * is assembled in the constructor and runs only when Execute subscribes; the inner observer
 * forwards to the caller's observer and clears isExecute on completion or error.
 */
package com.quanofen.lib.command.shop;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserShopSearch;
import com.quanofen.lib.Observable.readdb.ReadDBShopSearch;
import com.quanofen.lib.Observable.savedb.SaveDBShopSearch;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityShopSearch;
import com.quanofen.lib.entity.RestEntityShopSearch;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCShopSearchResult;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class GCShopSearchCommand extends GCCommand {

    private Subscription           subscription;
    Observer<GCShopSearchResult> uiob;
    private Observer<GCShopSearchResult> ob;
    private Observable<GCShopSearchResult> observable;

    public GCShopSearchCommand(Observer<GCShopSearchResult> uiob, RestEntityShopSearch params,GridyArrayList resArr) {
        RestRequest                         request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        JsonHelper gson = new JsonHelper();
        // The whole entity becomes the body, so each of its serialized fields is sent.
        String json = gson.toJson(params);

        LogConfig.setLog(json);
        //设置BODY
        request.setBodyParam(json);
        //设置URL
        request.setResourceUrl(GridyApplication.getAppContext().getString(2131165443));
        // 设置解析类型
        request.setToJsonType(new TypeToken<ResponseJson<JsonEntityShopSearch>>() {
        }.getType());


        Observable.just(params).map(new ReadDBShopSearch());
        // Deferred: the request is sent and parsed only when Execute subscribes, and again on each
        // later subscription.
        Observable<JsonEntityShopSearch> o = Observable.just(request)
                .map(new NetWorkObservable<JsonEntityShopSearch>())
                .map(new ParserShopSearch());

        // params goes to the combiner alongside the parsed reply; all three sources emit once, so
        // one result reaches ob on the main thread after the work on a new thread.
        observable = Observable.combineLatest(Observable.just(params),o,Observable.just(resArr),new SaveDBShopSearch()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;

        ob = new Observer<GCShopSearchResult>() {
            @Override
            public void onCompleted() {
                // Reset before forwarding so a later Execute can start a new run.
                isExecute = false;
                LogConfig.setLog("GCShopSearchCommand onCompleted");
                if(uiob != null)
                    uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(uiob != null)
                    uiob.onError(e);
            }

            @Override
            public void onNext(GCShopSearchResult result) {
                LogConfig.setLog("GCShopSearchCommand onNext");
                // isExecute stays true here; only completion, error or Cancel clear it.
                if(uiob != null)
                    uiob.onNext(result);
            }
        };

    }

    @Override
    public void Cancel(){
        // After unsubscribing, ob gets no onCompleted, hence the reset here; uiob gets no terminal
        // call.
        if(subscription != null)
            subscription.unsubscribe();
        isExecute = false;
    }

    boolean isExecute = false;
    @Override
    public Boolean Execute() {
        try {

            // While a run is in flight, a repeat call only completes uiob and returns true; false
            // is returned only when subscribe throws.
            if(!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else{
                if(uiob != null){
                    uiob.onCompleted();
                }
            }

            return true;
        }catch (Exception e){

        }
        return false;
    }
}
