/*
 * Submits merchant certification images as a JSON POST and reports the parsed Boolean result to a
 * caller's observer, updating the cached shop record when a result arrives. The constructor builds
 * the request and a cold Rx pipeline but sends nothing. Each Execute subscribes the inner observer
 * ob, which updates the cache and relays every callback to uiob. The isExecute flag keeps at most
 * one request in flight per instance.
 */
package com.quanofen.lib.command.shop;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserAdd58ShopCallTell;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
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
 * @Description: GCAddCallTimesCommand
 * 增加关于店铺被电话 call 的次数
 */
public class GCAddCallTimesCommand extends GCCommand{
    private Observer<Boolean> uiob;
    private Observer<Boolean> ob;
    private Observable<Boolean> observable;
    private Subscription subscription;
    private boolean isExecute = false;

    /**
     * 增加关于店铺被电话 call 的次数
     * @param uiob 回调
     * @param objId 对象 id
     * @param mobile 用户手机
     */
    public GCAddCallTimesCommand(final Observer<Boolean> uiob,Long objId,String mobile){
        RestRequest<Object> request = new RestRequest<Object>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_shop_addcalltimes));

        Map<String, Object> mEntitys = new HashMap<String, Object>(); // 发送的数据
        mEntitys.put("objId", objId);
        mEntitys.put("mobile", mobile);
        String json = new JsonHelper().toJson(mEntitys);
        LogConfig.setLog(json);
        request.setBodyParam(json);
        request.setToJsonType(new TypeHolder<ResponseJson<Object>>(){}.getType());
        dispatch();
        observable = Observable.just(request)
                .map(new NetWorkObservable<>())
                .map(new ParserAdd58ShopCallTell())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        this.uiob = uiob;
        ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCAddCallTimesCommand onCompleted");
                if(uiob != null)
                    uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog("GCAddCallTimesCommand onError "+e.getMessage());
                isExecute = false;
                if(uiob != null)
                    uiob.onError(e);
            }

            @Override
            public void onNext(Boolean b) {
                LogConfig.setLog("GCAddCallTimesCommand onNext");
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
            if(!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else
            if(uiob != null)
                uiob.onCompleted();
            return true;
        }catch(Exception e){
            return false;
        }
    }
}
