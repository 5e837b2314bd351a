/*
 * Asks the server for app upgrade data and hands the parsed AppUpgradeEntity to a caller's
 * observer on the main thread. The constructor builds a POST request and an Observable that maps
 * it through NetWorkObservable and then ParserAppUpgrade on a new thread. The inner observer
 * forwards each event and keeps the isExecute flag, so Execute starts at most one run at a time.
 * Cancel unsubscribes and resets that flag.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserAppUpgrade;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.AppUpgradeEntity;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;

/**
 * 版本升级检查接口
 */
public class GCGetAppUpgradeCommand extends GCCommand{

    private Observer<AppUpgradeEntity> ob;
    private Observer<AppUpgradeEntity> uiob;
    private Observable<AppUpgradeEntity> observable;
    private Subscription subscription;
    private boolean isExecute= false;

    public GCGetAppUpgradeCommand(Observer<AppUpgradeEntity> _ob)
    {
        RestRequest request=new RestRequest();
        // This request is typed DNS, unlike the URL-typed requests of the sibling commands, and it
        // carries no body parameters.
        request.setRestRequestType(RestRequestType.DNS);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_dispatch_upgrade));
        // The anonymous TypeToken subclass keeps the full generic type, ResponseJson of
        // AppUpgradeEntity, which erasure would otherwise lose, for reading the response.
        request.setToJsonType(new TypeToken<ResponseJson<AppUpgradeEntity>>(){}.getType());
        // dispatch runs once per construction, before the Observable is built, not once per
        // Execute.
        dispatch();
        observable = Observable.just(request)
                .map(new NetWorkObservable<AppUpgradeEntity>())
                .map(new ParserAppUpgrade())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        this.uiob = _ob;

        this.ob = new Observer<AppUpgradeEntity>()
        {

            @Override
            public void onCompleted()
            {
                // The flag is reset before forwarding, so the caller can call Execute again from
                // inside its own onCompleted; resetting after would send that call to the else
                // branch.
                isExecute = false;

                LogConfig.setLog("GCChangePasswordCommand"+" onCompleted");

                if (uiob != null)
                {
                    uiob.onCompleted();
                }

            }

            @Override
            public void onError(Throwable throwable)
            {
                LogConfig.setLog(" onError " + throwable.getMessage());

                isExecute = false;
                if (uiob != null)
                {
                    uiob.onError(throwable);
                }
            }

            @Override
            public void onNext(AppUpgradeEntity b)
            {
                LogConfig.setLog("GCChangePasswordCommand"+" onNext");

                if (uiob != null)
                {
                    uiob.onNext(b);
                }


            }
        };


    }


    @Override
    public void Cancel()
    {
        if (subscription != null)
        {
            subscription.unsubscribe();
        }

        isExecute = false;

    }

    @Override
    public Boolean Execute()
    {
        try
        {
            if (!isExecute)
            {
                isExecute = true;

                // Each subscribe reruns the whole chain, so one instance can repeat the request
                // after a run finishes or is cancelled.
                subscription = observable.subscribe(ob);
            } else
            {
                if (uiob != null)
                {
                    uiob.onCompleted();
                }
            }
            return true;
        }
        catch (Exception e)
        {
            // The result is false only when subscribing itself throws; failures inside the map
            // steps arrive through onError instead.
            return false;
        }
    }
}
