/*
 * Fetches logo entries for several group ids, serving what it can from the caller's cache maph and
 * requesting only the rest. The constructor moves cached entries into map and removes their ids
 * from the caller's list. If nothing is left to fetch, isOk is set false and Execute answers at
 * once from the in-memory maps. Otherwise a POST carrying the remaining ids goes through the
 * network and ParserGetGroupLogo steps, is combined with maph by SaveDBGroupLogo on a new thread,
 * and is delivered on the main thread. The observer ob converts each returned entry into map and
 * hands uiob either maph or map, depending on isAll.
 */
package com.quanofen.lib.command.group;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGetGroupLogo;
import com.quanofen.lib.Observable.savedb.SaveDBGroupLogo;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityGroupLogo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIEMLogoEntity;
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
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 获取多个群组的Logo
 */
public class GCGetEMGroupLogoMapCommand extends GCCommand{
    private Subscription subscription;
    private Observable<ArrayList<JsonEntityGroupLogo>> observable ;
        
    private Observer<HashMap<String, UIEMLogoEntity>> uiob;
    private Observer<ArrayList<JsonEntityGroupLogo>> ob;
    /**
     * Cache supplied by the caller, or a new empty map; it is also the second input given to
     * SaveDBGroupLogo.
     */
    private HashMap<String, UIEMLogoEntity> maph;
    /**
     * Entries for this request's ids only: the cache hits found in the constructor plus the
     * entries added in onNext.
     */
    private HashMap<String, UIEMLogoEntity> map;
    
    private boolean isExecute=false;
    /**
     * False when no network call is needed, either because no ids were given or because every id
     * was found in maph.
     */
    private boolean isOk=true;
    /**
     * Chooses what uiob receives: maph when true, map when false.
     */
    private boolean isAll=false;

    /** 
     * 通过groupId 来获取Logo图片
     * @param uiob 回调的接口
     * @param maph 需要通过handle来获取数据的缓存， 如果为null， 会自动构建一个
     * @param easeGroupIds 需要在网络上获取的groupId， 缓存中已有的会被去掉。
     * @param isAll true 表示返回 maph ,false 表示只返回本次请求的groupId对应的值
     */
    public GCGetEMGroupLogoMapCommand(Observer<HashMap<String, UIEMLogoEntity>> uiob, HashMap<String, UIEMLogoEntity> maph,final ArrayList<String> easeGroupIds,boolean isAll) {
        // A null cache is replaced by an empty one, so the lookups below and the later combine
        // always have a map.
        if(maph==null)
            maph =new HashMap<>();
        
        this.isAll=isAll;
        
        this.uiob = uiob;
        this.maph = maph;
        
        ob=new Observer<ArrayList<JsonEntityGroupLogo>>() {
            @Override
            public void onCompleted() {
                isExecute=false;
                LogConfig.setLog("GCGetEMGroupLogoMapCommand onCompleted");
                if (GCGetEMGroupLogoMapCommand.this.uiob!=null) {
                    GCGetEMGroupLogoMapCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error reaches uiob only as onCompleted, with no onNext and without the
                // Throwable.
                isExecute=false;
                if (GCGetEMGroupLogoMapCommand.this.uiob!=null) {
                    GCGetEMGroupLogoMapCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onNext(ArrayList<JsonEntityGroupLogo> mgsArrayList) {
                LogConfig.setLog("GCGetEMGroupLogoMapCommand onNext");

                if (mgsArrayList != null && mgsArrayList.size() > 0) {
                    for (JsonEntityGroupLogo entity : mgsArrayList) {
                        // Each conversion is guarded on its own, so an entry that throws is
                        // skipped while the rest are still stored.
                        try {
                            map.put(entity.getEaseGroupId(), entity.toUIEMLogoEntity());
                        }catch (Exception e){}
                    }
                }

                if (GCGetEMGroupLogoMapCommand.this.uiob!=null) {
                    // With isAll, the per-request map is emptied and dropped, and the cache is
                    // passed on instead.
                    if (GCGetEMGroupLogoMapCommand.this.isAll) {
                        GCGetEMGroupLogoMapCommand.this.map.clear();
                        GCGetEMGroupLogoMapCommand.this.map=null;
                        GCGetEMGroupLogoMapCommand.this.uiob.onNext(GCGetEMGroupLogoMapCommand.this.maph);
                    }else{
                        GCGetEMGroupLogoMapCommand.this.uiob.onNext(GCGetEMGroupLogoMapCommand.this.map);
                    }
                }
            }
        };
        
        // map is created before the early returns, so Execute has a map to hand over even when
        // isOk is false.
        map = new HashMap();
        if (easeGroupIds == null || easeGroupIds.size() == 0) {
            isOk=false;
            return;
        }
        
        HashMap<String, Object> params = new HashMap<String, Object>();
        // 缓存中已有的直接取出，并从待请求列表中移除
        for (int i = easeGroupIds.size() - 1 ; i >= 0; i--) {
            String str = easeGroupIds.get(i);
            try {
                UIEMLogoEntity entity = maph.get(str);
                if(entity!=null){
                    map.put(str, entity);
                    easeGroupIds.remove(i);
                }
            }catch (Exception e){}
        }
        
        // Every id was a cache hit, so Execute will return map or maph without any request.
        if(easeGroupIds ==null || easeGroupIds.size() == 0){
            isOk=false;
            return;    
        }
        
        JsonHelper jh = new JsonHelper();

        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        params.put("easeGroupId", easeGroupIds);
        String content = jh.toJson(params);
        request.setBodyParam(content);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_group_getgrouplogobyeaseid));
        request.setToJsonType(new TypeToken<ResponseJson<ArrayList<JsonEntityGroupLogo>>>(){}.getType());

        super.dispatch();
        
        // combineLatest emits once both sources have a value; each source emits a single item, so
        // SaveDBGroupLogo runs once with the parsed list and maph, and its output is what ob
        // receives.
        observable = Observable.combineLatest(
                Observable
                        .just(request)
                        .map(new NetWorkObservable<ArrayList<JsonEntityGroupLogo>>())
                        .map(new ParserGetGroupLogo())
                ,
                Observable.just(maph),new SaveDBGroupLogo()
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    
    @Override
    public void Cancel() {
        if (subscription != null) { 
            subscription.unsubscribe();
        }
        isExecute=false;
    }

    @Override
    public Boolean Execute() {
        // This branch runs synchronously on the calling thread: one onNext with the chosen map,
        // then onCompleted.
        if (!isOk) {
            if (isAll) {
                if (uiob!=null) {
                    uiob.onNext(maph);
                }
            }else{
                if (uiob!=null) {
                    uiob.onNext(map);
                }
            }
            if (uiob!=null) {
                uiob.onCompleted();
            }
            return true;
        }
        try {
            // When a fetch is already running, the caller only gets onCompleted and no new request
            // starts.
            if (!isExecute) {
                isExecute=true;
                subscription = observable.subscribe(ob);
            }else{
                if (uiob!=null) {
                    uiob.onCompleted();
                }
            }
            return true;
        }catch (Exception e){
            return false;
        }
    }
}
