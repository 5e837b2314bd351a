/*
 * Requests one page of home-page search results and stores the items in HomePageCache instead of
 * returning them to a caller. The constructor builds a JSON body from SearchPara, and a pipeline
 * maps the request through HomeNetWorkObservable and then through this class's own call method,
 * which unwraps the response. Execute subscribes an internal observer, and Cancel unsubscribes it.
 * The observer writes the returned paging flag back into the shared SearchPara.
 */
package com.quanofen.lib.command.shop;

import android.text.TextUtils;

import com.quanofen.lib.Observable.network.HomeNetWorkObservable;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.cache.HomePageCache;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.SearchPara;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.GCSearchResult;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 首页Command
 */
public class GCHomePageCommand extends GCCommand implements Func1<ResponseJson<GCSearchResult>, GCSearchResult> {

    private boolean isExecute = false;
    private Subscription subscription;
    private Observable<GCSearchResult> observable;
    private Observer<GCSearchResult> ob;
    private SearchPara para;
    private String code;
    public GCHomePageCommand(String code,SearchPara para){
        this.code=code;
        // With a null para nothing is built, so observable stays null. Execute's subscribe then
        // throws, the exception is caught, and Execute returns false.
        if(para!=null) {
            this.para=para;
            this.ob = new Observer<GCSearchResult>() {
                @Override
                public void onCompleted() {
                    isExecute = false;
                    LogConfig.setLog("GCRecommendShopsCommand onCompleted");
                }

                @Override
                public void onError(Throwable e) {
                    LogConfig.setLog("GCRecommendShopsCommand onError " + e.getMessage());
                    isExecute = false;
                }

                @Override
                public void onNext(GCSearchResult entity) {
                    LogConfig.setLog("GCRecommendShopsCommand onNext");
                    if(entity!=null){
                        // Only the items of a non-null result are passed to the cache. Because
                        // call never returns null data, a successful response always reaches this
                        // step.
                        HomePageCache.getInitialize().saveCache(entity.getItems());
                    }
                    if(entity!=null) {
                        // The body below was serialized once in the constructor, so the new
                        // lastFlag only takes effect in a command built later with the same para
                        // object.
                        GCHomePageCommand.this.para.lastFlag = entity.lastFlag;
                    }
                }
            };


            RestRequest<GCSearchResult> Request = new RestRequest<GCSearchResult>();
            Request.setRestRequestType(RestRequestType.URL);
            Request.setMethodType(RestMethodEnum.POST_DATA);
            // Zero or negative ids are left out. For example, cityId 0 sends no cityId key, while
            // lat, lon and pageSize are always sent. lastFlag is added only if it is neither null
            // nor "".
            Map<String,Object> map=new HashMap<String, Object>();
            if(para.cityId>0)map.put("cityId",para.cityId);
            if(para.categoryId>0)map.put("categoryId",para.categoryId);
            map.put("lat",para.lat);
            map.put("lon",para.lon);
            map.put("pageSize",para.pageSize);
            if(!TextUtils.isEmpty(para.lastFlag)) map.put("lastFlag",para.lastFlag);
            Request.setBodyParam(new JsonHelper().toJson(map));
            Request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_home_page));
            Request.setToJsonType(new TypeToken<ResponseJson<GCSearchResult>>() {
            }.getType());
            dispatch();
            // A single request value is mapped to the network response and then unwrapped by call.
            // The work runs on a new thread, and the observer runs on the main thread.
            observable = Observable.just(Request)
                    .map(new HomeNetWorkObservable())
                    .map(this)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    @Override
    public void Cancel() {
        if(subscription!=null){
            subscription.unsubscribe();
        }
        isExecute=false;
    }

    @Override
    public Boolean Execute() {
        Boolean b=false;
        try {
            // There is no else branch. A call made while a request is in flight does nothing and
            // still returns true.
            if(!isExecute){
                isExecute=true;
                subscription=observable
                        .subscribe(ob);
            }
            b=true;
        }catch (Exception e){
            b=false;
        }
        return b;
    }

    /**
     * A null response is thrown as a network error. A code of 0 returns the data, replacing
     * missing data with an empty GCSearchResult. Any other code is thrown as a system error, and
     * the thrown exception reaches the observer's onError.
     */
    @Override
    public GCSearchResult call(ResponseJson<GCSearchResult> jsonobject) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        } else {
            ResultError.getErrorCode(jsonobject);
            if (jsonobject.getCode() == 0) {
                if (jsonobject.getData() == null) {
                    jsonobject.setData(new GCSearchResult());
                }
                return jsonobject.getData();
            } else {
                throw new GCResultException(ResultCode.ERROR_SYSTEM);
            }
        }
    }
}
