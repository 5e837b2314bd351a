/*
 * Builds a POST request whose JSON body carries the mobile value and a count, and wraps it in an
 * RxJava pipeline. The pipeline sends the request on a new thread, parses the reply into a
 * GCsmsVerifyCodeResult and delivers events on the Android main thread. The pipeline runs only
 * when Execute subscribes the internal observer, which logs each event and forwards it to the
 * caller's observer. The isExecute flag blocks overlapping sends, and Cancel unsubscribes and
 * clears it.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserSmsVerifyCode;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCsmsVerifyCodeResult;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeCapture;

/**
 * 发送验证短信
 */
public class GCsmsVerifyCodeCommand extends GCCommand {

    /**
     * True from a successful subscribe in Execute until the pipeline completes, fails or is
     * cancelled; while it is true, Execute does not send again.
     */
    private boolean isExecute = false;
    private Observer<GCsmsVerifyCodeResult> uiob, ob;
    private Observable<GCsmsVerifyCodeResult> observable;
    private Subscription subscription;

    public GCsmsVerifyCodeCommand(final Observer<GCsmsVerifyCodeResult> uiob, String mobile, String resourceUrl, int number) {

        JsonHelper json = new JsonHelper();

        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        HashMap hashMap = new HashMap();
        hashMap.put("mobile", mobile);
        hashMap.put("number", number);
        request.setBodyParam(json.toJson(hashMap));
        request.setResourceUrl(resourceUrl);
        //返回的解析类型
        request.setToJsonType(new TypeCapture<ResponseJson<Object>>() {
        }.getType());


        dispatch();

        // The Observable is cold: each subscribe in Execute runs the network call and the parser
        // again on the same request object.
        observable = Observable.just(request)
                .map(new NetWorkObservable<Object>())
                .map(new ParserSmsVerifyCode())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;

        // 发送短信验证码
        ob = new Observer<GCsmsVerifyCodeResult>() {

            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("onCompleted");
                if (uiob != null) {
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;

                if (uiob != null) {
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(GCsmsVerifyCodeResult result) {
                LogConfig.setLog("onNext");

                if (uiob != null) {
                    uiob.onNext(result);
                }
            }

        };
    }


    /**
     * After unsubscribing, ob gets no terminal event and cannot reset isExecute itself, so the
     * flag is cleared here.
     */
    @Override
    public void Cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            if (!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            } else {
                if (uiob != null) {
                    uiob.onCompleted();
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
