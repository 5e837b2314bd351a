/*
 * Loads the current user's expired activity list. The pipeline combines the request, the user id,
 * the internal observer and true in ReadDBActivityExpiredListMd5, fetches over the network, parses
 * with ParserActivityGetList into UI entities, passes the result and the user id to
 * SaveDBActivityExpiredList, and drops null results. The internal observer caches the last list
 * and forwards events to uiob. On completion it registers each activity's group logo in
 * GCCoreManager. An error whose message parses as a positive long is not forwarded as an error:
 * the cached list's end-time strings are recomputed from that number and delivered as a success.
 */
package com.quanofen.lib.command.activity;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserActivityGetList;
import com.quanofen.lib.Observable.readdb.ReadDBActivityExpiredListMd5;
import com.quanofen.lib.Observable.savedb.SaveDBActivityExpiredList;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityEndTimeStringUtil;
import com.quanofen.lib.entity.JsonEntityGetMyActivityList;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.entity.UIEMLogoEntity;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.JsonTypeReference;

public class GCAcitvityExpiredListGetCommand extends GCCommand {
    private Subscription subscription;
    /**
     * Busy flag guarding Execute against overlapping subscriptions; cleared on completion, on
     * either error path and on Cancel.
     */
    private boolean isExecute = false;
    private Observer<ArrayList<UIActivityEntity>> uiob;
    private Observer<ArrayList<UIActivityEntity>> ob;
    private Observable<ArrayList<UIActivityEntity>> observable; // 可以观察的对象，对象能调用的方法与观察者的回调方法的映射

    /**
     * Last list received by onNext, read by onCompleted and by the numeric-error path. It is null
     * until the first onNext and can still hold an earlier run's list.
     */
    private ArrayList<UIActivityEntity> listactivity;

    public GCAcitvityExpiredListGetCommand(Observer<ArrayList<UIActivityEntity>> uiob){
        this.uiob = uiob;
        // the Observer to receive the results
        ob = new Observer<ArrayList<UIActivityEntity>>() {

            @Override
            public void onCompleted() {
                // initGroup uses the cached list; if no onNext arrived in any run, it is null and
                // nothing is registered.
                isExecute = false;
                // 将组信息加入到结合中
                initGroup(listactivity);
                LogConfig.setLog("GCAcitvityExpiredListGetCommand onCompleted");
                if(GCAcitvityExpiredListGetCommand.this.uiob != null)GCAcitvityExpiredListGetCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                try{
                    // Long.valueOf throws for a null or non-numeric message, and the empty catch
                    // sends that case to the ordinary error path. For example, "1500" takes the
                    // recompute path, while "timeout", "0" or "-5" are forwarded as onError.
                    Long time = Long.valueOf(e.getMessage());
                    if(time > 0){
                        if(listactivity != null && listactivity.size() > 0){
                            for (UIActivityEntity temp : listactivity) {
                                if(temp != null){
                                    // Each entity's display string is derived from the error's
                                    // number and the entity's own to-time via getShowTime.
                                    temp.setActivityEndTimeString(ActivityEndTimeStringUtil.getShowTime(time,temp.getToTime()));
                                }
                            }
                            if(GCAcitvityExpiredListGetCommand.this.uiob != null){
                                // 将组信息加入到结合中
                                initGroup(listactivity);
                                // The recomputed cached list is delivered again as onNext and then
                                // onCompleted, so the caller sees a success.
                                GCAcitvityExpiredListGetCommand.this.uiob.onNext(listactivity);
                                GCAcitvityExpiredListGetCommand.this.uiob.onCompleted();
                            }else{
                                // 将组信息加入到结合中
                                initGroup(listactivity);
                                GCAcitvityExpiredListGetCommand.this.uiob.onCompleted();
                            }
                        }else{
                            // 将组信息加入到结合中
                            initGroup(listactivity);
                            // With a null or empty cache there is nothing to redeliver, so only
                            // completion is signaled.
                            GCAcitvityExpiredListGetCommand.this.uiob.onCompleted();
                        }
                        // The early return skips the reset below, so the flag is cleared here too.
                        isExecute = false;
                        return;
                    }
                }catch (Exception ex){

                }
                LogConfig.setLog("GCAcitvityExpiredListGetCommand onError "+e.getMessage());
                isExecute = false;
                if(GCAcitvityExpiredListGetCommand.this.uiob != null)GCAcitvityExpiredListGetCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(ArrayList<UIActivityEntity> list) {
                // The list is cached before forwarding so the later completion and error handling
                // can reuse it.
                listactivity = list;
                LogConfig.setLog("GCAcitvityExpiredListGetCommand onNext");
                if(GCAcitvityExpiredListGetCommand.this.uiob != null)GCAcitvityExpiredListGetCommand.this.uiob.onNext(list);
            }
        };

        // 生成可以观察的对象
        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        // The request has a URL and a POST method but no body parameter is set here.
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_activity_getmyentryexpiredactivitylist));
        request.setToJsonType(new JsonTypeReference<ResponseJson<ArrayList<JsonEntityGetMyActivityList>>>(){}.getType());
        // Called before the observable is built.
        dispatch();
        // Every source is a single-value just, so each combineLatest emits at most once per
        // subscription. The outer one pairs the parsed list with the user id for the save step.
        observable =  Observable.combineLatest(
                // 网络获取对象 returns Observable<ArrayList<UIActivityEntity>>
                Observable.combineLatest(Observable.just(request),
                        Observable.just(ParaAndroidConfig.getUserId()),Observable.just(ob),Observable.just(true),new ReadDBActivityExpiredListMd5())
                        .map(new NetWorkObservable())
                        .map(new ParserActivityGetList())
                ,Observable.just(ParaAndroidConfig.getUserId()),new SaveDBActivityExpiredList())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        try{
                            // Because of erasure the cast is unchecked and cannot fail, so this
                            // acts as a plain null check that keeps null from reaching onNext.
                            return (ArrayList<UIActivityEntity>)o != null;
                        }catch (Exception e){
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Maps each activity to a logo entry keyed by its ease group id and tagged TYPE_ACTIVITY. A
     * later entry with the same group id replaces an earlier one. The list elements must be
     * non-null.
     */
    private void initGroup(ArrayList<UIActivityEntity> listactivity){
        if(listactivity != null){
            for (UIActivityEntity temp:listactivity){
                UIEMLogoEntity entity = new UIEMLogoEntity();
                entity.setEmid(temp.getEaseGroupId());
                entity.setId(temp.getId());
                entity.setLogo(temp.getLogo());
                entity.setName(temp.getName());
                entity.setType(UIEMLogoEntity.TYPE_ACTIVITY);

                GCCoreManager.getInstance().getGroupLogo().put(temp.getEaseGroupId(),entity);
            }
        }
    }

    @Override
    public void Cancel() {
        // Unsubscribing sends no terminal event to uiob, so the busy flag is reset here.
        if(subscription != null)subscription.unsubscribe(); // unsubscribe
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try{
            if(!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);   // subscribe
            }else{
                if(uiob != null)uiob.onCompleted();
            }
            return true;
        }catch (Exception e){
            return false;
        }
    }
}
