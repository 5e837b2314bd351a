/*
 * Builds a shop-suggestion POST request from a keyword and a result size, and runs it as an Rx
 * pipeline once Execute is called. The request goes through NetWorkObservable and then through
 * this class's own call, which checks the response code and fills uiCategory from the returned
 * category map. The work runs on a new thread, and results arrive on the Android main thread at
 * the internal observer. That observer forwards them to the caller's observer and clears isExecute
 * when the run completes or fails. Execute subscribes only when no run is in progress, and Cancel
 * unsubscribes and clears the flag.
 */
package com.quanofen.lib.command.user;

import android.text.TextUtils;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UICategory;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.GCShopSuggestResult;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.model.nearby.NearbyModel;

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

public class GCShopSuggestCommand extends GCCommand implements Func1<ResponseJson<GCShopSuggestResult>, GCShopSuggestResult> {

    /**
     * Command Observer
     */
    private Observable<GCShopSuggestResult> observable;

    /**
     * Subscription
     */
    private Subscription subscription;

    /**
     * UILayer Observer
     */
    private Observer<GCShopSuggestResult> uiob;

    /**
     * Command Layer Observer
     */
    private Observer<GCShopSuggestResult> ob;

    /**
     * record execute state
     */
    private boolean isExecute = false;

    public GCShopSuggestCommand(Observer<GCShopSuggestResult> _ob, String keyword,int size) {


        // An empty or null keyword returns before observable and ob are set, so a later Execute
        // meets a null observable, the resulting exception is caught, and Execute returns false.
        if (TextUtils.isEmpty(keyword))
            return;
        RestRequest rs = new RestRequest();
        rs.setRestRequestType(RestRequestType.URL);
        rs.setMethodType(RestMethodEnum.POST_DATA);
        JsonHelper json = new JsonHelper();
        //PostDataType
        HashMap<String,Object> data = new HashMap<String, Object>();
        // For keyword "cafe" and size 10, the body serialized below holds exactly two entries,
        // keyword=cafe and size=10.
        data.put("keyword",keyword);
        data.put("size",size);
        String srt = json.toJson(data);
        LogConfig.setLog(srt);
        rs.setBodyParam(srt);
        rs.setResourceUrl(GridyApplication.getAppContext().getString(com.quanofen.main.R.string.api_url_shop_suggest2));
        // The response is parsed into a ResponseJson wrapping GCShopSuggestResult, which is the
        // object call receives.
        rs.setToJsonType(new TypeToken<ResponseJson<GCShopSuggestResult>>() {}.getType());

        dispatch();

        // Nothing runs yet; the chain starts only when Execute subscribes, and it emits a single
        // result because it begins from one request.
        observable = Observable.just(rs)
                .map(new NetWorkObservable<GCShopSuggestResult>())
                .map(this)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        uiob = _ob;

        ob = new Observer<GCShopSuggestResult>() {
            @Override
            public void onCompleted() {
                // The flag is cleared only on terminal events, so Execute can start a new run once
                // this one has ended.
                isExecute = false;
                LogConfig.setLog("GCShopSuggestCommand onCompleted");
                if (uiob != null)
                    uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog("GCShopSuggestCommand onError " + e.getMessage());
                isExecute = false;
                if(uiob != null)
                    uiob.onError(e);
            }

            @Override
            public void onNext(GCShopSuggestResult o) {
                LogConfig.setLog("GCShopSuggestCommand onNext");
                if(uiob != null)
                    uiob.onNext(o);
            }
        };




    }

    @Override
    public void Cancel() {

        // After unsubscribing, no more events reach ob, so the caller's observer gets neither
        // onCompleted nor onError for the cancelled run.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        boolean res = true;
        try
        {
            // A repeat Execute while a run is in flight does not subscribe again; the caller gets
            // onCompleted at once, true is returned, and the running request still reports to the
            // same observer.
            if (!isExecute ) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }
            else {
                if(uiob != null)
                    uiob.onCompleted();
            }
        }
        catch (Exception e)
        {
            // Only a synchronous exception from subscribe lands here; failures inside the pipeline
            // reach ob.onError instead.
            res = false;
        }
        return res;
    }

    @Override
    public GCShopSuggestResult call(ResponseJson<GCShopSuggestResult> jsonobject) {

        // Exceptions thrown in call travel down the Rx chain to ob.onError and on to the caller; a
        // null response is reported with the network error code.
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(jsonobject);
        // Any nonzero code, for example 1, is reported as a system error and the data is not read.
        if (jsonobject.getCode() != 0) {
            //system error
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

        LogConfig.setLog("Parser is ok");


        GCShopSuggestResult results  = jsonobject.getData();

        // Missing data still yields an empty result object, so this path never hands null to
        // onNext.
        if (results == null) {
            results = new GCShopSuggestResult();
        }

        Map<String,Object> category = results.getCategory();
        if (results.getCategory() != null) {
            // Only name and id are read from the category map through the NearbyModel helpers; the
            // other fields are fixed at level 2, zero counts and an empty attribute name, so a map
            // with name Food and id 12 gives a category named Food with id 12.
            UICategory temp = new UICategory();
            temp.name = NearbyModel.getMapString(category,"name");
            temp.attrId = 0;
            temp.attrName = "";
            temp.level = 2;
            temp.shopCount = 0;
            temp.id = NearbyModel.getMapInt(category,"id");
            temp.count = 0;
            results.uiCategory = temp;
        }

        return results;

    }


}
