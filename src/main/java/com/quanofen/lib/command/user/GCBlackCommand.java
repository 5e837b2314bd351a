/*
 * Adds users to, or removes them from, the current user's blacklist on the server, then updates
 * the local record and reports a Boolean to the caller's observer on the main thread. The
 * constructor posts the user ids to the endpoint chosen by urlResId. The inner combineLatest feeds
 * the network reply and urlResId to ParserBlackOperate. The outer one passes that result, an
 * add-or-remove flag, the id list and the current user id to SaveDBMyBlackOperatelist, whose
 * output the caller receives. Execute subscribes through an inner observer, and Cancel
 * unsubscribes.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserBlackOperate;
import com.quanofen.lib.Observable.savedb.SaveDBMyBlackOperatelist;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 黑名单操作类型
 * Add 添加到黑名单
 * Del 从黑名单删除
 */
public class GCBlackCommand extends GCCommand
{
    /**
     * The two accepted urlResId values; ADD is also compared against to decide whether the local
     * save adds or removes.
     */
    public static final Integer ADD = R.string.api_url_friend_addblacklist;
    public static final Integer DEL = R.string.api_url_friend_removeblacklist;

    /**
     * Busy flag: set by Execute, cleared by onCompleted, onError or Cancel.
     */
    private boolean isExecute = false;

    private Observable<Boolean> observable;
    private Observer<Boolean> ob;

    private Observer<Boolean> uiob;
    private Subscription subscription;

    /**
     * 黑名单操作类
     * @param uiob      操作回调
     * @param userIds   添加到  黑名单用户ID  /  移除黑名单中的用户ID
     * @param urlResId  操作类型
     *                  Add 添加到黑名单
     *                  Del 从黑名单删除
     */
    public GCBlackCommand(Observer<Boolean> uiob,ArrayList<Long> userIds,Integer urlResId)
    {
        JsonHelper json = new JsonHelper();
        RestRequest req = new RestRequest();
        req.setRestRequestType(RestRequestType.URL);
        req.setMethodType(RestMethodEnum.POST_DATA);
        HashMap<String,Object> map = new HashMap<>();
        // The whole list goes under one key, so ids [5, 9] give {"targetUserId":[5,9]}.
        map.put("targetUserId",userIds);
        String ex = json.toJson(map);
        LogConfig.setLog(ex);
        req.setBodyParam(ex);

        req.setResourceUrl(GridyApplication.getAppContext().getString(urlResId));
        req.setToJsonType(new TypeToken<ResponseJson<Object>>() {
        }.getType());

        dispatch();
        // Every source here emits a single item, so each combiner runs exactly once and in order:
        // the server reply is parsed before the local list is changed.
        this.observable =
                Observable.combineLatest(
                        Observable.combineLatest(
                                            Observable.just(req)
                                                    .map(new NetWorkObservable())
                                            ,Observable.just(urlResId),new ParserBlackOperate())

                                            ,Observable.just(urlResId==ADD)
                                            ,Observable.just(userIds)
                                            ,Observable.just(ParaAndroidConfig.getUserId())
                                            ,new SaveDBMyBlackOperatelist()
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;
        ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCBlackCommand onCompleted");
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
            public void onNext(Boolean b) {
                LogConfig.setLog("GCBlackCommand onNext");
                if (uiob != null) {
                    uiob.onNext(b);
                }
            }
        };

    }

    @Override
    public void Cancel() {
        if(subscription!=null)
            subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try
        {
            if(!isExecute)
            {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }
            else
            {
                // While an operation is still pending, the caller only gets onCompleted.
                if(uiob != null)
                    uiob.onCompleted();
            }
        }
        catch (Exception e)
        {
            // False only when subscribe throws synchronously; network, parse or save failures
            // arrive through onError.
            return false;
        }

        return true;
    }
}
