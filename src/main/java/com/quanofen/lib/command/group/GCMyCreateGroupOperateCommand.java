/*
 * Creates, updates or dissolves a group through one POST request, chosen by a string-resource id
 * that both selects the operation and gives the endpoint URL. The constructor writes that
 * operation's entity fields into a JSON body and builds a cold Rx chain. The chain sends the
 * request on a new thread, passes the network result and the operation id to ParserMyGroupOperate,
 * and delivers the Boolean on the Android main thread. Execute subscribes an internal observer
 * that clears the running flag and then forwards each event to the caller's observer; Cancel
 * unsubscribes and clears the flag as well.
 */
package com.quanofen.lib.command.group;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserMyGroupOperate;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityGroupEntity;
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

import unnamed.TypeToken;
import unnamed.JsonHelper;

public class GCMyCreateGroupOperateCommand  extends GCCommand {

    /**
     * Resource ids of the three endpoint URLs. Callers pass one of these as operation, and the
     * same value is later resolved with getString to get the URL.
     */
    public static final Integer URL_CREATE = R.string.api_url_group_create;
    public static final Integer URL_UPDATE = R.string.api_url_group_update;
    public static final Integer URL_DISSOLVE = R.string.api_url_group_dissolve;

    private Subscription subscription;
    private boolean isExecute = false;
    private Observable<Boolean> observable;
    private Observer<Boolean> uiob;
    private Observer<Boolean> ob;

    public GCMyCreateGroupOperateCommand(Observer<Boolean> uiob, ActivityGroupEntity entity, Integer operation){
        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        JsonHelper jsonHelper = new JsonHelper();
        // A raw map lets values of different types (strings, coordinates, tags) share one map. An
        // operation that matches none of the three constants leaves the map empty, and the request
        // is still built and sent.
        HashMap map = new HashMap();
        // equals compares the boxed values. Using == on two Integer objects compares identity, and
        // resource ids lie outside the small cached range, so == would not match.
        if (URL_CREATE.equals(operation)) {
            map.put("name",entity.getName());
            map.put("logo",entity.getLogo());
            map.put("pics",entity.getPics());
            map.put("description",entity.getDescription());
            map.put("tags",entity.getTags());
            map.put("lat",entity.getLat());
            map.put("lon",entity.getLon());
            map.put("address",entity.getAddress());
            map.put("strategy",entity.getStrategy());
        }else if (URL_UPDATE.equals(operation)) {
            map.put("groupId",entity.getId());
            map.put("name",entity.getName());
            map.put("logo",entity.getLogo());
            map.put("pics",entity.getPics());
            map.put("description",entity.getDescription());
            map.put("address",entity.getAddress());
            map.put("strategy",entity.getStrategy());
            map.put("tags",entity.getTags());
            map.put("lat",entity.getLat());
            map.put("lon",entity.getLon());
        }else if (URL_DISSOLVE.equals(operation)) {
            map.put("groupId",entity.getId());
        }

        String json = jsonHelper.toJson(map);
        LogConfig.setLog(json);
        request.setBodyParam(json);

        // operation is unboxed here, so a null operation throws before the chain is built. An id
        // that is not a string resource makes getString throw as well.
        request.setResourceUrl(GridyApplication.getAppContext().getString(operation));
        // The anonymous subclass keeps the generic argument, so getType yields
        // ResponseJson<Object> at run time.
        request.setToJsonType(new TypeToken<ResponseJson<Object>>(){}.getType());

        dispatch();

        observable = Observable.combineLatest(Observable.just(request).map(new NetWorkObservable<Object>()),Observable.just(operation),new ParserMyGroupOperate())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;
        ob = new Observer<Boolean>(){
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCCreateGroupCommand onCompleted");
                if(uiob!=null)
                    uiob.onCompleted();

            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(uiob!=null)
                    uiob.onError(e);
            }

            @Override
            public void onNext(Boolean entities) {
                LogConfig.setLog("GCCreateGroupCommand onNext");
                if(uiob!=null){
                    uiob.onNext(entities);
                }
            }
        };
    }
    @Override
    public void Cancel() {
        if (subscription != null)
            subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            if (!isExecute) {
                isExecute = true;
                // Each subscribe re-runs the whole chain, so calling Execute again after
                // completion sends the request again.
                subscription = observable.subscribe(ob);
            } else {
                // A second Execute while a run is in flight sends nothing; it only reports
                // completion to the caller, with no onNext.
                if (uiob != null)
                    uiob.onCompleted();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
