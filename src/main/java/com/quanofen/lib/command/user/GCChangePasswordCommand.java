/*
 * Sends a password change for the signed-in user, proving the old password and setting the new
 * one, and reports the parsed Boolean to the caller's observer. Both passwords are hashed with the
 * current login name as prefix when the command is built, so the request always uses the name read
 * at that moment. The constructor prepares a cold pipeline, and Execute subscribes the relay
 * observer ob. isExecute is set in Execute and cleared on completion, error or Cancel, which
 * blocks overlapping runs.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserChangePassword;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.common.MD5;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCChangePasswordWithVerifyCodeResult;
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

/**
 * 描述：修改密码
 */
public class GCChangePasswordCommand extends GCCommand {
    private Observable<Boolean> observable;
    private Observer<Boolean> uiob;
    private Subscription subscription;
    private boolean isExecute = false;
    private Observer<Boolean> ob;

    public GCChangePasswordCommand(Observer<Boolean> uiob, String oldPwd, String newPwd) {
        UserInfo info = GCCoreManager.getInstance().getUserInfo();
        String mobile = info.getLoginName();

        Map<String, String> map = new HashMap<>();
        // Old and new hashes share the login-name prefix: name 111, old password a and new
        // password b give oldPwd = MD5 of 111a and newPwd = MD5 of 111b.
        map.put("oldPwd", MD5.toMD5(mobile + oldPwd));
        map.put("newPwd", MD5.toMD5(mobile + newPwd));
        JsonHelper jsonHelper = new JsonHelper();

        RestRequest request = new RestRequest<>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setBodyParam(jsonHelper.toJson(map));
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_changepassword));
        // This type is handed to the request for reading the response JSON; ParserChangePassword
        // then reduces the network result to the Boolean this pipeline emits.
        Type type = new TypeToken<ResponseJson<GCChangePasswordWithVerifyCodeResult>>(){}.getType();
        request.setToJsonType(type);

        this.dispatch();
        // Each subscribe reruns both map steps on a new thread and delivers results on the Android
        // main thread.
        observable=Observable.just(request)
                .map(new NetWorkObservable<Boolean>())
                .map(new ParserChangePassword())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        this.uiob=uiob;

        // The anonymous observer captures the constructor parameter uiob, which shadows the field
        // of the same name; both hold the same reference.
        ob = new Observer<Boolean>() {

            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCChangePasswordCommand onCompleted");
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
            public void onNext(Boolean result) {
                LogConfig.setLog("GCChangePasswordCommand onNext");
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
        // Resetting the flag lets a later Execute start a fresh request, even though the
        // unsubscribed run never reached onCompleted.
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            // When a request is already pending, the caller only gets an immediate onCompleted and
            // no second request is sent.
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

            // Only a synchronous failure of subscribe reaches here; network or parse failures
            // arrive through ob.onError.
            return false;
        }
        return true;
    }
}
