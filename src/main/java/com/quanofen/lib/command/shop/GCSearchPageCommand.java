/*
 * Loads one page of a search result list. When the list reports ids to refresh, it posts them to a
 * server resource and parses the reply. Otherwise it skips the network and supplies a null entity.
 * Either way, SaveDBSearchPage merges the page number, the parsed entity and the list into a
 * GCSearchResult. The pipeline is built once in the constructor and runs only when Execute
 * subscribes; the inner observer relays results to the caller's observer and clears isExecute on
 * completion or error.
 */
package com.quanofen.lib.command.shop;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserSearch;
import com.quanofen.lib.Observable.savedb.SaveDBSearchPage;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntitySearch;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCSearchResult;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class GCSearchPageCommand extends GCCommand {

    /**
     * Kept so Cancel can unsubscribe the run that Execute started.
     */
    private Subscription           subscription;
    Observer<GCSearchResult> uiob;
    private Observer<GCSearchResult> ob;
    /**
     * Cold pipeline built once; each Execute subscription runs the network, parse and save steps
     * again.
     */
    private Observable<GCSearchResult> observable;

    public GCSearchPageCommand( Observer<GCSearchResult> uiob,GridyArrayList resArr) {
        ArrayList<Long> tmp = null;
        // Any exception from GetUpdatePageIdList leaves tmp null, which takes the no-network
        // branch below.
        try {
            tmp = resArr.GetUpdatePageIdList();
        }catch (Exception e){
        }
        if(tmp == null || tmp.size() == 0){
            // combineLatest waits for every source to emit, so one null item is needed for it to
            // fire once and hand SaveDBSearchPage a null entity.
            Observable<JsonEntitySearch> o = Observable.just(null);
            // Each of the three sources emits a single item, so the combiner runs once; the work
            // runs on a new thread and ob receives the result on the Android main thread.
            observable = Observable.combineLatest(Observable.just(resArr.getPage()),o,Observable.just(resArr),new SaveDBSearchPage()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        }else{
            RestRequest                         params = new RestRequest();
            params.setRestRequestType(RestRequestType.URL);
            params.setMethodType(RestMethodEnum.POST_DATA);

            JsonHelper gson = new JsonHelper();

            // A one-key map puts the id list in the body under "ids".
            HashMap<String,Object> map = new HashMap();
            map.put("ids",tmp);

            String json = gson.toJson(map);

            LogConfig.setLog(json);
            //设置BODY
            params.setBodyParam(json);
            //设置URL
            params.setResourceUrl(GridyApplication.getAppContext().getString(2131165232));
            // 设置解析类型
            params.setToJsonType(new TypeToken<ResponseJson<JsonEntitySearch>>() {
            }.getType());
            dispatch();

            // Nothing is sent here: just(params) defers the request and the ParserSearch step
            // until Execute subscribes.
            Observable<JsonEntitySearch> o = Observable.just(params)
                    .map(new NetWorkObservable<JsonEntitySearch>())
                    .map(new ParserSearch());
            observable = Observable.combineLatest(Observable.just(resArr.getPage()),o,Observable.just(resArr),new SaveDBSearchPage()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        }

        this.uiob = uiob;

        // Inside this observer, uiob is the constructor parameter, the same object stored in the
        // field.
        ob = new Observer<GCSearchResult>() {
            @Override
            public void onCompleted() {
                // Cleared before forwarding so the next Execute can start a fresh run.
                isExecute = false;
                LogConfig.setLog("GCSearchPageCommand onCompleted");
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
            public void onNext(GCSearchResult result) {
                // onNext leaves isExecute set; only completion, error or Cancel clear it.
                LogConfig.setLog("GCSearchPageCommand onNext");
                if(uiob != null)
                    uiob.onNext(result);
            }
        };

    }

    @Override
    public void Cancel(){
        // Null before the first Execute. After unsubscribing, ob gets no onCompleted, so the flag
        // is reset here and uiob receives no terminal call.
        if(subscription != null)
            subscription.unsubscribe();
        isExecute = false;
    }

    /**
     * True from subscribe until ob completes or fails, or until Cancel runs.
     */
    boolean isExecute = false;
    @Override
    public Boolean Execute() {
        try {

            // A second Execute during a run does not resubscribe; it only completes the caller's
            // observer, without a result.
            if(!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else{
                if(uiob != null){
                    uiob.onCompleted();
                }
            }

            // Returns true whether a run started or was skipped, and false only when subscribe
            // throws.
            return true;
        }catch (Exception e){

        }
        return false;
    }
}
