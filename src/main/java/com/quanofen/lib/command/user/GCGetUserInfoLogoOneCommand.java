/*
 * Resolves a single user id to an ActivityMyFriendEntity, answering from map and then maph when
 * possible and otherwise requesting that one id from the user base-info endpoint. The constructor
 * performs the two cache lookups and, on a miss, builds the same request, parse and save pipeline
 * that the batch command uses, wrapping the id in a one-element list. Execute either emits the
 * cached entity at once and completes, or subscribes the inner observer, which emits the last
 * entity from the parsed response. Errors reach the caller only as onCompleted, and Cancel
 * unsubscribes and clears the busy flag.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGetUserLogo;
import com.quanofen.lib.Observable.savedb.SaveDBMyUserLogo;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.JsonUserLogoEntity;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeReference;

public class GCGetUserInfoLogoOneCommand extends GCCommand
{
    /**
     * False means Execute answers synchronously with entitydata: either a cache hit, or null when
     * the id is null or 0.
     */
    private boolean isOk = true;
    
    private Observable<ArrayList<ActivityMyFriendEntity>> observable;
    
    private Subscription subscription;
    
    
    private boolean isExecute = false;
    
    private Observer<ActivityMyFriendEntity> uiob;
    
    private Observer<ArrayList<ActivityMyFriendEntity>> ob;
    
    /**
     * Holds the value handed to uiob, whether it came from a cache or from the network.
     */
    private ActivityMyFriendEntity entitydata;
    
    /**
     * Passed into the save step of the pipeline and read as the second cache.
     */
    private HashMap<Long,ActivityMyFriendEntity> maph;
    
    /**
     * Unlike the batch command, neither cache is written here; the map argument is only read.
     */
    public GCGetUserInfoLogoOneCommand(Observer<ActivityMyFriendEntity> ob, HashMap<Long,ActivityMyFriendEntity> maph,HashMap<Long,ActivityMyFriendEntity> map, Long userids)
    {
        this.maph = maph;
        
        this.uiob = ob;
        
        this.ob = new Observer<ArrayList<ActivityMyFriendEntity>>()
        {
            @Override
            public void onCompleted()
            {
                isExecute = false;
                LogConfig.setLog("GCGetUserInfoLogoCommand onCompleted");
                if(uiob!=null)
                {
                    uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e)
            {
                isExecute = false;
                if(uiob!=null)
                {
                    uiob.onCompleted();
                }
            }

            @Override
            public void onNext(ArrayList<ActivityMyFriendEntity> response)
            {
                LogConfig.setLog("GCGetUserInfoLogoCommand onNext");
                if(response!=null&&response.size()>0)
                {
                    // The loop keeps only the last element, so a response that lists several
                    // entities yields the final one.
                    for (ActivityMyFriendEntity activityMyFriendEntity : response)
                    {

                        entitydata = activityMyFriendEntity;

                    }
                }
                
                // If the response is null or empty, entitydata is still null here and null is
                // emitted.
                if(uiob!=null)
                {
                    uiob.onNext(GCGetUserInfoLogoOneCommand.this.entitydata);
                }
            }
        };
        // An id of 0 is treated like null: there is nothing to fetch, and Execute will emit a null
        // entity.
        if(userids==null||userids==0)
        {
            isOk = false;
            return;
        }
        HashMap<String, Object> bodyparam = new HashMap<String, Object>();
        
        try
        {
            // map is checked before maph, so when both hold the id the entry from map wins.
            ActivityMyFriendEntity erntity =  map.get(userids);
            if(erntity!=null)
            {     
                entitydata = erntity;
                isOk = false;
                return;
            }
            
        }catch(Exception e)
        {

        }
        
        try
        {
            ActivityMyFriendEntity erntity =  maph.get(userids);
            if(erntity!=null)
            {     
                entitydata = erntity;
                isOk = false;
                return;
            }
            
        }catch(Exception e)
        {

        }
        
        JsonHelper jsonHelper = new JsonHelper();
        RestRequest<ArrayList<Long>> restRequest = new RestRequest<ArrayList<Long>>();
        restRequest.setRestRequestType(RestRequestType.URL);
        restRequest.setMethodType(RestMethodEnum.POST_DATA);
        
        // The endpoint takes a list of ids, so the single id is wrapped, giving a body such as
        // {"objIds":[42]} for id 42.
        ArrayList<Long> userids2 = new ArrayList<Long>();
        
        userids2.add(userids);
        
        bodyparam.put("objIds", userids2);
        
        restRequest.setBodyParam(jsonHelper.toJson(bodyparam));
        restRequest.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_user_getBaseInfos));
        Type tTypeToken = new TypeReference<ResponseJson<ArrayList<JsonUserLogoEntity>>>()
        {
        }.getType();
        restRequest.setToJsonType(tTypeToken);
        
        dispatch();
        
        // Everything is wired here but nothing runs until Execute subscribes; the network call and
        // parsing run on a new thread and delivery happens on the main thread.
        observable = Observable.combineLatest(Observable.just(restRequest)
                .map(new NetWorkObservable<ArrayList<JsonUserLogoEntity>>()).map(new ParserGetUserLogo()),Observable.just(maph),new SaveDBMyUserLogo()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

    }
    
    @Override
    public void Cancel()
    {
        if(subscription != null)
        {
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute()
    {
        // This path calls uiob directly, so it requires a non-null observer.
        if(isOk == false)
        {
            uiob.onNext(entitydata);
            uiob.onCompleted();
            return true; 
        }
        try
        {
            // Guards against overlapping requests; isExecute is cleared by onCompleted, onError or
            // Cancel.
            if(!isExecute)
            {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else
            {
                if(uiob!=null)
                {
                    uiob.onCompleted();
                }
            }
            
             // True means a request was started or one was already running; false means only that
             // subscribe threw.
             return true;
        }catch(Exception e)
        {

        }
        
        return false;
    }
}
