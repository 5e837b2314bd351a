/*
 * Deletes a timeline entry that belongs to a shop, group or activity, and reports a Boolean result
 * to the caller's observer on the main thread. The constructor posts the target id and entry id to
 * the endpoint named by urlResId. combineLatest pairs the network reply with that same urlResId so
 * that ParserTimeLineRemove can read the reply for the right endpoint. Execute subscribes through
 * an inner observer that clears the busy flag and forwards events, and Cancel unsubscribes.
 */
package com.quanofen.lib.command.timeline;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserTimeLineRemove;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 删除 商店  团 活动 时间线
 */
public class GCTimeLineRemoveCommand extends GCCommand
{

    /**
     * String resource ids for the urlResId argument; each one chooses the delete endpoint and is
     * also handed to the parser.
     */
    public static final Integer URL_ACTIVITY = R.string.api_url_activity_deletetimeline;
    public static final Integer URL_GROUP = R.string.api_url_group_deletetimeline;
    public static final Integer URL_SHOP = R.string.api_url_shop_deletetimeline;

    /**
     * Set by Execute and cleared by onCompleted, onError or Cancel, so only one delete runs at a
     * time per instance.
     */
    private boolean isExecute = false;

    private Observable<Boolean> observable;
    private Observer<Boolean> ob;

    private Observer<Boolean> uiob;
    private Subscription subscription;

    /**
     * 删除 商店  团 活动 时间线
     * @param uiob          结果回调
     * @param targetId      商店ID ,GPS/GID ，活动id
     * @param id            timeLineid
     * @param urlResId      url
     *                      URL_ACTIVITY
     *                      URL_GROUP
     *                      URL_SHOP
     */
    public GCTimeLineRemoveCommand(Observer<Boolean> uiob,long targetId,long id,Integer urlResId)
    {
        RestRequest req = new RestRequest();
        req.setRestRequestType(RestRequestType.URL);
        req.setMethodType(RestMethodEnum.POST_DATA);
        // targetId 7 and id 3 give a body holding "targetId":7 and "id":3; HashMap does not fix
        // the order of the keys.
        HashMap<String,Long> map = new HashMap<>();
        map.put("targetId",targetId);
        map.put("id",id);

        JsonHelper json = new JsonHelper();
        String ex = json.toJson(map);
        LogConfig.setLog(ex);
        req.setBodyParam(ex);

        // urlResId must name an existing string resource, because getString throws
        // Resources.NotFoundException inside the constructor otherwise.
        req.setResourceUrl(GridyApplication.getAppContext().getString(urlResId));
        req.setToJsonType(new TypeToken<ResponseJson<HashMap<String,Boolean>>>() {
        }.getType());

        dispatch();
        // Both sources emit a single item, so combineLatest calls ParserTimeLineRemove exactly
        // once with (network reply, urlResId), and the stream then completes.
        this.observable = Observable.combineLatest(
                Observable.just(req)
                        .map(new NetWorkObservable())
                ,Observable.just(urlResId),new ParserTimeLineRemove())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;
        // Inner observer: it resets isExecute on completion or error so a later Execute can run
        // again, then forwards each event to uiob if one was given.
        ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCTimeLineRemoveCommand onCompleted");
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
            public void onNext(Boolean json) {
                LogConfig.setLog("GCTimeLineRemoveCommand onNext");
                if (uiob != null) {
                    uiob.onNext(json);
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
                // While a delete is still pending, a repeated Execute gives the caller only
                // onCompleted, with no Boolean.
                if(uiob != null)
                    uiob.onCompleted();
            }
        }
        catch (Exception e)
        {
            // Returns false only for a synchronous exception from subscribe; server or parse
            // failures come later through onError.
            return false;
        }

        return true;
    }

}
