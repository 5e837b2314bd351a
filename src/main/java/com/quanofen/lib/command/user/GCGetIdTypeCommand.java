/*
 * Sends one value to the server and delivers the parsed GCGetIdTypeResult to a caller's observer
 * on the main thread. The constructor puts the value into a JSON body and builds a POST request
 * and an Observable that maps it through NetWorkObservable and ParserGetIdType on a new thread.
 * The inner observer forwards each event and clears the running flag on completion or error, which
 * lets Execute subscribe again. A call to Execute while a run is active only completes the
 * caller's observer.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGetIdType;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCGetIdTypeResult;
import com.quanofen.main.R;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 根据各种id,筛选对应id的含义
 */
public class GCGetIdTypeCommand extends GCCommand
{
    private Observer<GCGetIdTypeResult> ob;
    private Observer<GCGetIdTypeResult> uiob;
    private Observable<GCGetIdTypeResult> observable;
    private Subscription subscription;
    private boolean isExecute= false;

    public GCGetIdTypeCommand(Observer<GCGetIdTypeResult> _ob,String value)
    {
        // The value goes under the key "value". A null value is still put into the map, and
        // JsonHelper decides how it is serialized.
        HashMap map=new HashMap();
        map.put("value",value);

        JsonHelper jsonHelper=new JsonHelper();

        RestRequest request=new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setBodyParam(jsonHelper.toJson(map));
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_global_getidtype));
        // The TypeToken subclass keeps the generic type, ResponseJson of GCGetIdTypeResult, so the
        // response can be read into that shape.
        request.setToJsonType(new TypeToken<ResponseJson<GCGetIdTypeResult>>(){}.getType());
        dispatch();
        // The chain is cold, so the map steps run only when Execute subscribes, and again on each
        // later subscription.
        observable = Observable.just(request)
                .map(new NetWorkObservable<GCGetIdTypeResult>())
                .map(new ParserGetIdType())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        this.uiob = _ob;

        this.ob = new Observer<GCGetIdTypeResult>()
        {

            @Override
            public void onCompleted()
            {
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
            public void onNext(GCGetIdTypeResult b)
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
            // Unsubscribing stops further events from the current run. The flag reset lets Execute
            // start a new run even though no onCompleted arrived.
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
            return false;
        }
    }
}
