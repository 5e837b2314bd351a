/*
 * Fetches one page of recommended shops and delivers it to the caller's observer on the Android
 * main thread. The constructor builds a JSON body from SearchPara using only city, position, page
 * size and paging flag. It then builds a pipeline that maps the request through NetWorkObservable
 * and this class's call method, which unwraps the response. Execute subscribes an inner observer
 * and Cancel unsubscribes it. The inner observer forwards events, clears the shared isExecute flag
 * when the stream ends, and copies each page's lastFlag back into the SearchPara it was given.
 */
package com.quanofen.lib.command.shop;

import android.text.TextUtils;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.application.GridyApplication;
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
 * 推荐服务店
 */
public class GCRecommendShopsCommand extends GCCommand implements Func1<ResponseJson<GCSearchResult>,GCSearchResult> {

    private boolean isExecute = false;
    private Subscription subscription;
    private Observable<GCSearchResult> observable;
    private Observer<GCSearchResult> ob;
    private Observer<GCSearchResult> uiob;
    private SearchPara para;
    public GCRecommendShopsCommand(final Observer<GCSearchResult> o,SearchPara para){
        // Without a para, no pipeline or observers exist, and Execute returns false when its
        // subscribe throws.
        if(para!=null) {
            this.para=para;
            this.uiob=o;
            // Inner observer that resets isExecute on completion or error and forwards every event
            // to uiob when it is non-null.
            this.ob = new Observer<GCSearchResult>() {
                @Override
                public void onCompleted() {
                    isExecute = false;
                    LogConfig.setLog("GCRecommendShopsCommand onCompleted");
                    if(uiob!=null){
                        uiob.onCompleted();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogConfig.setLog("GCRecommendShopsCommand onError " + e.getMessage());
                    isExecute = false;
                    if(uiob!=null){
                        uiob.onError(e);
                    }
                }

                @Override
                public void onNext(GCSearchResult entity) {
                    LogConfig.setLog("GCRecommendShopsCommand onNext");
                    if (entity != null) {
                        // Writes the server's lastFlag into the caller's para. This request's body
                        // is already fixed, so only a command constructed afterwards with the same
                        // para sends the new flag.
                        GCRecommendShopsCommand.this.para.lastFlag = entity.lastFlag;
                    }
                    if(uiob!=null){
                        uiob.onNext(entity);
                    }
                }
            };


            RestRequest<GCSearchResult> Request = new RestRequest<GCSearchResult>();
            Request.setRestRequestType(RestRequestType.URL);
            Request.setMethodType(RestMethodEnum.POST_DATA);
            // Only cityId is conditional among the ids, and it is sent only when above 0.
            // categoryId and the other filters are never read here. lastFlag is added only if it
            // is non-empty, so a first page with lastFlag null or "" sends no lastFlag key.
            Map<String,Object> map=new HashMap<String, Object>();
            if(para.cityId>0)map.put("cityId",para.cityId);
            map.put("lat",para.lat);
            map.put("lon",para.lon);
            map.put("pageSize",para.pageSize);
            if(!TextUtils.isEmpty(para.lastFlag)) map.put("lastFlag",para.lastFlag);
            Request.setBodyParam(new JsonHelper().toJson(map));
            Request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_shop_recommendshops));
            Request.setToJsonType(new TypeToken<ResponseJson<GCSearchResult>>() {
            }.getType());
            dispatch();
            // One request flows through the network map and then through call. The subscription
            // runs on a new thread, and the results are observed on the main thread.
            observable = Observable.just(Request)
                    .map(new NetWorkObservable<GCSearchResult>())
                    .map(this)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    @Override
    public void Cancel() {
        // The flag is cleared unconditionally, so Execute can subscribe again after a Cancel.
        if(subscription!=null){
            subscription.unsubscribe();
        }
        isExecute=false;
    }

    @Override
    public Boolean Execute() {
        // Returns false only if subscribing throws. A repeated call while a request is pending
        // sends uiob onCompleted immediately with no page and returns true.
        Boolean b=false;
        try {
            if(!isExecute){
                isExecute=true;
                subscription=observable
                        .subscribe(ob);
            }else{
                if(uiob!=null){
                    uiob.onCompleted();
                }
            }
            b=true;
        }catch (Exception e){
            b=false;
        }
        return b;
    }

    /**
     * A null response becomes a network error, and a nonzero code becomes a system error, which
     * reaches onError. Code 0 yields the data, replacing null data with an empty GCSearchResult so
     * onNext never receives null from this step.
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
