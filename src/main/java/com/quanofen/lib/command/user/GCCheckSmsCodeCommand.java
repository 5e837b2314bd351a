/*
 * Checks an SMS verification code for a mobile number against the server and passes the parsed
 * GCCheckSmsCodeResult to the caller's observer. The constructor rejects missing input, builds a
 * JSON body of the number and code, and wraps the REST request in a cold pipeline. Execute
 * subscribes the relay observer ob once while isExecute is false, and ob clears the flag on
 * completion or error, as Cancel does.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserCheckSmsCode;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCCheckSmsCodeResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.main.R;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;
import unnamed.JsonHelper;

public class GCCheckSmsCodeCommand extends GCCommand {
    private Observable<GCCheckSmsCodeResult> observable;
    private Observer<GCCheckSmsCodeResult> uiob;
    private Subscription subscription;
    private boolean isExecute = false;
    private Observer<GCCheckSmsCodeResult> ob;

    /**
     * 校验短信验证码
     */
    public GCCheckSmsCodeCommand(Observer<GCCheckSmsCodeResult> uiob, String mobile, String smsCode) {
        // A null or empty mobile or smsCode throws GCResultException with ERROR_IN_PARA from the
        // constructor, before any request is built.
        if (mobile == null || "".equals(mobile) ||
                smsCode == null || "".equals(smsCode)) {
            throw new GCResultException(ResultCode.ERROR_IN_PARA);
        }

        // The code is sent as typed, unhashed, alongside the number.
        Map<String,String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        JsonHelper jsonHelper = new JsonHelper();
        RestRequest request = new RestRequest<>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setBodyParam(jsonHelper.toJson(params));
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_checkSmsCode));
        // Response type for reading the server JSON; ParserCheckSmsCode turns the network result
        // into the GCCheckSmsCodeResult that onNext receives.
        Type type = new TypeToken<ResponseJson<GCCheckSmsCodeResult>>(){}.getType();
        request.setToJsonType(type);

        this.dispatch();
        // Every subscribe runs NetWorkObservable and the parser on a new thread, and callbacks are
        // observed on the Android main thread.
        observable=Observable.just(request)
                .map(new NetWorkObservable<GCCheckSmsCodeResult>())
                .map(new ParserCheckSmsCode())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        this.uiob=uiob;

        // The relay observer logs each event and forwards it to uiob; only onCompleted and onError
        // reset the flag.
        ob = new Observer<GCCheckSmsCodeResult>() {

            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("onCompleted");
                if(uiob!=null)
                    uiob.onCompleted();
            }

            @Override
            public void onError(Throwable throwable) {
                LogConfig.setLog(" onError " + throwable.getMessage());
                isExecute = false;
                if(uiob!=null)
                    uiob.onError(throwable);
            }

            @Override
            public void onNext(GCCheckSmsCodeResult result) {
                LogConfig.setLog("onNext");
                if(uiob!=null)
                    uiob.onNext(result);
            }
        };
    }

    @Override
    public void Cancel() {
        if(subscription!=null)
        {
            subscription.unsubscribe();
        }
        // The flag is cleared even when nothing was subscribed, so Cancel before Execute is
        // harmless.
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            // While a request is pending, repeat calls only produce an immediate onCompleted on
            // uiob.
            if(!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }
            else {
                if(uiob!=null)
                    uiob.onCompleted();
            }
        }catch (Exception ex)
        {

            // False is returned only when subscribe throws synchronously.
            return false;
        }
        return true;
    }
}
