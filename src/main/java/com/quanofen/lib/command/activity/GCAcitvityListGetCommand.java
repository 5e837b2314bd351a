/*
 * Loads the list of activities the current user has joined. It stores the list through
 * GCCoreManager.setActivityList and registers each activity's group logo. Each constructor builds
 * a different pipeline. The one-argument form fetches over the network with an MD5 read step and
 * saves through SaveDBActivityList with false. The JSON form parses a supplied string and saves
 * with true. The boolean form only reads the database and has no caller observer. Each form uses
 * an internal observer that caches the last list, stores it on completion and forwards events to
 * uiob when one exists. Execute and Cancel share a busy flag that prevents overlapping
 * subscriptions.
 */
package com.quanofen.lib.command.activity;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserActivityGetList;
import com.quanofen.lib.Observable.parser.ParserActivityGetListJson;
import com.quanofen.lib.Observable.readdb.ReadDBActivityList;
import com.quanofen.lib.Observable.readdb.ReadDBActivityListMd5;
import com.quanofen.lib.Observable.savedb.SaveDBActivityList;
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

public class GCAcitvityListGetCommand extends GCCommand {
    private Subscription subscription;
    /**
     * Busy flag: set by Execute, cleared by the terminal callbacks and by Cancel.
     */
    private boolean isExecute = false;
    private Observer<ArrayList<UIActivityEntity>> uiob;
    private Observer<ArrayList<UIActivityEntity>> ob;
    private Observable<ArrayList<UIActivityEntity>> observable; // 可以观察的对象，对象能调用的方法与观察者的回调方法的映射

    /**
     * Last list from onNext, used at completion and in the numeric-error path. It is null until
     * the first onNext, and only the first two constructors' observers update it.
     */
    private ArrayList<UIActivityEntity> listactivity;

