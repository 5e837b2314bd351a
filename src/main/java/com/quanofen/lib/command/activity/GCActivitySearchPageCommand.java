/*
 * Builds, once at construction, an RxJava pipeline that posts the list's pending page ids as JSON,
 * parses the reply, and hands the page number, the parsed entity and the list to
 * SaveDBActivitySearchPage, which yields the GCActivitySearchResult. Execute subscribes the inner
 * observer ob to that pipeline. ob clears the running flag on completion or error and forwards
 * each event to the caller's observer. The work runs on a new thread and callbacks arrive on the
 * Android main thread. When no ids are pending, the network step is skipped and the combiner gets
 * null in place of a parsed entity.
 */
package com.quanofen.lib.command.activity;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserActivitySearch;
import com.quanofen.lib.Observable.savedb.SaveDBActivitySearchPage;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityActivitySearch;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCActivitySearchResult;
import com.quanofen.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * Refreshes the activities of the list's pending page ids and stores the page.
 */
public class GCActivitySearchPageCommand extends GCCommand {
    /**
     * True from a subscribing Execute until ob sees onCompleted or onError, or until Cancel runs;
     * while it is true, Execute starts no second request.
     */
    private boolean isExecute=false;
    private Observer<GCActivitySearchResult> ob;
    private Observer<GCActivitySearchResult> uiob;
    private Observable<GCActivitySearchResult> observable;
    private Subscription subscription;
    public GCActivitySearchPageCommand(Observer<GCActivitySearchResult> ui,GridyArrayList list){

        ArrayList<Long> pageIdList = null;

        // Any exception from GetUpdatePageIdList is swallowed and leaves pageIdList null, so the
        // else branch below takes the no-network path.
        try {
            pageIdList = list.GetUpdatePageIdList();
        }catch (Exception e){

        }

        if(pageIdList!=null&&pageIdList.size()!=0){

            RestRequest request = new RestRequest();
            request.setRestRequestType(RestRequestType.URL);
            request.setMethodType(RestMethodEnum.POST_DATA);
            JsonHelper json = new JsonHelper();
            Map param = new HashMap();
            // The whole id list is sent as the single entry "ids" of the JSON body.
            param.put("ids", pageIdList);
            String jsonStr = json.toJson(param);
            LogConfig.setLog(jsonStr);
            request.setBodyParam(jsonStr);
            request.setResourceUrl(GridyApplication.getAppContext()
                    .getString(R.string.api_url_activity_getactivities));
            request.setToJsonType(new TypeToken<ResponseJson<JsonEntityActivitySearch>>() {
            }.getType());
            dispatch();
            // Observable.just holds the request built above, so each new subscription repeats the
            // network call and the parse on the subscribing thread.
            Observable<JsonEntityActivitySearch> netWork = Observable.just(request)
                    .map(new NetWorkObservable<JsonEntityActivitySearch>()).map(new ParserActivitySearch());
            // Each of the three sources emits one item, so combineLatest calls the combiner once
            // per subscription; list.getPage() is read here at construction, not when Execute
            // runs.
            observable = Observable.combineLatest(
                    Observable.just(list.getPage()), netWork,
                    Observable.just(list),
                    new SaveDBActivitySearchPage()
            ).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            // In RxJava 1, just(null) emits one null item, so combineLatest still fires and
            // SaveDBActivitySearchPage receives null as the entity.
            Observable<JsonEntityActivitySearch> netWork = Observable.just(null);
            observable = Observable.combineLatest(
                    Observable.just(list.getPage()), netWork,
                                    Observable.just(list),
                                    new SaveDBActivitySearchPage()
            ).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        uiob = ui;

        ob = new Observer<GCActivitySearchResult>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCShopSearchCommand onCompleted");
                if (null != uiob) {
                    uiob.onCompleted();
                }
            }
            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if (null != uiob) {
                    uiob.onError(e);
                }
            }
            @Override
            public void onNext(GCActivitySearchResult uiEntities) {
                LogConfig.setLog("GCShopSearchCommand onNext");
                if (null != uiob) {
                    uiob.onNext(uiEntities);
                }
            }
        };
    }
    @Override
    public Boolean Execute() {
        try {
            if(!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else{
                if(uiob!=null){
                    uiob.onCompleted();
                }
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void Cancel() {
        if(subscription!=null){
            subscription.unsubscribe();
        }
        isExecute = false;
    }
}
