/*
 * Sends a request to cancel the current application to join the group given by groupId, and
 * reports the parsed Boolean outcome to a UI observer. The constructor builds a POST request whose
 * JSON body holds only groupId, calls the base dispatch, and wraps the request in a lazy Rx chain.
 * That chain runs the network step and ParserCancelApplyJoinGroup on a new thread and delivers
 * results on the Android main thread. Execute subscribes the internal observer ob, which relays
 * every event to uiob; Cancel unsubscribes.
 */
package com.quanofen.lib.command.group;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserCancelApplyJoinGroup;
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
import unnamed.TypeToken;

/**
 * 取消申请加入群组
 */
public class GCCancelApplyJoinGroupCommand extends GCCommand{
    /**
     * Kept from the last Execute so Cancel can unsubscribe it; null until Execute has subscribed.
     */
    private Subscription subscription;
    private Observable<Boolean> observable ;
    private Observer<Boolean> uiob,ob;
    
    /**
     * True from subscription until ob sees completion or an error, or until Cancel; while true,
     * Execute will not subscribe again.
     */
    private boolean isExecute=false;
    /**
     *
     * @param groupId 群组的id
     */
    public GCCancelApplyJoinGroupCommand(Observer<Boolean> uiob, long groupId) {
        // URL
        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        JsonHelper jh = new JsonHelper();

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("groupId", groupId);

        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_group_cancelapplyjoingroup));
        String content = jh.toJson(params);
        
        LogConfig.setLog(content);
        
        request.setBodyParam(content);
        
        request.setToJsonType(new TypeToken<ResponseJson<Object>>(){}.getType());

        super.dispatch();
        
        // Nothing is sent here: just followed by map is cold, so the request runs only when
        // Execute subscribes, and runs again on a later subscribe after Cancel.
        observable = Observable
                .just(request)
                .map(new NetWorkObservable<Object>())
                .map(new ParserCancelApplyJoinGroup())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        this.uiob=uiob;
        
        ob=new Observer<Boolean>() {

            @Override
            public void onCompleted() {
                // The flag is cleared before uiob is told, so a UI that calls Execute from its own
                // onCompleted starts a fresh request.
                isExecute=false;
                LogConfig.setLog("GCCancelApplyJoinGroupCommand onCompleted");
                if (GCCancelApplyJoinGroupCommand.this.uiob!=null) {
                    GCCancelApplyJoinGroupCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute=false;
                if (GCCancelApplyJoinGroupCommand.this.uiob!=null) {
                    GCCancelApplyJoinGroupCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(Boolean result) {
                LogConfig.setLog("GCCancelApplyJoinGroupCommand onNext");
                
                if (GCCancelApplyJoinGroupCommand.this.uiob!=null) {
                    GCCancelApplyJoinGroupCommand.this.uiob.onNext(result);
                }
            }
        };
    }

    @Override
    public void Cancel() {
        if (subscription!=null) {
            subscription.unsubscribe();
        }
        isExecute=false;
    }

    @Override
    public Boolean Execute() {
        try {
            if (!isExecute) {
                isExecute=true;
                subscription = observable.subscribe(ob);
            }else{
                if (uiob!=null) {
                    uiob.onCompleted();
                }
            }
            return true;
        }catch (Exception e){
            return false;
        }
    }
}
