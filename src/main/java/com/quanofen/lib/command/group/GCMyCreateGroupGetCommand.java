/*
 * Loads one group the current user created. ReadDBMyGroupMd5 receives the request, the user id,
 * the group id, this command's inner observer and a true flag, and its output is mapped through
 * NetWorkObservable into a ResponseJson. ParserMyGroupGet turns that into a ParserJsonInfo, which
 * SaveDBMyGroup combines with the user id and group id to produce the result. A filter then passes
 * only non-null GCGetGroupResult items. The whole chain runs on a new thread when Execute
 * subscribes; ob receives events on the main thread, clears isExecute and forwards them to uiob.
 */
package com.quanofen.lib.command.group;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserMyGroupGet;
import com.quanofen.lib.Observable.readdb.ReadDBMyGroupMd5;
import com.quanofen.lib.Observable.savedb.SaveDBMyGroup;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.JsonEntityMyGroup;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCGetGroupResult;
import com.quanofen.main.R;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;

/*Use Id get my create group  info*/
/*Local is To seek json that MD5, Not to unified*/
public class GCMyCreateGroupGetCommand extends GCCommand {
    /**
     * Set by Execute and cleared by ob or Cancel; while it is true, Execute does not subscribe
     * again.
     */
    private boolean isExecute = false;
    private Observer<GCGetGroupResult> ob;
    private Observer<GCGetGroupResult> uiob;
    private Subscription subscription;
    private Observable<GCGetGroupResult> observable;

    /**
     * my create group get command
     *
     * @param             ob             Task
     * @param                   groupId       get data parameter
     */
    public GCMyCreateGroupGetCommand(Observer<GCGetGroupResult> ob , long groupId)
    {
        // ob is assigned before the chain is built because Observable.just(this.ob) below captures
        // the field's value at that moment. Building the chain first would capture null.
        this.uiob = ob;
        this.ob = new Observer<GCGetGroupResult>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCMyCreateGroupGetCommand onCompleted");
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
            public void onNext(GCGetGroupResult entity) {
                LogConfig.setLog("GCMyCreateGroupGetCommand onNext");
                if (uiob != null) {
                    uiob.onNext(entity);
                }
            }
        };

        RestRequest request = new RestRequest();

        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        // No body parameter is set in this class; the request carries only the URL, the method and
        // the response type.
        String url = GridyApplication.getAppContext().getString(R.string.api_url_group_getmygroup);
        request.setResourceUrl(url);
        request.setToJsonType(new TypeToken<ResponseJson<JsonEntityMyGroup>>(){}.getType());

        dispatch();

        // read local md5, then request network data
        Observable<ResponseJson<JsonEntityMyGroup>> network  = Observable.combineLatest(
                Observable.just(request),
                Observable.just(ParaAndroidConfig.getUserId()),
                Observable.just(groupId),
                Observable.just(this.ob),
                Observable.just(true),
                new ReadDBMyGroupMd5())
                .map(new NetWorkObservable<JsonEntityMyGroup>());
        //Parser ResponseJson<JsonEntityMyGroup> to JsonEntityMyGroup
        Observable<ParserJsonInfo<JsonEntityMyGroup>> parser   = network.map(new ParserMyGroupGet());
        //Save to db and return  GCGetGroupResult
        observable  = Observable.combineLatest(
                parser,
                Observable.just(ParaAndroidConfig.getUserId()),
                Observable.just(groupId),
                new SaveDBMyGroup())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object result) {
                        boolean b = false;
                        try{
                            // A non-null item of another type throws ClassCastException, which
                            // returns false, so only non-null GCGetGroupResult items pass.
                            b = (GCGetGroupResult) result != null?true:false;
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
        // subscription is null before the first Execute. Once unsubscribed, ob never sees
        // onCompleted, so the flag is reset here.
        if(subscription != null) {
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            // A repeat call during a run starts nothing and reports onCompleted to uiob at once,
            // without data.
            if (!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            } else {
                if (uiob != null) uiob.onCompleted();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
