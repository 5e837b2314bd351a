/*
 * Posts a new nickname to the server and, once the response has been parsed, writes the name into
 * the cached user profile and the local user table before handing the result to a UI observer. The
 * constructor builds the request and a one-shot Rx chain that runs on a new thread and emits on
 * the Android main thread. Execute starts the chain once; the internal observer clears the busy
 * flag on completion or error, and Cancel clears it after unsubscribing.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserSetNickName;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateUser;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCSetNickNameResult;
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

public class GCSetNickNameCommand extends GCCommand {

    private Observable<GCSetNickNameResult> observable;
    private Observer<GCSetNickNameResult>   ob;//网络数据回调
    private Observer<GCSetNickNameResult>   uiob;//UI数据回调
    private Subscription        subscription;

    private boolean isExecute = false;
    /**
     * nickname is final because the observer created below reads it when the response arrives.
     */
    public GCSetNickNameCommand(Observer<GCSetNickNameResult> obUi,final String nickname) {
        // The body is a JSON object whose only entry is the nickname.
        Map<String, String> bodyParam = new HashMap<String, String>();
        bodyParam.put("nickname", nickname);

        JsonHelper  jsonHelper  = new JsonHelper();
        RestRequest request     = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setBodyParam(jsonHelper.toJson(bodyParam));
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_user_setNickname));
        request.setToJsonType(new TypeReference<ResponseJson<GCSetNickNameResult>>()
        {}.getType());

        dispatch();

        // The request is sent only when Execute subscribes. Exceptions from the network step or
        // ParserSetNickName go to onError, and in that case no local update happens.
        observable = Observable.just(request)
                .map(new NetWorkObservable<GCSetNickNameResult>())
                .map(new ParserSetNickName())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        uiob        = obUi;
        ob          = new Observer<GCSetNickNameResult>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCSetNickNameCommand onCompleted");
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
            public void onNext(GCSetNickNameResult b) {
                LogConfig.setLog("GCSetNickNameCommand onNext");
                // The local copies change only after a successful response. A failure here, such
                // as no cached UserInfo, is ignored so the UI still gets the result.
                try {
                    GCCoreManager.getInstance().getUserInfo().setNickName(nickname);
                    // The database row is chosen by the user id from ParaAndroidConfig, not by the
                    // cached UserInfo.
                    new OperateUser().UpdateNickName(ParaAndroidConfig.getUserId(),nickname);
                }catch (Exception e){}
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
        // Cleared here because unsubscribing stops the chain before onCompleted or onError could
        // reset the flag.
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try{
            // While a run is active, a new call only completes the UI observer and still returns
            // true. False is returned only if subscribe throws.
            if(!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else{
                if (uiob != null) {
                    uiob.onCompleted();
                }
            }
            return true;
        }catch(Exception e){
            return false;
        }
    }
}
