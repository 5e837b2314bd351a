/*
 * Requests an image for an object id and type, and passes whatever NetWorkObservableImage returns
 * straight to a caller's observer on the main thread. There is no parser step and no response type
 * set on the request. The constructor serializes the id and type into the POST body, logs that
 * body and builds the chain. Execute subscribes at most once at a time, and Cancel unsubscribes.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservableImage;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCGetImageResult;
import com.quanofen.lib.result.GCLoginImageVerifyCodeResult;
import com.quanofen.main.R;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;

public class GCGetImageCommand  extends GCCommand
{
    private Subscription subscription;
    private boolean isExecute= false;


    /**
     * The inner observer is typed for GCLoginImageVerifyCodeResult, while the caller's observer
     * takes GCGetImageResult; onNext hands the value from one to the other.
     */
    private Observer<GCLoginImageVerifyCodeResult> ob;

    private Observable<GCLoginImageVerifyCodeResult> observable;

    private Observer<GCGetImageResult> uiob;

    /**
     * Public type strings; a caller can pass one as the filed argument of the constructor.
     */
    public static final String USER="user";
    public static final String SHOP="shop";
    public static final String GROUP="group";
    public static final String ACTIVITY="activity";

    public GCGetImageCommand(Observer<GCGetImageResult> _ob,long lid,String filed)
    {
        HashMap map=new HashMap();
        // lid is boxed to a Long under "objId", and filed goes under "type". For lid 42 and filed
        // SHOP, the body holds objId 42 and type "shop".
        map.put("objId",lid);
        map.put("type",filed);

        String s=new JsonHelper().toJson(map);

        // Writes the full request body to the log before the request is built.
        LogConfig.setLog(s);

        RestRequest request=new RestRequest();
        request.setBodyParam(s);
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_global_qrcode));
        dispatch();
        // Only the image step runs here, on a new thread, so its result is exactly what the caller
        // receives on the main thread.
        observable = Observable.just(request)
                .map(new NetWorkObservableImage())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        this.uiob = _ob;

        this.ob = new Observer<GCLoginImageVerifyCodeResult>()
        {

            @Override
            public void onCompleted()
            {
                // The flag is cleared first, so the caller may start another run from inside its
                // own onCompleted.
                isExecute = false;

                LogConfig.setLog("onCompleted");
                if (uiob != null)
                {
                    uiob.onCompleted();
                }

            }

            @Override
            public void onError(Throwable throwable)
            {
                isExecute = false;

                LogConfig.setLog("onError");

                if (uiob != null)
                {
                    uiob.onError(throwable);
                }
            }

            @Override
            public void onNext(GCLoginImageVerifyCodeResult b)
            {

                LogConfig.setLog("onNext");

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
