/*
 * Registers a new account. The password in the given Regist is replaced by an MD5 hash, the Regist
 * is posted as JSON, and ParserRegist turns the response into a GCregistResult. On success, a
 * UserInfo built from the result is stored as the current user and posted on the event bus.
 * AppOpen is then called before the result is forwarded to the caller. Execute starts one run at a
 * time, guarded by isExecute, and Cancel unsubscribes and clears it.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserRegist;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.common.MD5;
import com.quanofen.lib.entity.Regist;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCLoginUserResult;
import com.quanofen.lib.result.GCregistResult;
import com.quanofen.main.R;
import com.quanofen.main.util.EventBusUtil;

import java.lang.reflect.Type;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class GCregistCommand extends GCCommand {

    /**
     * Command Observer
     */
    private Observable<GCregistResult> observable;

    /**
     * Subscription
     */
    private Subscription subscription;

    /**
     * UILayer Observer
     */
    private Observer<GCregistResult> uiob;

    /**
     * Command Layer Observer
     */
    private Observer<GCregistResult> ob;

    /**
     * Observer handed to AppOpen; all its callbacks are empty, so this command does not report the
     * outcome of AppOpen anywhere.
     */
    private Observer<GCLoginUserResult> loginob = new Observer<GCLoginUserResult>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(GCLoginUserResult gcLoginUserResult) {

        }
    };


    /**
     * record execute state
     */
    private boolean isExecute = false;
    
    public GCregistCommand(Observer<GCregistResult> _ob, Regist regist){
    	
        // The caller's Regist is changed in place: pwd becomes the MD5 of the mobile number
        // followed by the plain password, so mobile 13800000000 with pwd abc hashes
        // 13800000000abc. Every construction hashes again, so reusing one Regist would hash the
        // already hashed value.
        regist.setPwd(MD5.toMD5(regist.getMobile()+regist.getPwd()));
        RestRequest rs = new RestRequest();
        rs.setRestRequestType(RestRequestType.URL);
        rs.setMethodType(RestMethodEnum.POST_DATA);

        // PostData
        Type sObjectEntry = new TypeToken<Regist>() {
        }.getType();

        JsonHelper json = new JsonHelper();
        // Serialization happens after hashing, so the request body carries the hashed pwd.
        String srt = json
                .toJson(regist, sObjectEntry);
        rs.setBodyParam(srt);

        // Type
        rs.setToJsonType(new TypeToken<ResponseJson<GCregistResult>>() {
        }.getType());
        rs.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_regist));

        dispatch();

        // The chain starts only at Execute; its one result comes from ParserRegist on a new thread
        // and is delivered on the main thread.
        observable = Observable.just(rs)
                .map(new NetWorkObservable<GCregistResult>())
                .map(new ParserRegist())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        
        uiob = _ob;

        ob = new Observer<GCregistResult>() {
            @Override
            public void onCompleted() {
                // Completion is logged and clears the flag but is not forwarded to the caller's
                // observer, unlike onError and onNext.
                isExecute = false;
                LogConfig.setLog("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(uiob != null)
                    uiob.onError(e);
            }

            @Override
            public void onNext(GCregistResult o) {
                LogConfig.setLog("onNext");
                // The new user takes its id and logo from the response and the mobile number as
                // login name; it is stored and broadcast before the caller's onNext, so listeners
                // see the new user first.
                UserInfo user = new UserInfo();
                user.setUserId(o.getUserId());
                user.setIcon(o.userLogo);
                user.setLoginName(regist.getMobile());
                GCCoreManager.getInstance().setUserInfo(user,true);
                EventBusUtil.getInitialize().post(user);
                // AppOpen is called with the silent loginob, so its result never reaches the
                // caller.
                GCCoreManager.getInstance().AppOpen(loginob, true);
                
                if(uiob != null)
                    uiob.onNext(o);
            }
        };

    }

    @Override
    public void Cancel() {
        // Unsubscribing stops further events for this run, and clearing the flag lets Execute
        // start again.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        boolean res = true;
        try
        {
            // During a running registration, a repeat call only sends onCompleted to the caller;
            // this is the only place this command forwards completion.
            if (!isExecute ) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }
            else {
                if(uiob != null)
                uiob.onCompleted();
            }
        }
        catch (Exception e)
        {
            // Reached only when subscribe throws synchronously; failures in the request or parser
            // go to ob.onError.
            res = false;
        }
        return res;
    }

}
