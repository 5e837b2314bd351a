/*
 * Builds one POST request for one of nine group membership actions, chosen by which URL string
 * resource the caller passes, and wires it into an RxJava chain that runs only when Execute
 * subscribes. The constructor fills a JSON body whose keys depend on the action. It then combines
 * the network response with the same resource id in ParserGroupOperateUser to get a Boolean. Work
 * runs on a new thread, and results come back on the Android main thread to the inner observer ob,
 * which clears isExecute on completion or error and forwards each event to the caller's uiob.
 * Cancel unsubscribes and clears the flag so Execute can run again.
 */
package com.quanofen.lib.command.group;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGroupOperateUser;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/*GC Group Rest command  Group Operate */
public class GCGroupOperateUserCommand extends GCCommand {

    /*
     *  Invite User
     *  邀请用户
     */
    public static final Integer URL_ADD   = R.string.api_url_group_inviteuser;
    /*
     *  Reply invitation to join group
     *  被邀请者回复是否加入群
     */
    public  static final Integer URL_ADD_A   = R.string.api_url_group_replyjoingroup;
    /*
     *  Apply to join group
     *  申请加入群
     */
    public static final Integer URL_ADD_B   = R.string.api_url_group_applyjoingroup;
    /*
     *  Admin to approve user's apply to join
     *  群管理员审批用户加群申请
     */
    public static final Integer URL_ADD_C   = R.string.api_url_group_approveuserapply;
    /*
     *  hide my group
     *  隐藏我自己的群
     */
    public  static final Integer URL_HIDE_MY_GROUP   = R.string.api_url_group_hidemygroup;
    /*
     *  add Admin
     *  添加管理员
     */
    public  static final Integer URL_ADD_ADMIN   = R.string.api_url_group_addgroupadmin;
    /*
     *  del Admin
     *  注销/删除 管理员
     */
    public  static final Integer URL_DEL_ADMIN   = R.string.api_url_group_removegroupadmin;
    /*
     *  quit group
     *  退出群
     */
    public  static final Integer URL_QUIT   = R.string.api_url_group_quitgroup;
    /*
     *  Removing Group Member
     *  移除群组成员
     */
    public  static final Integer URL_KICKOUT   = R.string.api_url_group_kickoutgroupmember;

    /**
     * True from the subscribe in Execute until ob sees onCompleted or onError, or until Cancel
     * runs; while it is true, Execute does not subscribe again.
     */
    private boolean isExecute = false;
    /**
     * Built once in the constructor. Nothing is sent until it is subscribed, and each new
     * subscribe from Execute reruns the request.
     */
    private Observable<Boolean> observable;
    private Observer<Boolean> ob;
    /**
     * The caller's observer. It may be null, in which case events are only logged.
     */
    private Observer<Boolean> uiob;
    /**
     * Handle from the latest Execute; it stays null until the first one and is used only by
     * Cancel.
     */
    private Subscription subscription;

