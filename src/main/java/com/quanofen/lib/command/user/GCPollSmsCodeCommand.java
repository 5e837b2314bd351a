/*
 * Posts a mobile number to the poll-SMS-code endpoint and delivers the string produced by
 * ParserPollSmsCode to a UI observer. The constructor builds the JSON body and a one-shot Rx chain
 * that runs the network call on a new thread and emits on the Android main thread. Execute
 * subscribes an internal observer that clears the busy flag on completion or error and forwards
 * each event to the UI observer.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserPollSmsCode;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonMobileValid;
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

public class GCPollSmsCodeCommand extends GCCommand {

    private Observable<String>  observable;
    private Observer<String>    ob;//网络数据回调
    private Observer<String>    uiob;//UI数据回调
    private Subscription        subscription;
    /**
     * True from Execute until onCompleted, onError or Cancel; while it is true, Execute does not
     * subscribe again.
     */
    private boolean isExecute = false;
    public GCPollSmsCodeCommand(Observer<String> obUi,String mobile) {
        JsonHelper  jsonHelper  = new JsonHelper();
        RestRequest request     = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        Map<String,String> bodyParam = new HashMap<>();
        bodyParam.put("mobile",mobile);
        request.setBodyParam(jsonHelper.toJson(bodyParam));
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_pollsmscode));
        // The anonymous TypeReference subclass keeps the generic type, so the response can be read
        // as ResponseJson<JsonMobileValid>.
        request.setToJsonType(new TypeReference<ResponseJson<JsonMobileValid>>()
        {}.getType());

        dispatch();

        // Observable.just defers the network call until subscription, and every subscription made
        // by Execute repeats it.
        observable = Observable.just(request)
                .map(new NetWorkObservable<JsonMobileValid>())
                .map(new ParserPollSmsCode())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        uiob        = obUi;
        ob          = new Observer<String>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCPollSmsCodeCommand onCompleted");
                if(uiob != null){
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog("GCPollSmsCodeCommand onError " + e.getMessage());
                isExecute = false;
                if(uiob != null){
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(String code) {
                LogConfig.setLog("GCPollSmsCodeCommand onNext");
                if(uiob != null)
                {
                    uiob.onNext(code);
                }
            }
        };
    }
    @Override
    public void Cancel() {
        // Unsubscribing stops delivery to ob, so onCompleted may never run; the flag is cleared
        // here instead so Execute can start again.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    /**
     * Returns true when a subscription starts or when a run is already active, in which case the
     * UI only receives onCompleted; returns false only if subscribe throws.
     */
    @Override
    public Boolean Execute() {
        try{
            if(!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else{
                if(uiob != null){
                    uiob.onCompleted();
                }
            }
            return true;
        }catch(Exception e){
            return false;
        }
    }
}
