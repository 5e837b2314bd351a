/*
 * Runs an activity search. The constructor serializes the given RestEntityActivitySearch as the
 * JSON body of a POST to the search resource and maps that request through NetWorkObservable and
 * ParserActivitySearch. It then passes the search entity, the parsed result and the supplied
 * GridyArrayList to SaveDBActivitySearch, whose GCActivitySearchResult is what the caller
 * receives. An internal observer relays each callback to the caller's observer and resets the
 * running flag on completion or error. Execute starts at most one subscription at a time and
 * Cancel ends it; the chain runs on a new thread and delivers on the Android main thread.
 */
package com.quanofen.lib.command.activity;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserActivitySearch;
import com.quanofen.lib.Observable.savedb.SaveDBActivitySearch;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityActivitySearch;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.RestEntityActivitySearch;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCActivitySearchResult;
import com.quanofen.main.R;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class GCActivitySearchCommand extends GCCommand {

    private Subscription subscription;

    private boolean isExecute = false;

    private Observable<GCActivitySearchResult> observable;

    private Observer<GCActivitySearchResult> uiob;

    private Observer<GCActivitySearchResult> ob;

    /**
     *
     * @param uiob
     * @param restEntity 查询条件
     * @param list 保存数据库内存缓存数据
     */
    public GCActivitySearchCommand(Observer<GCActivitySearchResult> uiob, RestEntityActivitySearch restEntity, GridyArrayList list) {
        // 1、组装对象
        RestRequest<Object> request = new RestRequest<Object>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        JsonHelper hlp = new JsonHelper();
        // The body string is produced once here, so changes to restEntity after construction do
        // not alter the request, although the same object is still passed to SaveDBActivitySearch
        // below.
        String json = hlp.toJson(restEntity);
        LogConfig.setLog(json);
        request.setBodyParam(json);

        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_activity_search));
        request.setToJsonType(new TypeToken<ResponseJson<JsonEntityActivitySearch>>(){}.getType());

        dispatch();

        // Built as a separate observable so it can be one input to the combineLatest below; like
        // every other source there, it emits once.
        Observable<JsonEntityActivitySearch> userGroupGetObservableReadDb =
                                Observable.just(request).map(new NetWorkObservable<JsonEntityActivitySearch>())
                                .map(new ParserActivitySearch());

        // combineLatest fires only after all three inputs emit, so an error in the request or
        // parse step goes straight to onError and SaveDBActivitySearch is not called.
        this.observable =
                //参数
                Observable.combineLatest(Observable.just(restEntity),
                        //第二个参数 请求结果Observable
                        userGroupGetObservableReadDb,
                        //第三个参数 内存缓存数据
                        Observable.just(list),
                        //保存数据库
                        new SaveDBActivitySearch()
                )
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread());


        // ob is used only when Execute subscribes, so assigning it after the observable is built
        // does not affect the pipeline.
        this.uiob = uiob;

        ob = new Observer<GCActivitySearchResult>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCActivitySearchCommand onCompleted");
                if(null != GCActivitySearchCommand.this.uiob) {
                    GCActivitySearchCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(null != GCActivitySearchCommand.this.uiob) {
                    GCActivitySearchCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(GCActivitySearchResult  rest) {
                LogConfig.setLog("GCActivitySearchCommand onNext");
                if(null != GCActivitySearchCommand.this.uiob) {
                    GCActivitySearchCommand.this.uiob.onNext(rest);
                }
            }
        };
    }

    @Override
    public void Cancel() {
        // Unsubscribing drops any undelivered result, and clearing the flag allows a new run.
        if(null != subscription) {
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try{
            if(!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else{
                if(null != uiob)
                    uiob.onCompleted();
            }
            return true;
        }catch (Exception e){
            // Exceptions raised while subscribing are reported as false instead of being thrown.
            return false;
        }
    }
}
