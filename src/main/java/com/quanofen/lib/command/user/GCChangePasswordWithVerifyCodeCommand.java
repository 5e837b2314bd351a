/*
 * Resets a password using a mobile number and an SMS code instead of the old password, and
 * delivers the server's parsed result object to the caller's observer. The constructor validates
 * the input, replaces the password with its hash and serializes the whole params object as the
 * body. It then builds a cold pipeline that only runs when Execute subscribes the relay observer
 * ob. isExecute is set by Execute and cleared by completion, error or Cancel, which prevents a
 * second request while one is pending.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserChangePasswordWithVerify;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.common.MD5;
import com.quanofen.lib.entity.ChangePasswordWithVerifyCodeInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCChangePasswordWithVerifyCodeResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.main.R;

import java.lang.reflect.Type;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;
import unnamed.JsonHelper;

public class GCChangePasswordWithVerifyCodeCommand extends GCCommand {
    private Observable<GCChangePasswordWithVerifyCodeResult> observable;
    private Observer<GCChangePasswordWithVerifyCodeResult> uiob;
    private Subscription subscription;
    private boolean isExecute = false;
    private Observer<GCChangePasswordWithVerifyCodeResult> ob;

    /**
     * 修改密码，带SMS码验证
     * @param params  ChangePasswordWithVerifyCodeInfo{String mobile;String pwd;String smsCode;} 这三个参数不能为空
     */
    public GCChangePasswordWithVerifyCodeCommand(Observer<GCChangePasswordWithVerifyCodeResult> uiob, ChangePasswordWithVerifyCodeInfo params) {
        // A null params, or a null or empty mobile, pwd or smsCode, throws GCResultException with
        // ERROR_IN_PARA from the constructor, so no command object exists and nothing is sent.
        if (params == null || params.getMobile() == null || "".equals(params.getMobile()) ||
                params.getPwd() == null || "".equals(params.getPwd()) ||
                params.getSmsCode() == null || "".equals(params.getSmsCode())) {
            throw new GCResultException(ResultCode.ERROR_IN_PARA);
        }

        // Mutates the caller's object: afterwards its pwd holds MD5 of mobile plus password, so
        // mobile 222 and password p become MD5 of 222p. Building a second command from the same
        // params would hash the already hashed value.
        params.setPwd(MD5.toMD5(params.getMobile() + params.getPwd()));
        JsonHelper jsonHelper = new JsonHelper();
        RestRequest request = new RestRequest<>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        // Every field of params that JsonHelper serializes goes into the body, not only the three
        // checked above.
        String ss = jsonHelper.toJson(params);
        request.setBodyParam(ss);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_changePasswordWithVerifyCode));
        Type type = new TypeToken<ResponseJson<GCChangePasswordWithVerifyCodeResult>>(){}.getType();
        request.setToJsonType(type);

        this.dispatch();
        // Cold pipeline: the request goes through NetWorkObservable and
        // ParserChangePasswordWithVerify on a new thread per subscribe, and the result object is
        // observed on the Android main thread.
        observable=Observable.just(request)
                .map(new NetWorkObservable<GCChangePasswordWithVerifyCodeResult>())
                .map(new ParserChangePasswordWithVerify())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        this.uiob=uiob;

        // Relays each event to uiob after logging; only the terminal events clear isExecute.
        ob = new Observer<GCChangePasswordWithVerifyCodeResult>() {

            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCChangePasswordWithVerifyCodeCommand onCompleted");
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
            public void onNext(GCChangePasswordWithVerifyCodeResult result) {
                LogConfig.setLog("GCChangePasswordWithVerifyCodeCommand onNext");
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
        // Unsubscribing stops delivery to ob, and the reset flag allows Execute to send the
        // request again.
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            // A call while the flag is set gives uiob an immediate onCompleted without an onNext
            // and does not resend.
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

            // False means subscribe threw synchronously; the flag stays set in that case because
            // ob never ran.
            return false;
        }
        return true;
    }

}
