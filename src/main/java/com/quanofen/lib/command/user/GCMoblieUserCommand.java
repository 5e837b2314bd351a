/*
 * Finds out which of the phone's numbers belong to users and saves the answer locally.
 * ReadDBMobileNoToMap turns the current user id and the base request into a request carrying the
 * numbers. When that request has a body, the chain posts it and parses the reply with
 * ParserMobileUser, and SaveDBMobileUser pairs the list with the user id to save it. The internal
 * observer clears a busy flag and forwards every event to the observer supplied by the caller.
 * Execute starts the chain only when no run is active.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserMobileUser;
import com.quanofen.lib.Observable.readdb.ReadDBMobileNoToMap;
import com.quanofen.lib.Observable.savedb.SaveDBMobileUser;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIMoblieEntity;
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
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;

public class GCMoblieUserCommand extends GCCommand {
    private Subscription subscription;
    private Observable<ArrayList<UIMoblieEntity>> observable;
    private Observer<ArrayList<UIMoblieEntity>> ob;
    private Observer<ArrayList<UIMoblieEntity>> uiob;
    /**
     * True from a started Execute until completion, error or Cancel.
     */
    private boolean isExecute = false;

    public GCMoblieUserCommand(Observer<ArrayList<UIMoblieEntity>> uiob) {
        // Set before ob is built; ob reads the field when each event arrives, so a null caller
        // observer silences events.
        this.uiob = uiob;
        ob = new Observer<ArrayList<UIMoblieEntity>>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCMoblieUserCommand onCompleted");
                if(null != GCMoblieUserCommand.this.uiob)
                {
                    GCMoblieUserCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(null != GCMoblieUserCommand.this.uiob)
                {
                    GCMoblieUserCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(ArrayList<UIMoblieEntity> uiMoblieEntities) {
                LogConfig.setLog("GCMoblieUserCommand onNext");
                if(null != GCMoblieUserCommand.this.uiob)
                {
                    GCMoblieUserCommand.this.uiob.onNext(uiMoblieEntities);
                }
            }
        };

        // 1.read DB send read request
        RestRequest<HashMap<String, UIMoblieEntity>> request = new RestRequest<>();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_friend_getrelationshipwithmobile));
        request.setToJsonType(new TypeToken<ResponseJson<HashMap<String, UIMoblieEntity>>>() {
        }.getType());

        dispatch();

        // The user id is read when the constructor runs, so a user who logs in later is not seen
        // by this instance.
        observable =
                Observable.combineLatest(
                    Observable.combineLatest(Observable.just(ParaAndroidConfig.getUserId())
                    ,Observable.just(request)
                    ,Observable.just(ob)
                    ,new ReadDBMobileNoToMap())
                    .filter(new Func1<RestRequest,Boolean>() {
                        @Override
                        public Boolean call(RestRequest restRequest) {
                            return restRequest.getBodyParam() != null;
                        }
                    })
                    .map(new NetWorkObservable())
                    .map(new ParserMobileUser())
                    , Observable.just(ParaAndroidConfig.getUserId())
                    ,new SaveDBMobileUser())
                .filter(    new Func1<Object,Boolean>() {
                    @Override
                    public Boolean call(Object uiMoblieEntities) {
                        Boolean b;
                        try {
                            // The cast checks the runtime class: a result that is not an ArrayList
                            // throws ClassCastException and is dropped, and null fails the
                            // comparison, so only non-null lists reach the caller.
                            b = (ArrayList<UIMoblieEntity>) uiMoblieEntities != null;
                        }catch (Exception e) {
                            b = false;
                        }
                        return b;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void Cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Clearing the flag lets the next Execute start a fresh lookup.
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        Boolean b;
        try {
            if (!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            } else if (null != uiob) {
                // A repeated call while running starts nothing and only signals onCompleted to the
                // caller.
                uiob.onCompleted();
            }
            b = true;
        } catch (Exception e) {
            // Returns false only when subscribing throws at once; later failures arrive through
            // onError.
            b = false;
        }
        return b;
    }
}
