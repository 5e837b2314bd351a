/*
 * Loads the member list of one group: the POST request, the current user id, the group id, the
 * internal observer and true go once to the ReadDBMyGroupUserListMd5 combiner, whose output is
 * fetched by NetWorkObservable and parsed by ParserGroupUserList. The parsed list is combined with
 * the user id and group id by SaveDBGroupUserList, and only non-null lists continue. Work runs on
 * a new thread and results come back on the main thread, where the internal observer relays them
 * to the caller. Execute and Cancel share isExecute and subscription, so repeated Execute calls do
 * not resubscribe while a load is in progress.
 */
package com.quanofen.lib.command.group;

import com.google.gson.reflect.TypeToken;
import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGroupUserList;
import com.quanofen.lib.Observable.readdb.ReadDBMyGroupUserListMd5;
import com.quanofen.lib.Observable.savedb.SaveDBGroupUserList;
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

/**
 * 获取拼友列表
 */
public class GCGroupGetUserListCommand extends GCCommand {
    /**
     * Cleared only by onCompleted, onError or Cancel, so a stream that never terminates keeps
     * later Execute calls from subscribing again.
     */
    private boolean isExecute = false;

    private Subscription subscription;

    private Observable<ArrayList<UIGroupUserEntity>> observable;

    /**
     * ob clears isExecute and forwards to uiob; uiob may be null and is checked before each
     * forward.
     */
    private Observer<ArrayList<UIGroupUserEntity>> ob,uiob;

    public GCGroupGetUserListCommand(Observer<ArrayList<UIGroupUserEntity>> uiob, long groupId) {
        this.uiob = uiob;
        ob = new Observer<ArrayList<UIGroupUserEntity>>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCGroupGetUserListCommand onCompleted");
                if(GCGroupGetUserListCommand.this.uiob != null)
                    GCGroupGetUserListCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(GCGroupGetUserListCommand.this.uiob != null)
                    GCGroupGetUserListCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(ArrayList<UIGroupUserEntity> value) {
                LogConfig.setLog("GCGroupGetUserListCommand onNext");

                if(GCGroupGetUserListCommand.this.uiob != null)
                    GCGroupGetUserListCommand.this.uiob.onNext(value);

            }
        };
        RestRequest restRequest = new RestRequest();
        restRequest.setRestRequestType(RestRequestType.URL);
        restRequest.setMethodType(RestMethodEnum.POST_DATA);
        // The URL comes from a fixed string resource, unlike GCGroupGetCommand, where the caller
        // picks it.
        restRequest.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_group_getgroupmembers));
        restRequest.setToJsonType(new TypeToken<ResponseJson<ArrayList<UIGroupUserEntity>>>() {}.getType());
        dispatch();

        // Each source is a single-value Observable.just, so both combiners fire exactly once;
        // SaveDBGroupUserList waits for the fetched and parsed list.
        observable  = Observable.combineLatest(Observable.combineLatest(
                        Observable.just(restRequest),
                        Observable.just(ParaAndroidConfig.getUserId()),
                        Observable.just(groupId),
                        Observable.just(ob),
                        Observable.just(true),
                        new ReadDBMyGroupUserListMd5())
                        .map(new NetWorkObservable<ArrayList<UIGroupUserEntity>>())
                        .map(new ParserGroupUserList()),
                Observable.just(ParaAndroidConfig.getUserId()),
                Observable.just(groupId),
                new SaveDBGroupUserList())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        try {
                            // Drops null results, and non-null values that are not an ArrayList,
                            // because the failed cast is caught and returns false.
                            return  ((ArrayList) o != null);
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
        // Unsubscribing means no terminal callback reaches ob, so isExecute is reset here instead.
        if(subscription!=null){
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        Boolean flag = false;
        try {
            // While a load is running, a further call only reports onCompleted to the caller.
            if(!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else{
                if(uiob!=null)
                    uiob.onCompleted();
            }

            // Reached on both branches, so the result is false only if subscribe throws.
            flag = true;
        }catch (Exception e){

        }

        return flag;
    }
}
