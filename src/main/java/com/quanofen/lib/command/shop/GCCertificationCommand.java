package com.quanofen.lib.command.shop;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserCertificationGet;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeHolder;

/**
 * @Description: GCCertificationCommand
 * 商户认证
 */
public class GCCertificationCommand extends GCCommand{

    /**
     * Observer supplied by the caller; may be null, in which case results are only logged and the
     * cache update still happens.
     */
    private Observer<Boolean> uiob;
    private Observer<Boolean> ob;
    private Observable<Boolean> observable;
    private Subscription subscription;
    /**
     * Set when Execute subscribes; cleared in onCompleted, onError and Cancel.
     */
    private boolean isExecute = false;

    /**
     * 商户认证
     * @param uiob 回调
     * @param list 商户认证的图片
     */
    public GCCertificationCommand(final Observer<Boolean> uiob,List<String> list){
        RestRequest<Object> request = new RestRequest<Object>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_shop_certification));

        Map<String, Object> mEntitys = new HashMap<String, Object>(); // 发送的数据
        // The image list is flattened by ImageStringToList before serialization, so the body
        // carries whatever single value that helper returns under "pics".
        mEntitys.put("pics", ImageStringToList.setImagesToString(list));
        String json = new JsonHelper().toJson(mEntitys);
        LogConfig.setLog(json);
        request.setBodyParam(json);
        request.setToJsonType(new TypeHolder<ResponseJson<Object>>(){}.getType());
        dispatch();
        // Network call and parsing run on a new thread once subscribed; ob's callbacks are
        // delivered on the Android main thread, where the shared user info is then touched.
        observable = Observable.just(request)
                .map(new NetWorkObservable<>())
                .map(new ParserCertificationGet()).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        this.uiob = uiob;
        ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCCertificationCommand onCompleted");
                if(uiob != null)
                    uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog("GCCertificationCommand onError "+e.getMessage());
                // Clearing the flag on failure is what lets the caller retry with another Execute.
                isExecute = false;
                if(uiob != null)
                    uiob.onError(e);
            }

            @Override
            public void onNext(Boolean b) {
                LogConfig.setLog("GCCertificationCommand onNext");
                // The cache is updated before uiob.onNext so a UI reading the shop's auth field in
                // its callback already sees the new value. With no shop on the user info, the
                // result is still relayed but nothing is cached.
                if(GCCoreManager.getInstance().getUserInfo().getShop() != null)
                    GCCoreManager.getInstance().getUserInfo().getShop().auth = 5;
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
            // While a request is in flight, a repeat call sends nothing and only signals
            // onCompleted to uiob, without onNext or a cache change.
            if(!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else
            if(uiob != null)
                uiob.onCompleted();
            // True is returned for both a started and a skipped call; false only if subscribe
            // throws synchronously.
            return true;
        }catch(Exception e){
            return false;
        }
    }
}
