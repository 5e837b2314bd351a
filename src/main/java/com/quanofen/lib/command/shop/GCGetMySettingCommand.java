/*
 * Requests the shop settings from the server and passes the parsed GCGetSettingResult to an
 * optional caller observer. The constructor builds a one-value chain: the POST request goes
 * through NetWorkObservable and then ParserGetShopSetting on a new thread, with results observed
 * on the Android main thread. Execute subscribes the relay observer ob to it unless a run is
 * active, and Cancel unsubscribes it. The isExecute flag, cleared by ob's terminal callbacks and
 * by Cancel, ties these together.
 */
package com.quanofen.lib.command.shop;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGetShopSetting;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCGetSettingResult;
import com.quanofen.main.R;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.TypeReference;

/**
 * 获取商铺设置
 */
public class GCGetMySettingCommand extends GCCommand {

    private Subscription subscription;
    private Observable<GCGetSettingResult> observable;

    /**
     * Guards Execute against overlapping runs; it is reset in onCompleted, in onError and in
     * Cancel.
     */
    private boolean isExecute = false;

    private Observer<GCGetSettingResult> uiob;
    private Observer<GCGetSettingResult> ob;
    /**
     * 获取商铺设置
     * @param uiobs
     */
    public GCGetMySettingCommand(Observer<GCGetSettingResult> uiobs){
        // The anonymous TypeReference subclass keeps ResponseJson<GCGetSettingResult> as a full
        // generic type despite erasure.
        RestRequest request = new RestRequest<>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_shop_getshopsetting));
        request.setToJsonType(new TypeReference<ResponseJson<GCGetSettingResult>>(){}.getType());

        dispatch();

        // No database step is involved here. The chain is built once, so every Execute subscribes
        // to the same request object.
        observable = Observable.just(request)
                .map(new NetWorkObservable<GCGetSettingResult>())
                .map(new ParserGetShopSetting())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        uiob = uiobs;
        // ob can be created after the chain because nothing in the chain captures it; it is
        // attached only in Execute.
        ob = new Observer<GCGetSettingResult>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCChangePasswordCommand onCompleted");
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
            public void onNext(GCGetSettingResult entity) {
                LogConfig.setLog("GCChangePasswordCommand onNext");
                if(uiob!=null)
                {
                    uiob.onNext(entity);
                }
            }
        };
    }


    @Override
    public void Cancel() {
        // Stops any delivery still pending; uiob is not notified of the cancel, and the cleared
        // flag lets the next Execute subscribe again.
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
            // When a run is already active, uiob receives only onCompleted with no result; the
            // return value is false only if subscribe itself throws.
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
