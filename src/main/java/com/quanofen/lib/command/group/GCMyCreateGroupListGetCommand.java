/*
 * Loads the list of groups the current user created. ReadDBMyGroupListMd5 receives the request,
 * the user id, this command's inner observer and a true flag, and NetWorkObservable maps its
 * output to a ResponseJson holding a list of JsonEntityGetCreateMyGroupList. ParserMyGroupGetList
 * converts that into a ParserJsonInfo of ActivityGroupEntity, and SaveDBMyGroupList combines it
 * with the user id to produce the list. A filter drops null results. Execute subscribes on a new
 * thread, ob receives events on the main thread, and ob resets isExecute and forwards each event
 * to uiob.
 */
package com.quanofen.lib.command.group;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserMyGroupGetList;
import com.quanofen.lib.Observable.readdb.ReadDBMyGroupListMd5;
import com.quanofen.lib.Observable.savedb.SaveDBMyGroupList;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.JsonEntityGetCreateMyGroupList;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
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

/*Get my create group list*/
/*Local is To seek json that MD5, Not to unified*/
public class GCMyCreateGroupListGetCommand extends GCCommand {
    /**
     * Set by Execute and cleared by ob or Cancel; it prevents overlapping subscriptions.
     */
    private boolean isExecute = false;
    private Observer<ArrayList<ActivityGroupEntity>> ob;
    private Observer<ArrayList<ActivityGroupEntity>> uiob;
    private Subscription subscription;
    private Observable<ArrayList<ActivityGroupEntity>> observable;

    /**
     * my create group list get command
     *
     * @param             ob             Task
     */
    public GCMyCreateGroupListGetCommand(Observer<ArrayList<ActivityGroupEntity>> ob)
    {
        // ob must exist before the chain is built, since Observable.just(this.ob) below takes the
        // field's current value; otherwise null would be captured.
        this.uiob = ob;
        this.ob = new Observer<ArrayList<ActivityGroupEntity>>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCCreateGroupCommand onCompleted");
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
            public void onNext(ArrayList<ActivityGroupEntity> entity) {
                LogConfig.setLog("GCCreateGroupCommand onNext");
                if (uiob != null) {
                    uiob.onNext(entity);
                }
            }
        };

        RestRequest request = new RestRequest();

        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        String url = GridyApplication.getAppContext().getString(R.string.api_url_group_getmyowngrouplist);
        request.setResourceUrl(url);
        // The declared response type is a list of JsonEntityGetCreateMyGroupList; the parser below
        // turns it into ActivityGroupEntity items.
        request.setToJsonType(new TypeToken<ResponseJson<ArrayList<JsonEntityGetCreateMyGroupList>>>(){}.getType());

        dispatch();

        // Four single-item sources, so ReadDBMyGroupListMd5 is called once per run. Unlike the
        // single-group command, no group id is passed. getUserId() is read at construction time,
        // here and again below.
        Observable<ResponseJson<ArrayList<JsonEntityGetCreateMyGroupList>>> network = Observable.combineLatest(
                Observable.just(request),
                Observable.just(ParaAndroidConfig.getUserId()),
                Observable.just(this.ob),
                Observable.just(true),
                new ReadDBMyGroupListMd5())
                .map(new NetWorkObservable<ArrayList<JsonEntityGetCreateMyGroupList>>());

        // An error thrown by the network step or the parser skips the save and reaches ob.onError.
        Observable<ParserJsonInfo<ArrayList<ActivityGroupEntity>>> parser = network.map(new ParserMyGroupGetList());

        //Save to db and return  ArrayList<ActivityGroupEntity>
        observable  = Observable.combineLatest(
                parser,
                Observable.just(ParaAndroidConfig.getUserId()),
                new SaveDBMyGroupList())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object result) {
                        boolean b = false;
                        try{
                            // Because of type erasure, the cast checks only for ArrayList, not for
                            // its element type. Any non-null ArrayList passes, another type throws
                            // ClassCastException and is dropped, and an empty list passes, so uiob
                            // can receive onNext with an empty list.
                            b = (ArrayList<ActivityGroupEntity>)result != null?true:false;
                        }catch (Exception e){
                            return false;
                        }
                        return b;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void Cancel() {
        // subscription is null before the first Execute. Unsubscribing means ob will not clear the
        // flag, so it is cleared here.
        if(subscription != null) {
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            if (!isExecute) {
                // While a run is in flight, a repeat call sends nothing and immediately reports
                // onCompleted to uiob.
                isExecute = true;
                subscription = observable.subscribe(ob);
            } else {
                if (uiob != null) uiob.onCompleted();
            }
            // Returns true for a skipped run too; it returns false only when subscribe throws
            // synchronously.
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
