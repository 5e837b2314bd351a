/*
 * Wraps three user calls to the server, each returned as an rx Observable built by BaseModel's
 * post. Base user info is also kept in a static cache keyed by user id. A cached entry is handed
 * to the caller's callback at once, and each fresh server answer overwrites it. The device check
 * sends the Android ID, and the SMS call sends the mobile number and a count.
 */
package com.quanofen.model.user;

import android.provider.Settings;

import com.google.common.collect.Lists;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.entity.BaseUserInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.main.R;
import com.quanofen.model.BaseModel;
import com.quanofen.model.entity.CombineApiEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

import unnamed.TypeHolder;

/**
 * 用户相关
 */
public class UserModel extends BaseModel {

    /**
     * Shared by every caller. Each get and put locks the map itself, because HashMap has no
     * synchronization of its own and the map step may run on a thread other than the caller's.
     */
    private static final Map<Long, BaseUserInfo> baseUserInfoCache = new HashMap<>();

    /**
     * 用户的基本信息；取过的先交给cacheAction，再从服务器取新的
     */
    public static Observable<BaseUserInfo> getBaseUserInfo(final long userId, Action1<BaseUserInfo> cacheAction) {
        BaseUserInfo cache;
        synchronized (baseUserInfoCache) {
            cache = baseUserInfoCache.get(userId);
        }
        // Runs synchronously inside getBaseUserInfo, before the returned Observable is subscribed,
        // so the screen can show the stored copy first and the server's copy after it.
        if (cache != null && cacheAction != null)
            cacheAction.call(cache);
        // The id goes out as a one-element objIds list, and the last argument is an empty list
        // used as the default. The filter drops empty answers, so an unknown user completes
        // without an item and leaves the cache unchanged.
        return post(R.string.api_url_user_getBaseInfos, new TypeHolder<ResponseJson<List<BaseUserInfo>>>() {
        }.getType(), CombineApiEntity.Entity.build().add("objIds", Lists.newArrayList(userId)).toJsonString(), Lists.<BaseUserInfo>newArrayList())
                .filter(list -> list.size() > 0)
                .map(list -> {
                    // Only the first entry is used, and it replaces any cached entry for this id.
                    BaseUserInfo info = list.get(0);
                    synchronized (baseUserInfoCache) {
                        baseUserInfoCache.put(userId, info);
                    }
                    return info;
                });
    }

    /**
     * 本机是否注册过
     */
    public static Observable<Boolean> getDeviceIdWhetherRegister() {
        // ANDROID_ID is the value sent as deviceId; Boolean.FALSE is the default result.
        String deviceId = Settings.Secure.getString(GridyApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return post(R.string.api_url_user_deviceregistered, new TypeHolder<ResponseJson<Boolean>>() {
        }.getType(), CombineApiEntity.Entity.build().add("deviceId", deviceId).toJsonString(), Boolean.FALSE);
    }

    /**
     * 给未注册的手机号发验证码
     */
    public static Observable<Boolean> getSmsVerifyCodeNotExist(String mobile, int number) {
        // Uses the post overload that takes no response type and no default value.
        return post(R.string.api_url_smsVerifyCodeNotExist, CombineApiEntity.Entity.build()
                .add("mobile", mobile)
                .add("number", number)
                .toJsonString());
    }
}
