/*
 * Fetches the member list of one activity. The constructor builds a POST request to the
 * api_url_activity_getactivitymembers resource, with a reply type of ResponseJson of
 * UIGroupUserEntity lists. It feeds that request, the current user id from ParaAndroidConfig, the
 * activity id, the internal observer and a true flag into ReadDBMyActivityUserListMd5, then maps
 * the result through NetWorkObservable and ParserActivityUserList. That list is combined with the
 * user id and activity id again in SaveDBActivityUserList. Only non-null lists pass the filter to
 * the internal observer, which relays them to the caller's observer. Execute and Cancel manage a
 * single subscription guarded by isExecute, with work on a new thread and delivery on the main
 * thread.
 */
package com.quanofen.lib.command.activity;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserActivityUserList;
import com.quanofen.lib.Observable.readdb.ReadDBMyActivityUserListMd5;
import com.quanofen.lib.Observable.savedb.SaveDBActivityUserList;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIGroupUserEntity;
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

import unnamed.TypeToken;

public class GCActivityGetUserListCommand extends GCCommand {

    private Subscription subscription;

    private boolean isExecute = false;

    private Observer<ArrayList<UIGroupUserEntity>> uiob;

    private Observable<ArrayList<UIGroupUserEntity>> observable;

    private Observer<ArrayList<UIGroupUserEntity>> ob;
    /**
     * activityId and ParaAndroidConfig.getUserId() are captured by Observable.just when the
     * pipeline is assembled, so every run of this instance uses the values read at construction.
     */
    public GCActivityGetUserListCommand(Observer<ArrayList<UIGroupUserEntity>> uiob, long activityId) {
        this.uiob = uiob;

        // ob is created before the pipeline because Observable.just(ob) below captures it at
        // assembly and hands it to ReadDBMyActivityUserListMd5.
        ob = new Observer<ArrayList<UIGroupUserEntity>>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCActivityGetUserListCommand onCompleted");
                if(null != uiob) {
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(null != uiob) {
                    uiob.onError(e);
                }
            }

            @Override
            public void onNext(ArrayList<UIGroupUserEntity> list) {
                LogConfig.setLog("GCActivityGetUserListCommand onNext");
                if(null != uiob) {
                    uiob.onNext(list);
                }
            }
        };

        RestRequest<Object> request = new RestRequest<Object>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_activity_getactivitymembers));
        request.setToJsonType(new TypeToken<ResponseJson<ArrayList<UIGroupUserEntity>>>(){}.getType());

        dispatch();

        // The outer combineLatest waits for the parsed list plus the two ids and passes all three
        // to SaveDBActivityUserList; what that returns is what the filter below receives.
        observable = Observable.combineLatest(
                    Observable.combineLatest(
                            Observable.just(request),
                            Observable.just(ParaAndroidConfig.getUserId()),
                            Observable.just(activityId),
                            Observable.just(ob),
                            Observable.just(true),
                            new ReadDBMyActivityUserListMd5())
                    .map(new NetWorkObservable<ArrayList<UIGroupUserEntity>>())
                    .map(new ParserActivityUserList()),
                    Observable.just(ParaAndroidConfig.getUserId()),
                    Observable.just(activityId),
                    new SaveDBActivityUserList()
                    )
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        try{
                            // Because of type erasure the cast only checks for ArrayList, so any
                            // non-null ArrayList passes, while null or any other type is dropped.
                            return null != (ArrayList<UIGroupUserEntity>)o;
                        }catch (Exception e){
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void Cancel() {
        // Unsubscribing drops any result not yet delivered; the flag is cleared so Execute can
        // start a fresh run.
        if(null != subscription){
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
            // Exceptions raised while subscribing are reported as false.
            return false;
        }
    }
}
