/*
 * Loads the list of activities created by the user and delivers it as UIActivityEntity objects.
 * ReadDBMyActivityListMd5 combines the request, the user id from ParaAndroidConfig, the forwarding
 * observer ob and a true flag. NetWorkObservable and ParserMyActivityGetList then parse the reply,
 * SaveDBMyActivityList combines the result with the user id, and null results are dropped. ob
 * keeps the last delivered list. When the pipeline fails with an error message that parses to a
 * positive number, ob takes that number as the current time, recomputes the end-time texts of the
 * kept list, re-sends it and completes instead of reporting an error.
 */
package com.quanofen.lib.command.activity;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserMyActivityGetList;
import com.quanofen.lib.Observable.readdb.ReadDBMyActivityListMd5;
import com.quanofen.lib.Observable.savedb.SaveDBMyActivityList;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ActivityEndTimeStringUtil;
import com.quanofen.lib.entity.JsonEntityMyActivityList;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIActivityEntity;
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

public class GCMyCreateActivityListGetCommand extends GCCommand {

    /**
     * Set by a subscribing Execute and cleared by ob's onCompleted, by either exit of onError, and
     * by Cancel.
     */
    private boolean isExecute=false;
    private Observer<ArrayList<UIActivityEntity>> ob;
    private Observer<ArrayList<UIActivityEntity>> uiob;
    private Observable<ArrayList<UIActivityEntity>> observable;
    private Subscription subscription;
    /**
     * The last list seen by onNext; it is kept across runs of this instance so the error path can
     * refresh and re-send it.
     */
    private ArrayList<UIActivityEntity> listactivity;
    public GCMyCreateActivityListGetCommand(Observer<ArrayList<UIActivityEntity>> ui){
        uiob = ui;
        ob = new Observer<ArrayList<UIActivityEntity>>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCMyCreateActivityListGetCommand onCompleted");
                if (null != uiob) {
                    uiob.onCompleted();
                }
            }
            @Override
            public void onError(Throwable e) {
                // A numeric error message carries the current time: refresh the cached list's end-time texts
                try {
                    // Example: the message "120" parses to 120 and takes the refresh path; "0"
                    // fails the check below; "timeout" or a null message throws
                    // NumberFormatException, which is caught, and the error is reported normally.
                    Long itime = Long.valueOf(e.getMessage());
                    if(itime>0){
                        // With no cached list the UI gets onCompleted but no onNext.
                        if(listactivity!=null&&listactivity.size()>0){
                            for(UIActivityEntity en:listactivity){
                                if(en!=null){
                                    // Each text is recomputed from the parsed time and that
                                    // entity's own end time, and null entries are skipped.
                                    en.setActivityEndTimeString( ActivityEndTimeStringUtil.getShowTime(itime, en.getToTime()));
                                }
                            }
                            if (null != uiob) {
                                uiob.onNext(listactivity);
                            }
                        }
                        isExecute = false;
                        if (null != uiob) {
                            // This path ends the run, so a later Execute call reloads.
                            uiob.onCompleted();
                        }
                        return;
                    }
                } catch (Exception w) {
                }
                // Reached when the message is not a number or parses to zero or less.
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if (null != uiob) {
                    uiob.onError(e);
                }
            }
            @Override
            public void onNext(ArrayList<UIActivityEntity> command) {
                // The list is stored before it is forwarded, and the UI receives the same
                // reference, so a later refresh in onError changes entities the UI already holds.
                listactivity = command;
                LogConfig.setLog("GCMyCreateActivityListGetCommand onNext");
                if (null != uiob) {
                    uiob.onNext(command);
                }
            }
        };

        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext()
                .getString(R.string.api_url_activity_getmyownactivity));

        request.setToJsonType(new TypeToken<ResponseJson<ArrayList<JsonEntityMyActivityList>>>() {
        }.getType());

        dispatch();
        // ob goes into ReadDBMyActivityListMd5 as a value, which is why it is built above; the
        // user id is captured here at construction.
        Observable<ParserJsonInfo<ArrayList<UIActivityEntity>>> netWork = Observable.combineLatest(Observable.just(request),
                Observable.just(ParaAndroidConfig.getUserId()),
                Observable.just(ob),Observable.just(true),
                new ReadDBMyActivityListMd5())
                .map(new NetWorkObservable<ArrayList<JsonEntityMyActivityList>>())
                .map(new ParserMyActivityGetList());

        // All sources emit once, so SaveDBMyActivityList runs once per subscription with the
        // parsed info and the user id.
        observable =
                Observable.combineLatest(netWork,
                        Observable.just(ParaAndroidConfig.getUserId()),
                                new SaveDBMyActivityList())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        // The cast rejects items that are not an ArrayList by throwing, which is
                        // caught and gives false; null items are dropped too, so onNext never gets
                        // null.
                        Boolean result = false;
                        try {
                            result = (ArrayList) o != null;
                        } catch (Exception e) {}
                        return result;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Boolean Execute() {
        try {
            if(!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else{
                if(uiob!=null){
                    uiob.onCompleted();
                }
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void Cancel() {
        if(subscription!=null){
            subscription.unsubscribe();
        }
        isExecute = false;
    }
}
