/*
 * Resolves a batch of user ids to ActivityMyFriendEntity objects, taking each one from the mapdb
 * or maph caches when present and fetching only the remaining ids in a single POST request. The
 * constructor does all cache lookups, shrinks the caller's userids list to the ids still missing,
 * and builds an Rx pipeline: the request runs on a new thread, ParserGetUserLogo parses the reply,
 * SaveDBMyUserLogo combines it with maph, and results arrive on the Android main thread. Execute
 * either answers at once from the caches or subscribes the inner observer, which merges fetched
 * entities into map and passes map or maph to the caller. Cancel unsubscribes and clears the busy
 * flag so Execute can start a new request.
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
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeReference;

public class GCGetUserInfoLogoMapCommand extends GCCommand
{
    /**
     * Set to false when no request is needed, either because no ids were given or because every id
     * was found in a cache; Execute then answers synchronously and observable stays null.
     */
    private boolean isOk = true;
    
    private Observable<ArrayList<ActivityMyFriendEntity>> observable;
    
    private Subscription subscription;
    
    /**
     * Chooses what the caller receives: true hands over the whole shared maph, false only map,
     * which holds just the entities for the requested ids.
     */
    private boolean isAll=false;
    
    /**
     * Busy flag that stops a second subscription while one request is in flight.
     */
    private boolean isExecute = false;
    
    /**
     * Shared cache held by reference, so entities copied into it from mapdb are visible to the
     * caller that passed it in.
     */
    private HashMap<Long,ActivityMyFriendEntity> maph;
    
    /**
     * Result map for this call only: cache hits plus entities fetched from the network.
     */
    private HashMap<Long,ActivityMyFriendEntity> map;
    
    private Observer<HashMap<Long,ActivityMyFriendEntity>> uiob;
    
    /**
     * Inner observer that turns the list delivered by the pipeline into map updates for uiob.
     */
    private Observer<ArrayList<ActivityMyFriendEntity>> ob;
    
    /**
     * Note that userids is modified in place. Example: ids [1,2,3], mapdb holds 2 and maph holds
     * 3; afterwards userids is [1], map holds 2 and 3, maph has gained 2, and the request body
     * asks only for id 1.
     */
    public GCGetUserInfoLogoMapCommand(Observer<HashMap<Long,ActivityMyFriendEntity>> ob , HashMap<Long,ActivityMyFriendEntity> maph, HashMap<Long,ActivityMyFriendEntity> mapdb,List<Long> userids,boolean isAll)
    {
        this.isAll = isAll;
        
        this.uiob = ob;
        
        this.maph = maph;
        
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
                // Errors are reported to the caller as completion, so the caller never receives
                // onError from this command.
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
                    for (ActivityMyFriendEntity activityMyFriendEntity : response)
                    {
                        try
                        {
                            // The try keeps one failing entity from stopping the rest of the
                            // merge; entities with the same user id overwrite earlier ones.
                            map.put(activityMyFriendEntity.getUserId(), activityMyFriendEntity);
                        } catch (Exception e)
                        {
                            
                        }

                    }
                }
                if(uiob!=null)
                {
                    // Both branches emit even when the response was empty, so the caller always
                    // gets at least the cached entries.
                    if(isAll)
                    {
                        uiob.onNext(GCGetUserInfoLogoMapCommand.this.maph);
                    }else
                    {
                        uiob.onNext(GCGetUserInfoLogoMapCommand.this.map);
                    }
                }
            }
        };
        // map is created before the early return so that Execute can still emit an empty map when
        // userids is null or empty.
        map = new HashMap<Long, ActivityMyFriendEntity>();
        if(userids==null||userids.size()==0)
        {
            isOk = false;
            return;
        }
        HashMap<String, Object> bodyparam = new HashMap<String, Object>();
        // The loop walks backwards so that remove(i) only shifts entries that have already been
        // visited.
        for(int i=userids.size()-1; i>=0;i--)
        {
            Long a = userids.get(i);
            
            try
            {
                // mapdb is checked first; a hit is also copied into maph, and continue then skips
                // the maph lookup for that id.
                ActivityMyFriendEntity erntity =  mapdb.get(a);
                if(erntity!=null)
                {     
                    try
                    {
                        maph.put(erntity.getUserId(), erntity);
                    }catch(Exception ex)
                    {
                        
                    }
                    map.put(a, erntity);
                    userids.remove(i);
                    continue;
                }
                
            }catch(Exception e)
            {

            }
            
            try
            { 
                // This is the second lookup, reached only on a mapdb miss; a hit here is not
                // copied anywhere else because it already lives in maph.
                ActivityMyFriendEntity erntity =  maph.get(a);
                if(erntity!=null)
                {                
                    map.put(a, erntity);
                    userids.remove(i);
                }
            }catch(Exception e)
            {

            }
            
        }
        
        // Every id was resolved from the caches, so no request is built.
        if(userids==null||userids.size()==0)
        {
            isOk = false;
            return;
        }
        
        JsonHelper jsonHelper = new JsonHelper();

        RestRequest<ArrayList<Long>> restRequest = new RestRequest<ArrayList<Long>>();
        restRequest.setRestRequestType(RestRequestType.URL);
        restRequest.setMethodType(RestMethodEnum.POST_DATA);
        // By this point userids holds only the ids missing from both maps.
        bodyparam.put("objIds", userids);
        
        restRequest.setBodyParam(jsonHelper.toJson(bodyparam));
        restRequest.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_user_getBaseInfos));
        // The anonymous subclass keeps the full generic type
        // ResponseJson<ArrayList<JsonUserLogoEntity>> so the reply can be deserialized into it.
        Type tTypeToken = new TypeReference<ResponseJson<ArrayList<JsonUserLogoEntity>>>()
        {
        }.getType();
        restRequest.setToJsonType(tTypeToken);
        
        
        dispatch();
        // combineLatest pairs the single parsed list with the single maph emission through
        // SaveDBMyUserLogo, so the combined result is produced once, after the network step has
        // finished.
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
        // This is the cache-only path: the result is emitted and completed on the calling thread
        // without touching observable.
        if(isOk == false)
        {
            if(isAll)
            {
                uiob.onNext(maph);
            }else
            {
                uiob.onNext(map);
            }
            uiob.onCompleted();
            return true; 
        }
        try
        {
            // When a request is already running, the caller gets only onCompleted and no data from
            // this call.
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
            
             // Returns true both when a request starts and when one is already running; false is
             // returned only if subscribe throws.
             return true;
        }catch(Exception e)
        {

        }
        
        return false;
    }
    


}
