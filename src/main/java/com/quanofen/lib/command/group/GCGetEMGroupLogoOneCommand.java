/*
 * Fetches the logo entry for a single group id. It answers from the caller's cache when that holds
 * the id, and otherwise requests it through the same endpoint and pipeline as
 * GCGetEMGroupLogoMapCommand. The constructor sets isOk false for an empty id or a cache hit;
 * Execute then replies synchronously with the stored entity. On a cache miss it sends a
 * one-element id list, parses the response, combines it with maph via SaveDBGroupLogo, and
 * observes the result on the main thread. ob then turns the returned list into a single
 * UIEMLogoEntity for uiob.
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
 * 获取单个群组的Logo
 */
public class GCGetEMGroupLogoOneCommand extends GCCommand{
    private Subscription subscription;
    private Observable<ArrayList<JsonEntityGroupLogo>> observable ;
    
    private Observer<UIEMLogoEntity> uiob;
    private Observer<ArrayList<JsonEntityGroupLogo>> ob;
    
    private boolean isExecute=false;
    /**
     * False when no request is needed, because the id was empty or already cached.
     */
    private boolean isOk=true;
    /**
     * Value handed to uiob: the cached entry, the converted server entry, or null when nothing was
     * found.
     */
    private UIEMLogoEntity entity;

    /** 
     * 通过groupId来获得Logo图片
     * @param uiob 回调的接口
     * @param maph 缓存集合，
     * @param easeGroupId easeGroupId
     */
    public GCGetEMGroupLogoOneCommand(final Observer<UIEMLogoEntity> uiob, HashMap<String, UIEMLogoEntity> maph, final String easeGroupId) {
        // A null cache becomes an empty map, so the lookup and the combine step below always get a
        // map.
        if(maph==null)
            maph =new HashMap<>();
        this.uiob=uiob;
        
        ob=new Observer<ArrayList<JsonEntityGroupLogo>>() {
            @Override
            public void onCompleted() {
                isExecute=false;
                LogConfig.setLog("GCGetEMGroupLogoOneCommand onCompleted");
                if (GCGetEMGroupLogoOneCommand.this.uiob!=null) {
                    GCGetEMGroupLogoOneCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are reported to uiob as plain completion, without the Throwable or an
                // onNext.
                isExecute=false;
                if (GCGetEMGroupLogoOneCommand.this.uiob!=null) {
                    GCGetEMGroupLogoOneCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onNext(ArrayList<JsonEntityGroupLogo> mgsArrayList) {
                LogConfig.setLog("GCGetEMGroupLogoOneCommand onNext");

                if (mgsArrayList != null && mgsArrayList.size() > 0) {
                    // Each non-null entry overwrites entity, so with several entries the last one
                    // wins. An empty or null list leaves entity null, since a cache hit never
                    // reaches this request path.
                    for (JsonEntityGroupLogo entity : mgsArrayList) {
                        if (entity != null) {
                            GCGetEMGroupLogoOneCommand.this.entity = entity.toUIEMLogoEntity();
                        }
                    }
                }

                if (GCGetEMGroupLogoOneCommand.this.uiob!=null) {
                    GCGetEMGroupLogoOneCommand.this.uiob.onNext(GCGetEMGroupLogoOneCommand.this.entity);
                }
            }
        };
        
        // A null or empty id skips both cache and network; Execute then sends onNext(null)
        // followed by onCompleted.
        if (easeGroupId == null || easeGroupId.isEmpty()) {
            isOk=false;
            return;
        }
        
        HashMap<String, Object> params = new HashMap<String, Object>();

        try {
            // On a cache hit the entry is kept and no request is built, which leaves observable
            // null.
            UIEMLogoEntity entity = maph.get(easeGroupId);
            if(entity!=null){
                this.entity=entity;
                isOk=false;
                return;
            }
        }catch (Exception e){}

        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        // The id is wrapped in a list because the endpoint takes easeGroupId as a list, as the
        // multi-group command sends it.
        ArrayList<String> easeGroupIds = new ArrayList<>();
        easeGroupIds.add(easeGroupId);
        params.put("easeGroupId", easeGroupIds);
        request.setBodyParam(new JsonHelper().toJson(params));
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_group_getgrouplogobyeaseid));
        request.setToJsonType(new TypeToken<ResponseJson<ArrayList<JsonEntityGroupLogo>>>(){}.getType());

        super.dispatch();

        // Each combineLatest source emits one item, so SaveDBGroupLogo runs once with the parsed
        // list and maph before ob is called.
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
        // Runs synchronously on the calling thread for empty ids and cache hits, emitting the
        // entity and then completing.
        if (!isOk) {
            uiob.onNext(entity);
            uiob.onCompleted();
            return true;
        }
        try {
            // A second Execute during a running fetch only yields onCompleted.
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
