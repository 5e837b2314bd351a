/*
 * Loads the current user's shop from the server as a UIMyShopEntity and forwards it to an optional
 * caller observer. The constructor prepares a POST request and a chain in which NetWorkObservable
 * and then ParserGetMyShop run on a new thread, with results observed on the Android main thread.
 * Execute subscribes the relay observer ob once per run, and Cancel unsubscribes it. The isExecute
 * field, shared with ob's callbacks, lets Execute tell whether a run is active.
 */
package com.quanofen.lib.command.shop;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGetMyShop;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.TypeReference;

/**
 * 获取我的商铺命令类
 */
public class GCGetMyShopCommand extends GCCommand {

    private Subscription subscription;
    private Observable<UIMyShopEntity> observable;

    /**
     * True while a subscription started by Execute has not yet ended through onCompleted, onError
     * or Cancel.
     */
    private boolean isExecute = false;

    private Observer<UIMyShopEntity> uiob;
    private Observer<UIMyShopEntity> ob;
    /**
     * 获取我的商铺命令
     * @param uiobs
     */
    public GCGetMyShopCommand(Observer<UIMyShopEntity> uiobs){

        // The anonymous TypeReference subclass captures ResponseJson<UIMyShopEntity> so the parsed
        // type keeps its generic argument.
        RestRequest request = new RestRequest<>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_shop_getmyshop));
        request.setToJsonType(new TypeReference<ResponseJson<UIMyShopEntity>>(){}.getType());

        dispatch();

        // Observable.just emits the single prebuilt request, so repeated runs send the same
        // request object again; both map steps happen off the main thread.
        observable = Observable.just(request)
                .map(new NetWorkObservable<UIMyShopEntity>())
                .map(new ParserGetMyShop())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        uiob = uiobs;
        // It is safe to create ob after the chain because the chain does not reference it; it is
        // used only when Execute subscribes.
        ob = new Observer<UIMyShopEntity>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCGetMyShopCommand onCompleted");
                if(uiob!=null)
                {
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError "+e.getMessage());
                isExecute = false;
                if(uiob!=null)
                {
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(UIMyShopEntity entity) {
                LogConfig.setLog("GCGetMyShopCommand onNext");
                if(uiob!=null)
                {
                    uiob.onNext(entity);
                }
            }
        };
    }


    @Override
    public void Cancel() {
        // Unsubscribing means uiob hears nothing more from the cancelled run; the flag reset lets
        // a new run start.
        if(subscription!=null)
        {
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        Boolean is = false;
        try{
            // If a run is active, no second request is made; uiob gets onCompleted straight away
            // and the method returns true.
            if(!isExecute)
            {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else {
                if(uiob!=null)
                {
                    uiob.onCompleted();
                }
            }
            is = true;
        }catch (Exception e){
            is = false;
        }
        return is;
    }
}
