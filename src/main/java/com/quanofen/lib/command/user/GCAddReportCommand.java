/*
 * Sends a report about a user or object to the server, and passes a Boolean result from
 * ParserAddReport to the caller's observer on the main thread. The constructor turns the entity
 * into a JSON body, keeps only the fields that hold values, and prepares a cold network-then-parse
 * pipeline. Execute subscribes it through an inner observer that clears the busy flag and forwards
 * events, and Cancel unsubscribes.
 */
package com.quanofen.lib.command.user;

import android.text.TextUtils;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserAddReport;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIAddReportEntity;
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
 * 添加举报信息
 */
public class GCAddReportCommand extends GCCommand
{

    /**
     * Guards against two subscriptions at once; cleared by the inner observer's onCompleted or
     * onError, or by Cancel.
     */
    private boolean isExecute = false;

    private Observable<Boolean> observable;
    private Observer<Boolean> ob;

    private Observer<Boolean> uiob;
    private Subscription subscription;

    /**
     * 添加举报信息
     * @param uiob      操作回调
     * @param entity    举报信息目标
     *                  AssociateType                             必填
     *                  AssoicateUserId userId                    非必填
     *                  AssociateObjId  目标ID                    非必填
     *                  Description     详情                      非必填
     */
    public GCAddReportCommand(Observer<Boolean> uiob,UIAddReportEntity entity)
    {
        JsonHelper json = new JsonHelper();
        RestRequest req = new RestRequest();
        req.setRestRequestType(RestRequestType.URL);
        req.setMethodType(RestMethodEnum.POST_DATA);
        HashMap<String,Object> map = new HashMap<>();
        // associateType is always sent. entity must not be null, because its getters are called
        // directly.
        map.put("associateType",entity.getAssociateType());

        // Ids are sent only when greater than zero, so 0 or a negative value leaves the key out
        // rather than sending it; the key strings go out exactly as written.
        if(entity.getAssoicateUserId() > 0)
            map.put("assoicateUserId", entity.getAssoicateUserId());

        if(entity.getAssociateObjId()>0)
            map.put("associateObjId",entity.getAssociateObjId());

        // TextUtils.isEmpty is true for both null and "", so either one leaves out the
        // description.
        if(!TextUtils.isEmpty(entity.getDescription()))
            map.put("description", entity.getDescription());

        req.setBodyParam(json.toJson(map));
        req.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_report_addreport));
        // The response payload is read as plain Object; ParserAddReport reduces it to the Boolean
        // the caller receives.
        req.setToJsonType(new TypeToken<ResponseJson<Object>>() {
        }.getType());

        dispatch();
        // Cold pipeline: nothing is sent until Execute subscribes, and then the request and
        // parsing run on a new thread.
        this.observable = Observable.just(req)
                .map(new NetWorkObservable())
                .map(new ParserAddReport())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;
        // Inner observer: each callback forwards to uiob only when it is non-null, and completion
        // or error resets isExecute.
        ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCChangePasswordCommand onCompleted");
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
            public void onNext(Boolean m) {
                LogConfig.setLog("GCChangePasswordCommand onNext");
                if (uiob != null) {
                    uiob.onNext(m);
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
                // A call made while the report is still pending only signals onCompleted to the
                // caller.
                if(uiob != null)
                    uiob.onCompleted();
            }
        }
        catch (Exception e)
        {
            // False only when subscribe throws synchronously; request failures reach uiob.onError
            // instead.
            return false;
        }

        return true;
    }
}