    /**
     * Group Operate User  Command
     *
     * @param      uiob                  ui Task
     * @param      groupId               group id
     * @param      userid                target user ids
     * @param      ispass                join / agree / hide flag
     * @param      urlResId              ResId<String> URL
     */
    public GCGroupOperateUserCommand(Observer<Boolean> uiob, long groupId, List<Long> userid, boolean ispass, Integer urlResId)
    {
        RestRequest request = new RestRequest();

        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        JsonHelper helper = new JsonHelper();

        Map<String,Object> map  = new HashMap<String,Object>();


        // Integer.equals compares values, while == on these boxed resource ids would compare
        // object identity, which outside the small Integer cache need not match. If urlResId
        // matches no branch, the map stays empty, yet the request is still built and aimed at
        // whatever URL that id names.
        if(URL_ADD.equals(urlResId))
        {
            map.put("groupId",groupId);
            map.put("targetUserId", ImageStringToList.setIDToString(userid));
        }
        else if(URL_ADD_A.equals(urlResId))
        {
            // ispass is read only here, in the approve branch and in the hide branch. userid is
            // ignored here, in the apply branch and in the quit branch.
            map.put("groupId",groupId);
            map.put("isJoin",ispass);
        }
        else if(URL_ADD_B.equals(urlResId))
        {
            map.put("groupId",groupId);
        }
        else if(URL_ADD_C.equals(urlResId))
        {
            map.put("groupId",groupId);
            // Unlike the invite, admin and kickout branches, the list goes into the map as a List
            // and not through setIDToString, so its JSON form is whatever JsonHelper produces for
            // a List of Long.
            map.put("targetUserId",userid);
            map.put("isAgree",ispass);
        }
        else if(URL_HIDE_MY_GROUP.equals(urlResId))
        {
            map.put("groupId",groupId);
            map.put("isHide",ispass);
        }
        else if(URL_ADD_ADMIN.equals(urlResId))
        {
            map.put("groupId",groupId);
            map.put("targetUserId",ImageStringToList.setIDToString(userid));
        }
        else if(URL_DEL_ADMIN.equals(urlResId))
        {
            map.put("groupId",groupId);
            map.put("targetUserId",ImageStringToList.setIDToString(userid));
        }
        else if(URL_QUIT.equals(urlResId))
        {
            map.put("groupId",groupId);
        }
        else if(URL_KICKOUT.equals(urlResId))
        {
            map.put("groupId",groupId);
            map.put("targetUserId",ImageStringToList.setIDToString(userid));
        }


        String jsons = helper.toJson(map);
        LogConfig.setLog(jsons);

        request.setBodyParam(jsons);
        // The same id picks both the body layout above and the endpoint string, so the two always
        // stay in step.
        String url = GridyApplication.getAppContext().getString(urlResId);
        request.setResourceUrl(url);
        request.setToJsonType(new TypeToken<ResponseJson<Object>>(){}.getType());

        dispatch();

        // request network data
        Observable<ResponseJson<Object>> network  = Observable.just(request).map(new NetWorkObservable<Object>());

        // Both sources emit a single item, so combineLatest fires once, after the response
        // arrives, and hands the parser the action id along with it. subscribeOn puts the request
        // and the parsing on a fresh thread, and observeOn moves delivery to the main thread so
        // uiob may touch views.
        observable =
                Observable.combineLatest(
                        network,
                        Observable.just(urlResId),
                        new ParserGroupOperateUser())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread());
        this.uiob = uiob;
        ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                // The flag is cleared before forwarding, so uiob may call Execute again from its
                // own onCompleted.
                isExecute = false;
                LogConfig.setLog("GCCreateGroupCommand onCompleted");
                if (GCGroupOperateUserCommand.this.uiob != null) {
                    GCGroupOperateUserCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                // The same reset on failure lets a failed call be retried through Execute.
                isExecute = false;
                if (GCGroupOperateUserCommand.this.uiob != null) {
                    GCGroupOperateUserCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(Boolean b) {
                LogConfig.setLog("GCCreateGroupCommand onNext");
                if (GCGroupOperateUserCommand.this.uiob != null) {
                    GCGroupOperateUserCommand.this.uiob.onNext(b);
                }
            }
        };
    }

    @Override
    public void Cancel() {
        // subscription is null if Execute never ran. After unsubscribe, ob no longer receives
        // onCompleted, so the flag has to be reset here.
        if(subscription != null) {
            subscription.unsubscribe();
        }
        this.isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            // A call made while a run is in flight starts no second request; it tells uiob
            // onCompleted at once, with no onNext.
            if (!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            } else {
                if (uiob != null) uiob.onCompleted();
            }
            // Returns true for that skipped case as well; it returns false only if subscribe
            // throws synchronously.
            return true;
        } catch (Exception e) {
            return false;
        }
    }


}
