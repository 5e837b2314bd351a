/*
 * Posts a short binding value to the save-my-binding endpoint and passes the Boolean that
 * ParserSaveMyBinding derives from the response to a UI observer. The constructor builds the
 * request and a one-shot Rx chain that works on a new thread and emits on the Android main thread.
 * Execute subscribes an internal observer that resets the busy flag on completion or error before
 * forwarding each event.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserSaveMyBinding;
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
import unnamed.TypeReference;

public class GCSaveMyBindingCommand extends GCCommand{

    /**
     * Emits the Boolean produced by ParserSaveMyBinding from a ResponseJson<Object> response.
     */
    private Observable<Boolean> observable;
    private Observer<Boolean>   ob;//网络数据回调
    private Observer<Boolean>   uiob;//UI数据回调
    private Subscription        subscription;

    private boolean isExecute = false;
    public GCSaveMyBindingCommand(Observer<Boolean> obUi,short binding) {
        JsonHelper  jsonHelper  = new JsonHelper();
        RestRequest request     = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        // The body is a JSON object whose only entry is the binding value under the key "binding".
        Map<String,Short> bodyParam = new HashMap<>();
        bodyParam.put("binding",binding);
        request.setBodyParam(jsonHelper.toJson(bodyParam));
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_user_savemybinding));
        request.setToJsonType(new TypeReference<ResponseJson<Object>>()
        {}.getType());

        dispatch();

        // The chain stays cold until Execute subscribes. Errors from the network step or the
        // parser reach ob.onError, which clears the busy flag.
        observable = Observable.just(request)
                .map(new NetWorkObservable<Object>())
                .map(new ParserSaveMyBinding())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        uiob        = obUi;
        ob          = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCSaveMyBindingCommand onCompleted");
                if(uiob != null){
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(uiob != null){
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(Boolean b) {
                LogConfig.setLog("GCSaveMyBindingCommand onNext");
                if(uiob != null){
                    uiob.onNext(b);
                }
            }
        };
    }

    @Override
    public void Cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Cleared here because an unsubscribed chain no longer calls onCompleted or onError.
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try{
            // Only one request runs at a time; a call made while busy just completes the UI
            // observer without a value and still returns true.
            if(!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else  {
                if (uiob != null) {
                    uiob.onCompleted();
                }
            }
            return true;
        }catch (Exception e){
            return false;
        }
    }
}
