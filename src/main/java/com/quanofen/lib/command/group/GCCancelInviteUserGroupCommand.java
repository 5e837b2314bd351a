/*
 * Sends a request that withdraws the invitations of the given users to a group, and passes the
 * parsed Boolean result to a UI observer. The constructor serialises groupId and the user id list
 * into a POST body, calls the base dispatch, and prepares a cold Rx chain. That chain performs the
 * network call and ParserCancelInviteUserGroup on a new thread, with delivery on the Android main
 * thread. Execute subscribes ob, which forwards onNext, onError and onCompleted to uiob and clears
 * isExecute when the stream ends; Cancel unsubscribes and clears it as well.
 */
package com.quanofen.lib.command.group;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserCancelInviteUserGroup;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.ArrayList;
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
 * 取消邀请用户加入群组
 */
public class GCCancelInviteUserGroupCommand extends GCCommand{
    /**
     * Holds the active subscription so Cancel can stop it; stays null if Execute was never called.
     */
    private Subscription subscription;
    private Observable<Boolean> observable ;
    private Observer<Boolean> uiob,ob;
    
    /**
     * Guards against overlapping requests: set by Execute, cleared on completion, error or Cancel.
     */
    private boolean isExecute=false;
    /**
     *
     * @param groupId 群组的id
     */
    public GCCancelInviteUserGroupCommand(Observer<Boolean> uiob, long groupId, ArrayList<Long> userIds) {
        // URL
        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        JsonHelper jh = new JsonHelper();

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("groupId", groupId);
        // The whole list goes in as one value under targetUserId, so every listed user is handled
        // by a single request.
        params.put("targetUserId", userIds);

        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_group_cancelinviteuser));
        String content = jh.toJson(params);
        
        LogConfig.setLog(content);
        
        request.setBodyParam(content);
        
        request.setToJsonType(new TypeToken<ResponseJson<Object>>(){}.getType());

        super.dispatch();
        
        // Building this chain sends nothing; each subscribe in Execute issues the POST anew.
        observable = Observable
                .just(request)
                .map(new NetWorkObservable<Object>())
                .map(new ParserCancelInviteUserGroup())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        this.uiob=uiob;
        
        ob=new Observer<Boolean>() {

            @Override
            public void onCompleted() {
                isExecute=false;
                LogConfig.setLog("GCCancelApplyJoinGroupCommand onCompleted");
                if (GCCancelInviteUserGroupCommand.this.uiob!=null) {
                    GCCancelInviteUserGroupCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                // Clearing the flag on error lets a retry through Execute subscribe again instead
                // of only getting onCompleted.
                isExecute=false;
                if (GCCancelInviteUserGroupCommand.this.uiob!=null) {
                    GCCancelInviteUserGroupCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(Boolean result) {
                LogConfig.setLog("GCCancelApplyJoinGroupCommand onNext");
                
                if (GCCancelInviteUserGroupCommand.this.uiob!=null) {
                    GCCancelInviteUserGroupCommand.this.uiob.onNext(result);
                }
            }
        };
    }

    @Override
    public void Cancel() {
        if (subscription!=null) {
            subscription.unsubscribe();
        }
        // Resetting the flag means the next Execute subscribes again and resends the request.
        isExecute=false;
    }

    @Override
    public Boolean Execute() {
        try {
            // If a request is already running, the caller receives onCompleted immediately and no
            // second request is sent.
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
