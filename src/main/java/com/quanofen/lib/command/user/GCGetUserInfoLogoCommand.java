/*
 * Resolves ActivityMyFriendEntity records for a list of user ids. Ids found in sendbankmap or maph
 * are served from memory, and only the rest are requested from the getBaseInfos endpoint. The
 * constructor fills listdata with the cached entries and strips those ids from userids; if none
 * remain, isOk is cleared and no pipeline is built, so Execute hands listdata straight to the
 * observer. Otherwise ParserGetUserLogo parses the fetched entries and SaveDBMyUserLogo merges
 * them with maph; they are then added to maph and listdata, and the whole list goes to the caller.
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

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class GCGetUserInfoLogoCommand extends GCCommand {
    /**
     * Cleared when no id was given or every id was served from memory; Execute then skips the
     * network.
     */
    private boolean isOk = true;
    private boolean isExecute = false;
    private Subscription subscription;
    /**
     * The caller's map, shared with SaveDBMyUserLogo and updated in onNext with each fetched
     * entity keyed by user id.
     */
    private HashMap<Long,ActivityMyFriendEntity> maph;
    private Observer<ArrayList<ActivityMyFriendEntity>> ob;
    private Observable<ArrayList<ActivityMyFriendEntity>> observable;
    private Observer<ArrayList<ActivityMyFriendEntity>> uiob;
    private ArrayList<ActivityMyFriendEntity> listdata;

    /**
     * 初始化查询请求
     *
     * @param observer 结果回调
     */
    public GCGetUserInfoLogoCommand(Observer<ArrayList<ActivityMyFriendEntity>> observer, HashMap<Long,ActivityMyFriendEntity> maph, HashMap<Long,ActivityMyFriendEntity> sendbankmap, ArrayList<Long> userids) {
        this.maph = maph;
        this.uiob = observer;
        ob = new Observer<ArrayList<ActivityMyFriendEntity>>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCGetUserInfoLogoCommand onCompleted");
                if(uiob != null)
                    uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // An error reaches the caller as onCompleted only, with no error and no extra
                // onNext.
                isExecute = false;
                if(uiob != null)
                    uiob.onCompleted();
            }

            @Override
            public void onNext(ArrayList<ActivityMyFriendEntity> list) {
                LogConfig.setLog("GCGetUserInfoLogoCommand onNext");
                if(list != null && list.size() > 0) {
                    for (ActivityMyFriendEntity entity : list) {
                        try {
                            ActivityMyFriendEntity temp = GCGetUserInfoLogoCommand.this.maph.put(entity.getUserId(), entity);
                        } catch (Exception e) {

                        }
                        // listdata already holds the cached entries, so the caller receives cached
                        // plus fetched entries.
                        listdata.add(entity);
                    }
                }
                if(uiob != null)
                    uiob.onNext(listdata);
            }
        };
        listdata = new ArrayList<ActivityMyFriendEntity>();
        if(userids == null || userids.size() == 0){
            isOk = false;
            return;
        }
        HashMap params = new HashMap();
        // Walking backwards keeps remove(i), the int index overload, from shifting ids not yet
        // visited. Example: userids [1, 2, 3] with 3 in sendbankmap and 1 in maph gives listdata
        // [3, 1] and leaves userids as [2]; the caller's list itself is modified. A null map makes
        // its lookup throw, and the exception is swallowed.
        for(int i = userids.size() - 1; i >= 0 ;i--){
            Long id = userids.get(i);
            try {
                // 优先按下单列表搜索
                ActivityMyFriendEntity temp = sendbankmap.get(id);
                if(temp != null) {
                    listdata.add(temp);
                    userids.remove(i);
                    continue;
                }
            } catch (Exception e) {
            }
            try {
                // 其次按备份列表搜索
                ActivityMyFriendEntity temp = maph.get(id);
                if(temp != null) {
                    listdata.add(temp);
                    userids.remove(i);
                }
            } catch (Exception e) {
            }
        }
        if(userids == null || userids.size() == 0){
            isOk = false;
            return;
        }
        JsonHelper jsonHelper = new JsonHelper();
        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        // With the example above, the body is the serialized map holding objIds [2].
        params.put("objIds", userids);
        request.setBodyParam(jsonHelper.toJson(params));
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_user_getBaseInfos));
        request.setToJsonType(new TypeToken<ResponseJson<ArrayList<JsonUserLogoEntity>>>() {
        }.getType());

        dispatch();

        // The network step's single result is paired with maph for SaveDBMyUserLogo; subscribing
        // on a new thread and observing on the main thread keeps ob's listdata and maph updates on
        // the main thread.
        observable = Observable.combineLatest(
                Observable.just(request).map(new NetWorkObservable<ArrayList<JsonUserLogoEntity>>()).map(new ParserGetUserLogo()),
                Observable.just(maph), new SaveDBMyUserLogo())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    @Override
    public void Cancel() {
        if(subscription != null)
            subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        // Nothing to fetch: deliver the in-memory results at once on the calling thread.
        if(!isOk){
            uiob.onNext(listdata);
            uiob.onCompleted();
            return true;
        }
        try {
            if(!isExecute)
            {
                isExecute = true;
                subscription = observable
                        .subscribe(ob);
            } else {
                if(uiob != null)
                    uiob.onCompleted();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
