/*
 * Performs one of several user operations on an activity, chosen by urlId. The constructor builds
 * a JSON body whose keys depend on which URL_* constant urlId equals, posts it to the resource
 * named by urlId, and expects a ResponseJson of Object in reply. The observable from
 * NetWorkObservable is combined with urlId in ParserActivityOperateUser, which yields the Boolean
 * the caller receives. An internal observer forwards every callback to the caller's observer and
 * clears the running flag. Execute subscribes it once per run and Cancel unsubscribes, with work
 * on a new thread and delivery on the Android main thread.
 */
package com.quanofen.lib.command.activity;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserActivityOperateUser;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class GCActivityOperateUserCommand extends GCCommand {

    private Subscription subscription;

    private boolean isExecute = false;

    /**
     * Each URL_* value is a string resource id; passed as urlId, it selects both the request URL
     * and the body keys built in the constructor.
     */
    public static final Integer URL_ADD_D = R.string.api_url_activity_inviteuser;

    public static final Integer URL_ADD_E = R.string.api_url_activity_replyjoinactivity;

    public static final Integer URL_ADD_F = R.string.api_url_activity_applyjoinactivity;

    public static final Integer URL_ADD_G = R.string.api_url_activity_approveuserapply;

    public static final Integer URL_HIDE = R.string.api_url_activity_hidemyactivity;

    public static final Integer URL_ADD_ADMIN = R.string.api_url_activity_addactivityadmin;

    public static final Integer URL_DEL_ADMIN = R.string.api_url_activity_removeactivityadmin;

    public static final Integer URL_QUIT = R.string.api_url_activity_quitactivity;

    public static final Integer URL_KICKOUT = R.string.api_url_activity_kickoutactivitymember;

    private Observable<Boolean> observable;

    private Observer<Boolean> uiob;

    private Observer<Boolean> ob;
    /**
     *
     * @param uiob
     * @param activityId 操作的活动id
     * @param targetUserIds 对方用户id列表
     * @param flag 通用标识信息
     * @param urlId 当前的api 号
     */
    public GCActivityOperateUserCommand(Observer<Boolean> uiob, long activityId, List<Long> targetUserIds, boolean flag, Integer urlId) {
        // 1、组装对象
        RestRequest<Object> request = new RestRequest<Object>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        JsonHelper hlp = new JsonHelper();
        // Every branch puts activityId, and each adds targetUserId (the whole list), isJoin,
        // isAgree or isHide as it needs. For example, URL_ADD_G with activityId 5, targetUserIds
        // [8, 9] and flag false gives activityId 5, targetUserId [8, 9] and isAgree false.
        HashMap<String, Object> obj = new HashMap<String, Object>();
        // These tests compare urlId by value with the constants below, so any Integer holding one
        // of those resource ids selects its branch.
        if(URL_ADD_D.equals(urlId)){
            obj.put("activityId", activityId);
            obj.put("targetUserId", targetUserIds);
        }else if(URL_ADD_E.equals(urlId)){
            obj.put("activityId", activityId);
            obj.put("isJoin", flag);
        }else if(URL_ADD_F.equals(urlId)){
            obj.put("activityId", activityId);
        }else if(URL_ADD_G.equals(urlId)){
            obj.put("activityId", activityId);
            obj.put("targetUserId", targetUserIds);
            obj.put("isAgree", flag);
        }else if(URL_HIDE.equals(urlId)){
            obj.put("activityId", activityId);
            obj.put("isHide", flag);
        }else if(URL_ADD_ADMIN.equals(urlId)){
            obj.put("activityId", activityId);
            obj.put("targetUserId", targetUserIds);
        }else if(URL_DEL_ADMIN.equals(urlId)){
            obj.put("activityId", activityId);
            obj.put("targetUserId", targetUserIds);
        }else if(URL_QUIT.equals(urlId)){
            obj.put("activityId", activityId);
        }else if(URL_KICKOUT.equals(urlId)){
            obj.put("activityId", activityId);
            obj.put("targetUserId", targetUserIds);
        }

        // If urlId matches none of the constants, no keys are added and the empty map is
        // serialized, while the URL is still taken from urlId; HashMap gives no fixed key order.
        String json = hlp.toJson(obj);
        LogConfig.setLog(json);
        request.setBodyParam(json);

        // Android's getString throws if urlId is not a valid string resource id, so construction
        // fails before any observable exists.
        request.setResourceUrl(GridyApplication.getAppContext().getString(urlId));
        request.setToJsonType(new TypeToken<ResponseJson<Object>>(){}.getType());

        dispatch();

        // urlId is combined with the reply so the parser receives which operation produced it;
        // both sources emit once, so at most one Boolean is produced per run.
        observable = Observable.combineLatest(
                Observable.just(request).map(new NetWorkObservable<Object>()),
                Observable.just(urlId),
                new ParserActivityOperateUser())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // uiob and ob can be assigned after the observable is built because ob is not captured by
        // the pipeline; it is used only when Execute subscribes.
        this.uiob = uiob;

        ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCCreateGroupCommand onCompleted");
                if(null != GCActivityOperateUserCommand.this.uiob) {
                    GCActivityOperateUserCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(null != GCActivityOperateUserCommand.this.uiob) {
                    GCActivityOperateUserCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(Boolean b) {
                LogConfig.setLog("GCCreateGroupCommand onNext");
                if(null != GCActivityOperateUserCommand.this.uiob) {
                    GCActivityOperateUserCommand.this.uiob.onNext(b);
                }
            }
        };
    }

    @Override
    public void Cancel() {
        // Stops any pending delivery and clears the flag so the same command can be executed
        // again.
        if (null != subscription) {
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try{
            if(!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else{
                if(null != uiob)
                    uiob.onCompleted();
            }
            return true;
        }catch (Exception e){
            // Subscribe failures become a false return.
            return false;
        }
    }
}
