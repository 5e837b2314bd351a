/*
 * Fetches a list of suggestion strings for groups or activities and passes them to an observer
 * supplied by the caller. If the keyword is null or empty, the list comes from a local database
 * read (ReadDBSuggest) that combines the suggestion kind with the size. Otherwise a POST request
 * carrying the keyword and size as JSON runs through NetWorkObservable and then ParserSuggest.
 * Both pipelines run on a new thread and deliver on the Android main thread. The constructor
 * builds the pipeline, and Execute subscribes to it.
 */
package com.quanofen.lib.command;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserSuggest;
import com.quanofen.lib.Observable.readdb.ReadDBSuggest;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.JsonTypeReference;

public class GCSuggestCommand extends GCCommand {
    /**
     * Kind keys matched against the constructor's suggesturl argument; the chosen key is also
     * passed to the database read.
     */
    public static final String SuggestURL_group = "group";
    public static final String SuggestURL_activity = "activity";
    /**
     * Always built in the constructor, but only the network path (non-empty keyword) uses it.
     */
    RestRequest request;
    private Observable<ArrayList<String>> observable; // 可以观察的对象，对象能调用的方法与观察者的回调方法的映射

    private Observer<ArrayList<String>> uiob;
    private Observer<ArrayList<String>> ob;
    private Subscription subscription;

    /**
     * Busy flag: set when Execute subscribes, cleared by onCompleted, onError or Cancel, so a
     * repeated Execute during a run does not subscribe a second time.
     */
    private boolean isExecute = false;

    /**
     * Any suggesturl other than "activity", including null, falls back to the group endpoint and
     * the "group" kind; e.g. "activity" selects api_url_activity_suggest, while "abc" selects
     * api_url_group_suggest.
     */
    public GCSuggestCommand(Observer<ArrayList<String>> uiob, String suggesturl, String keyword, int size){
        Integer stringid = 0;
        String suggest = GCSuggestCommand.SuggestURL_group;
        if(GCSuggestCommand.SuggestURL_group.equals(suggesturl)){
            stringid = R.string.api_url_group_suggest;
        }else if(GCSuggestCommand.SuggestURL_activity.equals(suggesturl)){
            stringid = R.string.api_url_activity_suggest;
            suggest = GCSuggestCommand.SuggestURL_activity;
        }else{
            stringid = R.string.api_url_group_suggest;
        }

        request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        JsonHelper helper = new JsonHelper();
        // The body is the JSON form of a two-key map; keyword "ab" with size 10 gives the fields
        // keyword "ab" and size 10, in no guaranteed key order.
        HashMap<String,Object> hashMap = new HashMap<String, Object>();
        hashMap.put("keyword", keyword);
        hashMap.put("size",size);
        String data= helper.toJson(hashMap);
        LogConfig.setLog(data);
        request.setBodyParam(data);
        request.setResourceUrl(GridyApplication.getAppContext().getString(stringid));
        // init gets the normalized kind, not the raw suggesturl, so the database read only ever
        // sees "group" or "activity".
        init(uiob,suggest,keyword,size);
    }

    private void init(Observer<ArrayList<String>> uiob,String suggesturl,String keyword,int size){
        // With an empty keyword no server call is made; the suggestions come from the database.
        if (keyword == null || "".equals(keyword)) {
            // 生成可以观察的对象
            observable =  Observable.combineLatest(Observable.just(suggesturl),
                    Observable.just(size),new ReadDBSuggest())
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        }else {
            // 生成可以观察的对象
            request.setToJsonType(new JsonTypeReference<ResponseJson<ArrayList<String>>>() {
            }.getType());
            // Called only on the network path, before the observable is built.
            dispatch();
            observable =  Observable.just(request)
                    .map(new NetWorkObservable())
                    .map(new ParserSuggest())
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        }
        this.uiob = uiob;
        // the Observer to receive the results
        ob = new Observer<ArrayList<String>>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCCheckMobileCommand onCompleted");
                if(GCSuggestCommand.this.uiob != null)GCSuggestCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError "+e.getMessage());
                isExecute = false;
                if(GCSuggestCommand.this.uiob != null)GCSuggestCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(ArrayList<String>  list) {
                LogConfig.setLog("GCCheckMobileCommand onNext");
                if(GCSuggestCommand.this.uiob != null)GCSuggestCommand.this.uiob.onNext(list);
            }
        };
    }

    @Override
    public void Cancel() {
        // Unsubscribing stops delivery without a terminal callback, so the flag has to be reset
        // here.
        if(subscription != null)subscription.unsubscribe(); // unsubscribe
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try{
            if(!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);   // subscribe
            }else{
                if(uiob != null)uiob.onCompleted();
            }
            return true;
        }catch (Exception e){
            return false;
        }
    }
}
