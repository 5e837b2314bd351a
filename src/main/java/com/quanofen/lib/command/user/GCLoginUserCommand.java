/*
 * Logs a user in and, on success, records the session locally before telling the caller. The
 * constructor hashes the password, serializes the Login as the request body, and builds a chain
 * that posts it, parses the reply with ParserLoginUser and delivers it on the main thread. Execute
 * subscribes the internal observer. On status 10 or 50 it stores the user id, stamps the login
 * time and calls AppOpen(true); any other status becomes a GCResultException. A busy flag keeps a
 * second Execute from sending while a request is in flight.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserLoginUser;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.common.MD5;
import com.quanofen.lib.db.OperateLoginUser;
import com.quanofen.lib.entity.Login;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCLoginUserResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.main.R;

import java.lang.reflect.Type;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class GCLoginUserCommand extends GCCommand {
    private Subscription subscription;
    private Observable<GCLoginUserResult> observable;
    private Observer<GCLoginUserResult> ob;
    private Observer<GCLoginUserResult> uiob;
    /**
     * True while a login request is in flight; cleared on completion, error or Cancel.
     */
    private boolean isExecute = false;

    public GCLoginUserCommand(Observer<GCLoginUserResult> uiob, Login user) {

        // Hashes the mobile number followed by the password with MD5 and writes the hash back into
        // the passed Login, which changes the caller's object; passing the same object to a second
        // command would hash the hash.
        String pwdPre = user.getMobile()+user.getPwd();
        user.setPwd(MD5.toMD5(pwdPre));
        Type jsonType = new TypeToken<Login>() {
        }.getType();
        // Serialized after hashing, so the body carries only the hash.
        String json = new JsonHelper().toJson(user,jsonType);

        RestRequest<GCLoginUserResult> request = new RestRequest<>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setToJsonType(new TypeToken<ResponseJson<GCLoginUserResult>>() {
        }.getType());
        request.setBodyParam(json);

        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_login));


        dispatch();

        observable = Observable.just(request)
                .map(new NetWorkObservable())
                .map(new ParserLoginUser())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        this.uiob = uiob;
        ob = new Observer<GCLoginUserResult>() {
            @Override
            public void onCompleted() {
                // Completion only clears the flag; the caller learns the outcome from onNext or
                // onError and never receives onCompleted here.
                isExecute = false;
                LogConfig.setLog("onCompleted");

            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if (null != GCLoginUserCommand.this.uiob) {
                    GCLoginUserCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(GCLoginUserResult gcLoginUserResult) {
                LogConfig.setLog("onNext");
                // status 10 and 50 both mean the login was accepted
                if (gcLoginUserResult != null &&
                        (gcLoginUserResult.getStatus() == 10
                         ||
                        gcLoginUserResult.getStatus() == 50
                         )) {
                    // The returned id becomes the global user id, which GCMoblieUserCommand reads
                    // when it is constructed.
                    ParaAndroidConfig.setUserId(gcLoginUserResult.getUserId());
                    OperateLoginUser operateLoginUser = new OperateLoginUser();
                    // Records the current time in milliseconds through OperateLoginUser.
                    operateLoginUser.UpdateStatic(System.currentTimeMillis());

                    GCCoreManager.getInstance().AppOpen(true);

                    if (null != GCLoginUserCommand.this.uiob) {
                        GCLoginUserCommand.this.uiob.onNext(gcLoginUserResult);
                    }
                } else {
                    // Reached for any other status and for a null result; the caller gets
                    // ERRCODE_LOGIN_STATUS instead of onNext.
                    LogConfig.setLog(" onError  Status =0");
                    if (null != GCLoginUserCommand.this.uiob) {
                        GCLoginUserCommand.this.uiob.onError(new GCResultException(ResultCode.ERRCODE_LOGIN_STATUS));
                    }
                }
            }
        };
    }

    @Override
    public void Cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Clearing the flag lets the next Execute send the login again.
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        Boolean b;
        try {
            if (!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            } else if (null != uiob) {
                // While a login is in flight, a repeated call sends nothing and only signals
                // onCompleted to the caller.
                uiob.onCompleted();
            }
            b = true;
        } catch (Exception e) {
            b = false;
        }
        return b;
    }
}
