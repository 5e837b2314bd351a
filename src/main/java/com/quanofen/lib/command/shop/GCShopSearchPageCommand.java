/*
 * Loads one page of a shop search list. When the list reports ids to refresh, it posts them to a
 * server resource and parses the reply with ParserShopSearch. Otherwise it supplies a null entity
 * without any request. In both cases SaveDBShopSearchPage merges the page number, the parsed
 * entity and the list into a GCShopSearchResult. The constructor only builds the pipeline; Execute
 * subscribes it, the inner observer relays to the caller's observer, and completion, error or
 * Cancel clear isExecute.
 */
package com.quanofen.lib.command.shop;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserShopSearch;
import com.quanofen.lib.Observable.savedb.SaveDBShopSearchPage;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityShopSearch;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCShopSearchResult;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class GCShopSearchPageCommand extends GCCommand {

    /**
     * Held so Cancel can stop the run Execute started.
     */
    private Subscription           subscription;
    Observer<GCShopSearchResult> uiob;
    private Observer<GCShopSearchResult> ob;
    /**
     * Cold pipeline; each subscription repeats the request, parse and save.
     */
    private Observable<GCShopSearchResult> observable;

    public GCShopSearchPageCommand(Observer<GCShopSearchResult> uiob,GridyArrayList resArr) {
        ArrayList<Long> tmp = null;
        // An exception here leaves tmp null, which selects the no-network branch.
        try {
            tmp = resArr.GetUpdatePageIdList();
        }catch (Exception e){
        }
        if(tmp == null || tmp.size() == 0){
            // A single null item lets combineLatest, which needs every source to emit, fire once
            // with a null entity for SaveDBShopSearchPage.
            Observable<JsonEntityShopSearch> o = Observable.just(null);
            // Three single-item sources give exactly one combined result; the work runs on a new
            // thread and delivery happens on the Android main thread.
            observable = Observable.combineLatest(Observable.just(resArr.getPage()),o,Observable.just(resArr),new SaveDBShopSearchPage()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        }else{
            RestRequest                         params = new RestRequest();
            params.setRestRequestType(RestRequestType.URL);
            params.setMethodType(RestMethodEnum.POST_DATA);

            JsonHelper gson = new JsonHelper();

            HashMap<String,Object> map = new HashMap();
            // The ids travel in the body under the single key "ids".
            map.put("ids",tmp);

            String json = gson.toJson(map);

            LogConfig.setLog(json);
            //设置BODY
            params.setBodyParam(json);
            //设置URL
            params.setResourceUrl(GridyApplication.getAppContext().getString(2131165421));
            // 设置解析类型
            params.setToJsonType(new TypeToken<ResponseJson<JsonEntityShopSearch>>() {
            }.getType());
            dispatch();

            // The request and parse are deferred until Execute subscribes.
            Observable<JsonEntityShopSearch> o = Observable.just(params)
                    .map(new NetWorkObservable<JsonEntityShopSearch>())
                    .map(new ParserShopSearch());
            // Same merge as the empty branch, except that o carries the parsed reply.
            observable = Observable.combineLatest(Observable.just(resArr.getPage()),o,Observable.just(resArr),new SaveDBShopSearchPage()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        }

        this.uiob = uiob;

        ob = new Observer<GCShopSearchResult>() {
            @Override
            public void onCompleted() {
                // Cleared first so a following Execute can subscribe again.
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
                // onNext does not clear isExecute; the run counts as active until it completes or
                // fails.
                LogConfig.setLog("GCShopSearchCommand onNext");
                if(uiob != null)
                    uiob.onNext(result);
            }
        };

    }

    @Override
    public void Cancel(){
        // Unsubscribing suppresses ob's onCompleted, so the flag is reset here and uiob gets no
        // terminal call.
        if(subscription != null)
            subscription.unsubscribe();
        isExecute = false;
    }

    /**
     * Guards against overlapping subscriptions to the same pipeline.
     */
    boolean isExecute = false;
    @Override
    public Boolean Execute() {
        try {

            // A repeat call during a run only completes uiob; the method returns true either way
            // and false only if subscribe throws.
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
