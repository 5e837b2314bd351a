/*
 * Asks the shop-map endpoint for shops around a coordinate and hands the resulting list of
 * UIMapEntity to a UI observer. The constructor builds a POST body from position, radius, level
 * and an optional category. It then chains the network step with this class's own call, which
 * checks the ResponseJson and unwraps its data. Work runs on a new thread and results arrive on
 * the Android main thread through ob, which forwards them to uiob and clears isExecute when the
 * stream ends. Execute starts at most one subscription at a time, and Cancel drops it.
 */
package com.quanofen.lib.command.shop;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIMapEntity;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeCapture;

/**
 * 获取店铺列表
 */
public class GCShopMapCommand extends GCCommand implements Func1<ResponseJson<List<UIMapEntity>>,List<UIMapEntity>> {
    private Observable<List<UIMapEntity>> observable;
    private Observer<List<UIMapEntity>> ob;
    private Observer<List<UIMapEntity>> uiob;
    private Subscription subscription;
    /**
     * Guards Execute against overlapping requests; ob and Cancel reset it.
     */
    private boolean isExecute = false;

    public GCShopMapCommand(Observer<List<UIMapEntity>> uiob
            ,int categoryId,double lat,double lon,int radius,int level) {
        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_shop_map));

        Map map = new HashMap();
        // A categoryId of zero or below leaves the key out, so categoryId=0 sends only lat, lon,
        // radius and level, which gives four keys instead of five.
        if(categoryId > 0) {
            map.put("categoryId", categoryId);
        }
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("radius", radius);
        map.put("level", level);

        String json = new JsonHelper().toJson(map);
        LogConfig.setLog(json);
        request.setBodyParam(json);
        request.setToJsonType(new TypeCapture<ResponseJson<List<UIMapEntity>>>(){}.getType());
        dispatch();

        // map(this) runs call on the background thread right after the network step, so any
        // exception thrown in call reaches ob.onError.
        observable = Observable.just(request)
                                .map(new NetWorkObservable())
                                .map(this)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;
        this.ob = new Observer<List<UIMapEntity>>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCAddCallTimesCommand onCompleted");
                if(GCShopMapCommand.this.uiob != null){
                    GCShopMapCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog("GCAddCallTimesCommand onError " + e.getMessage());
                isExecute = false;
                if(GCShopMapCommand.this.uiob != null){
                    GCShopMapCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(List<UIMapEntity> result) {
                LogConfig.setLog("GCAddCallTimesCommand onNext");
                if(GCShopMapCommand.this.uiob != null){
                    GCShopMapCommand.this.uiob.onNext(result);
                }
            }
        };
    }


    @Override
    public void Cancel() {
        // Unsubscribing means ob will not run onCompleted, so the flag is cleared here instead.
        if(subscription != null)
            subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        // The result is false only if subscribe throws synchronously; that exception is swallowed.
        boolean result = false;
        try{
            if(!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else {
                // While a request is running, a second Execute only signals completion to the
                // caller, with no list.
                if(uiob != null) uiob.onCompleted();
            }
            result = true;
        }catch (Exception e){

        }
        return result;

    }

    /**
     * Turns the decoded response into the shop list. A null response means the network step
     * produced nothing and becomes ERROR_NETWORK. Any code other than 0 becomes ERROR_SYSTEM.
     * Otherwise the data list is returned as it is.
     */
    @Override
    public List<UIMapEntity> call(ResponseJson<List<UIMapEntity>> jsonobject) {
        if(jsonobject == null){
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        // Its return value is not used; the code check on the next line alone decides whether
        // parsing fails.
        ResultError.getErrorCode(jsonobject);
        // Code 0 is the only value accepted as success; e.g. a response with code 3 throws
        // ERROR_SYSTEM even if it carries data.
        if(jsonobject.getCode() != 0) throw new GCResultException(ResultCode.ERROR_SYSTEM);

        LogConfig.setLog("Parser is ok");
        return jsonobject.getData();
    }
}
