/*
 * Fetches a list of strings for a repository name from the server and hands it to a caller's
 * observer on the main thread. The constructor writes the name into a JSON POST body and builds an
 * Observable that maps the request through NetWorkObservable and ParserGetImageRepository on a new
 * thread. The inner observer logs each event, forwards it, and clears the flag that keeps Execute
 * to one run at a time. Cancel unsubscribes and clears the flag too.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGetImageRepository;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class GCGetImageRepositoryCommand  extends GCCommand{

    private Subscription subscription;
    private boolean isExecute= false;

    /**
     * Public name strings; a caller can pass one as the name argument, which goes out under the
     * "name" key.
     */
    public static final String TYPE_USER_LOGO="userLogo";
    public static final String TYPE_GROUP_LOGO="groupLogo";
    public static final String TYPE_ACTIVITY_LOGO="activityLogo";

    private Observer<List<String>> ob;
    private Observable<List<String>> observable;
    private Observer<List<String>> uiob;

    public GCGetImageRepositoryCommand(Observer<List<String>> _ob,String name)
    {
        JsonHelper jsonHelper=new JsonHelper();

        RestRequest request=new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        HashMap map=new HashMap();
        map.put("name",name);
        request.setBodyParam(jsonHelper.toJson(map));
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_getimagerepository));
        // The TypeToken keeps the full generic type, ResponseJson of List of String, for reading
        // the response.
        request.setToJsonType(new TypeToken<ResponseJson<List<String>>>(){}.getType());
        dispatch();
        // subscribeOn moves the request and parsing onto a fresh thread for each subscription.
        // observeOn brings every callback back to the Android main thread, so the caller may
        // update views in it.
        observable = Observable.just(request)
                .map(new NetWorkObservable<List<String>>())
                .map(new ParserGetImageRepository())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        this.uiob = _ob;

        this.ob = new Observer<List<String>>()
        {

            @Override
            public void onCompleted()
            {
                isExecute = false;

                LogConfig.setLog("GCCheckPasswordCommand"+" onCompleted");

                if (uiob != null)
                {
                    uiob.onCompleted();
                }

            }

            @Override
            public void onError(Throwable throwable)
            {
                // An exception without a message logs the text null here, because string
                // concatenation turns a null message into "null".
                LogConfig.setLog("GCCheckPasswordCommand"+" onError "+throwable.getMessage());

                isExecute = false;

                if (uiob != null)
                {
                    uiob.onError(throwable);
                }
            }

            @Override
            public void onNext(List<String> _b)
            {

                LogConfig.setLog("GCCheckPasswordCommand"+" onNext");

                if (uiob != null)
                {
                    uiob.onNext(_b);
                }

            }
        };
    }


    @Override
    public void Cancel() {
        if (subscription != null)
        {
            subscription.unsubscribe();
        }

        isExecute = false;

    }

    @Override
    public Boolean Execute() {
        try
        {
            if (!isExecute)
            {
                isExecute = true;

                subscription = observable.subscribe(ob);
            } else
            {
                // A repeated Execute during a run starts nothing new and reports completion at
                // once without any onNext. The active run still delivers its own events later.
                if (uiob != null)
                {
                    uiob.onCompleted();
                }
            }
            return true;
        }
        catch (Exception e)
        {
            // The result is false only if subscribe itself throws; failures inside the chain
            // arrive through onError.
            return false;
        }
    }
}