    /**
     * Network form: the request, the user id, the internal observer and true go to
     * ReadDBActivityListMd5, then the request is fetched, parsed, saved with false, and null
     * results are dropped.
     */
    public GCAcitvityListGetCommand(Observer<ArrayList<UIActivityEntity>> uiob){
        this.uiob = uiob;
        // the Observer to receive the results
        ob = new Observer<ArrayList<UIActivityEntity>>() {

            @Override
            public void onCompleted() {
                isExecute = false;
                // The cached list is stored globally before uiob is told, so a caller reacting to
                // completion finds GCCoreManager already updated; it may be null if no onNext
                // arrived.
                GCCoreManager.getInstance().setActivityList(listactivity);
                // 将组信息加入到结合中
                initGroup(listactivity);
                LogConfig.setLog("GCAcitvityListGetCommand onCompleted");
                if(GCAcitvityListGetCommand.this.uiob != null)GCAcitvityListGetCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                try{
                    // A null or non-numeric message throws here and the empty catch falls through
                    // to the ordinary error path. For example, "1500" is a positive time and is
                    // handled as a success, while "0" or "timeout" is forwarded as onError.
                    Long time = Long.valueOf(e.getMessage());
                    if(time > 0){
                        // Cleared first because this branch returns before the reset further down.
                        isExecute = false;
                        if(listactivity != null && listactivity.size() > 0){
                            for (UIActivityEntity temp : listactivity) {
                                if(temp != null){
                                    // Recomputes each entity's end-time display string from the
                                    // error's number and the entity's to-time.
                                    temp.setActivityEndTimeString(ActivityEndTimeStringUtil.getShowTime(time,temp.getToTime()));
                                }
                            }
                            if(GCAcitvityListGetCommand.this.uiob != null){
                                GCCoreManager.getInstance().setActivityList(listactivity);
                                // 将组信息加入到结合中
                                initGroup(listactivity);
                                // The recomputed list is delivered again, then completion, so the
                                // caller sees success instead of the error.
                                GCAcitvityListGetCommand.this.uiob.onNext(listactivity);
                                GCAcitvityListGetCommand.this.uiob.onCompleted();
                            }else{
                                GCCoreManager.getInstance().setActivityList(listactivity);
                                // 将组信息加入到结合中
                                initGroup(listactivity);
                                GCAcitvityListGetCommand.this.uiob.onCompleted();
                            }
                        }else{
                            // With a null or empty cache, that value is still stored and only
                            // completion is signaled.
                            GCCoreManager.getInstance().setActivityList(listactivity);
                            // 将组信息加入到结合中
                            initGroup(listactivity);
                            GCAcitvityListGetCommand.this.uiob.onCompleted();
                        }
                        // Returns here; the ordinary error path below is skipped.
                        return;
                    }
                }catch (Exception ex){

                }
                LogConfig.setLog(" onError "+e.getMessage());
                isExecute = false;
                if(GCAcitvityListGetCommand.this.uiob != null)GCAcitvityListGetCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(ArrayList<UIActivityEntity> list) {
                listactivity = list;
                LogConfig.setLog("GCAcitvityListGetCommand onNext");
                if(GCAcitvityListGetCommand.this.uiob != null)GCAcitvityListGetCommand.this.uiob.onNext(list);
            }
        };

        // 生成可以观察的对象
        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_activity_getmyentryactivitylist));
        // Sets the type the response JSON is read into: a ResponseJson wrapping a list of
        // JsonEntityGetMyActivityList.
        request.setToJsonType(new JsonTypeReference<ResponseJson<ArrayList<JsonEntityGetMyActivityList>>>(){}.getType());
        // Called only in the network form, before the observable is built.
        dispatch();
        observable =  Observable.combineLatest(
                // 网络获取对象 returns Observable<ArrayList<UIActivityEntity>>
                Observable.combineLatest(Observable.just(request),
                        Observable.just(ParaAndroidConfig.getUserId()),Observable.just(ob),Observable.just(true),new ReadDBActivityListMd5())
                        .map(new NetWorkObservable())
                        .map(new ParserActivityGetList())
                ,Observable.just(ParaAndroidConfig.getUserId()),Observable.just(false),new SaveDBActivityList())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        try{
                            // The cast is unchecked under erasure, so this is effectively a null
                            // check that keeps null results from reaching onNext.
                            return (ArrayList<UIActivityEntity>)o != null;
                        }catch (Exception e){
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * JSON form: no request and no dispatch call. The supplied string is parsed by
     * ParserActivityGetListJson and saved with true.
     */
    public GCAcitvityListGetCommand(Observer<ArrayList<UIActivityEntity>> uiob,String Json){
        this.uiob = uiob;
        // the Observer to receive the results
        ob = new Observer<ArrayList<UIActivityEntity>>() {

            @Override
            public void onCompleted() {
                isExecute = false;
                GCCoreManager.getInstance().setActivityList(listactivity);
                // 将组信息加入到结合中
                initGroup(listactivity);
                LogConfig.setLog("GCAcitvityListGetCommand onCompleted");
                if(GCAcitvityListGetCommand.this.uiob != null)GCAcitvityListGetCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the network form, errors are forwarded directly, with no logging and no
                // numeric-time handling.
                isExecute = false;
                if(GCAcitvityListGetCommand.this.uiob != null)GCAcitvityListGetCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(ArrayList<UIActivityEntity> list) {
                listactivity = list;
                LogConfig.setLog("GCAcitvityListGetCommand onNext");
                if(GCAcitvityListGetCommand.this.uiob != null)GCAcitvityListGetCommand.this.uiob.onNext(list);
            }
        };

        // 生成可以观察的对象
        observable =  Observable.combineLatest(
                Observable.just(Json)
                        .map(new ParserActivityGetListJson())
                ,Observable.just(ParaAndroidConfig.getUserId()),Observable.just(true),new SaveDBActivityList())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        try{
                            return (ArrayList<UIActivityEntity>)o != null;
                        }catch (Exception e){
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Database-only form: uiob stays null, so the results reach only GCCoreManager and the logo
     * map. With no subscribeOn or observeOn, Execute runs the ReadDBActivityList read on the
     * calling thread.
     */
    public GCAcitvityListGetCommand(boolean force){
        // the Observer to receive the results
        ob = new Observer<ArrayList<UIActivityEntity>>() {
            // The observer keeps its own list, so the outer listactivity is not updated in this
            // form.
            private ArrayList<UIActivityEntity> list;
            @Override
            public void onCompleted() {
                isExecute = false;
                GCCoreManager.getInstance().setActivityList(list);
                // 将组信息加入到结合中
                initGroup(list);
                LogConfig.setLog("GCAcitvityListGetCommand onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError "+e.getMessage());
                isExecute = false;
            }

            @Override
            public void onNext(ArrayList<UIActivityEntity> list) {
                this.list = list;
                LogConfig.setLog("GCAcitvityListGetCommand onNext");
            }
        };

        observable = Observable.just(ParaAndroidConfig.getUserId())
                .map(new ReadDBActivityList());
    }

    /**
     * Builds one logo entry per activity, keyed by ease group id and tagged TYPE_ACTIVITY. A
     * duplicate group id overwrites the earlier entry, and the elements must be non-null.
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
        // Unsubscribing delivers no terminal callback, so the flag is reset here to allow a later
        // Execute.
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
