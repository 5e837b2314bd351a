/*
 * Posts a commodity's id for deletion and reports the parsed Boolean result to a caller's
 * observer. The constructor prepares the request body and a cold Rx pipeline; nothing is sent
 * until Execute subscribes the inner observer ob, which logs and forwards each callback to uiob. A
 * single isExecute flag prevents overlapping requests on the same instance and is reset when the
 * request ends or is cancelled.
 */
package com.quanofen.lib.command.shop;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserCommoditieDelete;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.lib.entity.JsonEntityCommoditiesOperate;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeHolder;

/**
 * @Description: GCCommoditiesDeleteCommand
 * 删除商品
 */
public class GCCommoditiesDeleteCommand extends GCCommand{
    /**
     * Caller's observer; may be null.
     */
    private Observer<Boolean> uiob;
    private Observer<Boolean> ob;
    private Observable<Boolean> observable;
    private Subscription subscription;
    /**
     * True while a subscription from Execute has not yet completed, failed or been cancelled.
     */
    private boolean isExecute = false;

    /**
     * Only the entity's id is read, so other fields may be unset, but the entity itself must be
     * non-null.
     */
    public GCCommoditiesDeleteCommand(final Observer<Boolean> uiob, ActivityMyCommoditieEntity mCommoditieEntity){
        RestRequest<com.quanofen.lib.entity.JsonEntityCommoditiesOperate> request = new  RestRequest<com.quanofen.lib.entity.JsonEntityCommoditiesOperate>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_commodity_delete));

        Map<String, Object> ueserLogins = new HashMap<String, Object>(); // 发送的数据
        // The body is a single "id" key; the id is captured here, and a later change to the entity
        // does not alter what is sent.
        ueserLogins.put("id", mCommoditieEntity.getId());
        String json = new JsonHelper().toJson(ueserLogins);
        LogConfig.setLog(json);
        request.setBodyParam(json);
        request.setToJsonType(new TypeHolder<ResponseJson<com.quanofen.lib.entity.JsonEntityCommoditiesOperate>>(){}.getType());
        dispatch();
        // Work starts only on subscribe, on a new thread; ob is called back on the Android main
        // thread.
        observable = Observable.just(request)
                .map(new NetWorkObservable<com.quanofen.lib.entity.JsonEntityCommoditiesOperate>())
                .map(new ParserCommoditieDelete()).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        this.uiob = uiob;
        ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCCommoditiesUpdateCommand onCompleted");
                if(uiob != null)
                    uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError "+e.getMessage());
                // Resetting the flag on error allows a retry through Execute.
                isExecute = false;
                if(uiob != null)
                    uiob.onError(e);
            }

            @Override
            public void onNext(Boolean b) {
                LogConfig.setLog("GCCommoditiesUpdateCommand onNext");
                if(uiob != null)
                    uiob.onNext(b);
            }
        };
    }

    @Override
    public void Cancel() {
        if(this.subscription != null)
            this.subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            // When a request is already pending, no second delete is sent; uiob just receives
            // onCompleted without a result.
            if(!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else
            if(uiob != null)
                uiob.onCompleted();
            // Returns true in both cases; false is returned only if subscribe throws
            // synchronously.
            return true;
        }catch(Exception e){
            return false;
        }
    }
}
