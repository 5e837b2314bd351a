/*
 * Posts a user's profile changes and, on success, updates the locally cached copies before passing
 * the result to the UI observer. The request body is the whole UserSaveInfo serialized to JSON,
 * and ParserUserSaveInfo turns the response into a GCUserSaveInfoResult. The onNext handler writes
 * birthday, logo and gender into the cached UserInfo. It then stores the new logo both in the
 * in-memory friend map and in the logo table, keyed by user id. Execute and Cancel use a busy flag
 * so that only one request runs at a time.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserUserSaveInfo;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateMyUserLogo;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.entity.UserSaveInfo;
import com.quanofen.lib.info.EMLogo;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCUserSaveInfoResult;
import com.quanofen.main.R;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeReference;

public class GCSaveUserInfoCommand extends GCCommand{

    private Observable<GCUserSaveInfoResult> observable;
    private Observer<GCUserSaveInfoResult>   ob;//网络数据回调
    /**
     * Shares its name with the constructor parameter, so inside the constructor and its observer
     * obUi refers to the parameter, which holds the same observer.
     */
    private Observer<GCUserSaveInfoResult>   obUi;//UI数据回调
    private Subscription        subscription;
    private boolean isExecute = false;

    /**
     * saveuserinfo is final so the observer can read the saved values when the response arrives.
     */
    public GCSaveUserInfoCommand(Observer<GCUserSaveInfoResult> obUi,final UserSaveInfo saveuserinfo) {
        JsonHelper  jsonHelper  = new JsonHelper();
        RestRequest request     = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_usersaveinfo));
        request.setBodyParam(jsonHelper.toJson(saveuserinfo));
        request.setToJsonType(new TypeReference<ResponseJson<GCUserSaveInfoResult>>()
        {}.getType());

        dispatch();

        // Cold chain: the request is sent only when Execute subscribes, runs on a new thread, and
        // the callbacks below run on the main thread.
        observable = Observable.just(request)
                .map(new NetWorkObservable<GCUserSaveInfoResult>())
                .map(new ParserUserSaveInfo())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.obUi   = obUi;
        ob          = new Observer<GCUserSaveInfoResult>() {
            @Override
            public void onCompleted() {

                isExecute = false;
                LogConfig.setLog("onCompleted");
                if(obUi != null){
                    obUi.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(obUi != null){
                    obUi.onError(e);
                }
            }

            @Override
            public void onNext(GCUserSaveInfoResult b) {
                LogConfig.setLog("onNext");

                /**更改缓存用户信息**/
                //个人基本信息
                UserInfo mUserInfo = GCCoreManager.getInstance().getUserInfo();
                // Only the cached profile fields covered by the save are updated; the nickname is
                // left as it was.
                if (mUserInfo != null)
                {
                    mUserInfo.setBirthday(saveuserinfo.getBirthday());
                    mUserInfo.setIcon(saveuserinfo.getLogo());
                    mUserInfo.setSex(saveuserinfo.getGender());
                    GCCoreManager.getInstance().setUserInfo(mUserInfo);
                }
                HashMap<Long,ActivityMyFriendEntity> mapData = GCCoreManager.getInstance().getImBaseUserInfoMap();
                ActivityMyFriendEntity obj;
                // Any failure in the logo caching, such as no cached user or no friend map, is
                // swallowed here so the UI still receives onNext.
                try {
                    obj = mapData.get(mUserInfo.getUserId());
                    // A user missing from the friend map gets a new entry, with id and nickname
                    // taken from the cached profile, before the logo is set.
                    if (obj == null)
                    {
                        obj = new ActivityMyFriendEntity();
                        mapData.put(mUserInfo.getUserId(), obj);
                        obj.setUserId(mUserInfo.getUserId());
                        obj.setNickname(mUserInfo.getNickName());
                    }
                    obj.setLogo(saveuserinfo.getLogo());
                    OperateMyUserLogo mOp = new OperateMyUserLogo();
                    EMLogo mLogo = new EMLogo();
                    // The whole friend entity, including the new logo, is stored as JSON, with the
                    // current time as the update time.
                    mLogo.setJsonObjectData(new JsonHelper().toJson(obj));
                    mLogo.setUpdateTime(System.currentTimeMillis());
                    mLogo.setStr_Key(String.valueOf(obj.getUserId()));
                    // When Update returns 0, the same record is inserted instead, keyed by the
                    // user id as a string.
                    if (mOp.Update(mLogo) == 0)
                    {
                        mOp.Insert(mLogo);
                    }
                } catch (Exception e) {
                }
                /***更改缓存用户信息***/
                if(obUi != null){
                    obUi.onNext(b);
                }
            }
        };
    }

    @Override
    public void Cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try{
            // A call made while busy does not resend; it only completes the UI observer and still
            // returns true. False is returned only if subscribe throws.
            if(!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else{
                if (obUi != null) {
                    obUi.onCompleted();
                }
            }
            return true;
        }catch(Exception e){
            return false;
        }
    }
}
