/*
 * Sends a request that moves the signed-in account to a new mobile number and, once a value comes
 * back, rewrites the stored login name to match. The constructor builds the JSON body, the REST
 * request and a cold Rx pipeline but sends nothing. Execute subscribes the internal observer ob,
 * which does its own bookkeeping and then forwards every event to the caller's observer uiob. The
 * isExecute flag is set in Execute and cleared by onCompleted, onError or Cancel, so a second
 * Execute cannot start a request while one is in flight.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserChangeMobile;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.common.MD5;
import com.quanofen.lib.db.OperateLoginUser;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIChangeMobileEntity;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.info.LoginUser;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;
import unnamed.JsonHelper;

public class GCChangeMobileCommand extends GCCommand {
    private Observable<Boolean> observable;
    private Observer<Boolean> uiob;
    private Subscription subscription;
    /**
     * True from a successful subscribe until the pipeline terminates or Cancel runs; Execute reads
     * it to refuse overlapping runs.
     */
    private boolean isExecute = false;
    /**
     * Holds the current login name only long enough to hash oldPwd, then the new number, which
     * onNext writes back as the login name.
     */
    private String mobile = "";
    private Observer<Boolean> ob;
    /**
     * Taken from the signed-in user at construction so that onNext can find that user's stored row
     * later.
     */
    private long userId = 0;
    public GCChangeMobileCommand(Observer<Boolean> uiob,UIChangeMobileEntity entity)
    {
        JsonHelper jsonHelper = new JsonHelper();

        UserInfo info = GCCoreManager.getInstance().getUserInfo();
        mobile = info.getLoginName();
        userId = info.getUserId();
        Map<String,String> map = new HashMap<>();
        map.put("pwd", MD5.toMD5(entity.getMobile() + entity.getPwd()));
        // Must run before mobile is overwritten below. Both hashes use the same entered password
        // but different prefixes: old name 111, new number 222 and password p give pwd = MD5 of
        // 222p and oldPwd = MD5 of 111p.
        map.put("oldPwd", MD5.toMD5(mobile + entity.getPwd()));
        map.put("smsCode", entity.getSmsCode());
        map.put("mobile", entity.getMobile());
        mobile = entity.getMobile();
        String value = jsonHelper.toJson(map);

        RestRequest request = new RestRequest<>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setBodyParam(value);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_user_changemobile));
        Type type = new TypeToken<ResponseJson<Object>>(){}.getType();
        request.setToJsonType(type);

        this.dispatch();
        // Nothing runs here. Each subscribe sends the request on a new thread through
        // NetWorkObservable and then ParserChangeMobile, and ob's callbacks arrive on the Android
        // main thread.
        observable=Observable.just(request)
                .map(new NetWorkObservable<Object>())
                .map(new ParserChangeMobile())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        this.uiob=uiob;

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
                // The in-memory user is updated for any emitted value, true or false; the value
                // itself is only forwarded to uiob at the end.
                GCCoreManager.getInstance().getUserInfo().setLoginName(mobile);
                OperateLoginUser op_user = new OperateLoginUser();
                // Rows come newest first, so the first row with this userId is the one rewritten,
                // and the break leaves any later row with the same id untouched.
                ArrayList<LoginUser> userArray=op_user.SelectQuery("select * from LoginUser order by UpdateTime desc");
                if(userArray!=null&&userArray.size()>0)
                {
                    for (LoginUser user : userArray)
                    {
                        if(user!=null&&user.getUserId()==userId)
                        {
                            UserInfo info = LoginUser.LoginUserToUserInfo(user);
                            info.setLoginName(mobile);
                            JsonHelper jsonHelper = new JsonHelper();
                            // Persists the whole user info, re-serialized with the new login name,
                            // under the same userId; if no row matched, only the in-memory user
                            // changes.
                            op_user.Update(userId, jsonHelper.toJson(info));
                            break;
                        }
                    }
                }
                if(uiob!=null)
                    uiob.onNext(result);
            }
        };
    }

    @Override
    public Boolean Execute() {
        try {
            // A repeat call while a request is running sends nothing and instead reports
            // onCompleted to uiob at once, still returning true.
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

            // False is returned only when subscribe itself throws; failures inside the pipeline
            // are delivered to ob.onError instead.
            return false;
        }
        return true;

    }

    @Override
    public void Cancel() {
        if(subscription!=null)
        {
            subscription.unsubscribe();
        }
        // Clearing the flag lets the next Execute resubscribe and send the request again; after
        // unsubscribe, uiob gets no further events from this run.
        isExecute = false;
    }
}
