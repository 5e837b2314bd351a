/*
 * 消息免打扰 and ignore settings are handled in two ways: as per-account lists of ids kept in local
 * shared preferences, and as server-side toggles and lists fetched over REST. The local pairs
 * (getUserMessageIgnore/saveUserMessageIgnore and getGroupMessageIgnore/saveGroupMessageIgnore)
 * store a JSON string array under a preference name built from a constant plus the current user
 * id, so each account has its own list. The network methods all POST through RestRequest with a
 * JSON body where needed, and map the parsed ResponseJson to a Boolean or a list of Long ids.
 * Every method returns a cold Observable, so nothing is read, written or sent until someone
 * subscribes.
 */
package com.quanofen.model;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.SharedPreferencesConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import unnamed.JsonHelper;
import unnamed.TypeCapture;

/**
 * 消息免打扰管理
 */
public class MessageManagerModel extends BaseModel {

    /**保存消息免打扰设置的key*/
    public static final String SAVE_MESSAGE_IGNORE_CONFIG_NAME_GROUP = "SAVE_MESSAGE_IGNORE_CONFIG_NAME";
    /**
     * Same string value as SAVE_MESSAGE_IGNORE_CONFIG_NAME_GROUP, so the user and group lists
     * share one preference name; they stay apart only through the item keys "user" and "group"
     * below.
     */
    public static final String SAVE_MESSAGE_IGNORE_CONFIG_NAME_USER  = "SAVE_MESSAGE_IGNORE_CONFIG_NAME";
    /**
     * Item keys inside the shared preference name; the user methods read and write "user", the
     * group methods "group".
     */
    public static final String SAVE_MESSAGE_IGNORE_GROUP             = "group";
    public static final String SAVE_MESSAGE_IGNORE_USER              = "user";

    /**
     * 获取用户免打扰列表
     */
    public static Observable<List<String>> getUserMessageIgnore(final long targetId)
    {
        // Observable.create defers the work, so the preference is read, and the current user id
        // looked up, on each subscription rather than when this method is called.
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {

                JsonHelper jsonHelper = new JsonHelper();

                // Preference name is the constant plus the logged-in user id, e.g. user 42 gives
                // "SAVE_MESSAGE_IGNORE_CONFIG_NAME42" with item "user", so switching accounts
                // reads a different list.
                String ss                   = SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApplication.getAppContext(),SAVE_MESSAGE_IGNORE_CONFIG_NAME_USER + GCCoreManager.getInstance().getUserInfo().getUserId(), SAVE_MESSAGE_IGNORE_USER);

                List<String> ll             = null;
                // A missing or empty stored string yields an empty list rather than null, so
                // subscribers can iterate without a null check.
                if(TextUtils.isEmpty(ss))
                {
                    subscriber.onNext(Lists.<String>newArrayList());
                }else
                {
                    try
                    {
                        // Parses the stored JSON as a string list through an unchecked cast; any
                        // parse exception falls back to an empty list, so corrupt data reads as
                        // "no ids".
                        ll = (List<String>) jsonHelper.fromJson(ss, new TypeCapture<List<String>>() {}.getType());
                    }catch (Exception e)
                    {
                        ll = Lists.newArrayList();
                    }
                    subscriber.onNext(ll);
                }
                // Reached on both branches, so each subscription emits exactly one list and then
                // completes.
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 保存用户消息免打扰
     */
    public static Observable<Boolean> saveUserMessageIgnore(final List<String> targetIds)
    {
        // The write happens only on subscription; the whole stored list is replaced by targetIds,
        // so callers must pass the complete list, not just the ids that changed.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                JsonHelper jsonHelper = new JsonHelper();

                // Serialises the ids to a JSON array string, the same form the matching get method
                // parses back.
                String ss = jsonHelper.toJson(targetIds);

                SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(),SAVE_MESSAGE_IGNORE_CONFIG_NAME_USER + GCCoreManager.getInstance().getUserInfo().getUserId(), SAVE_MESSAGE_IGNORE_USER, ss);

                // true is emitted once the write call returns; no stored value is read back to
                // confirm it.
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });


    }

    /**
     * 获取群、活动免打扰列表
     */
    public static Observable<List<String>> getGroupMessageIgnore(final long targetId)
    {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {

                JsonHelper jsonHelper = new JsonHelper();

                // Same naming scheme as the user list, but with item key "group"; the preference
                // name itself is identical to the user one for the same account.
                String ss                   = SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApplication.getAppContext(),SAVE_MESSAGE_IGNORE_CONFIG_NAME_GROUP + GCCoreManager.getInstance().getUserInfo().getUserId(), SAVE_MESSAGE_IGNORE_GROUP);

                List<String> ll             = null;
                // As with the user list, empty or missing data gives an empty list.
                if(TextUtils.isEmpty(ss))
                {
                    subscriber.onNext(Lists.<String>newArrayList());
                }else
                {
                    try
                    {
                        ll = (List<String>) jsonHelper.fromJson(ss, new TypeCapture<List<String>>() {}.getType());
                    }catch (Exception e)
                    {
                        ll = Lists.newArrayList();
                    }
                    subscriber.onNext(ll);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 保存群、活动消息免打扰
     */
    public static Observable<Boolean> saveGroupMessageIgnore(final List<String> targetIds)
    {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                JsonHelper jsonHelper = new JsonHelper();

                String ss = jsonHelper.toJson(targetIds);

                // Overwrites the whole group list for the current user under item "group", leaving
                // the "user" item untouched.
                SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(),SAVE_MESSAGE_IGNORE_CONFIG_NAME_GROUP + GCCoreManager.getInstance().getUserInfo().getUserId(), SAVE_MESSAGE_IGNORE_GROUP, ss);

                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });


    }



    /**
     * 设置/取消设置消息免打扰
     */
    public static Observable<Boolean> blockUserMessage(final long targetId,final boolean isBlock)
    {
        // POSTs a JSON body {blockUserId, isBlock} to the user-block endpoint; the same call both
        // sets and clears, chosen by isBlock.
        return RestRequest.<Object>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .addBodyParam("blockUserId", targetId)
                .addBodyParam("isBlock", isBlock)
                .bodyParamBuilderJson()
                .toJsonType(new TypeCapture<ResponseJson<Object>>(){}.getType())
                .resourceUrl(R.string.api_url_user_block_user_message)
                .netWorkParserError()
                .map(new Func1<ResponseJson<Object>, Boolean>() {
                    @Override
                    public Boolean call(ResponseJson<Object> result)
                    {
                        // The response body is not inspected: any ResponseJson that reaches this
                        // map becomes true.
                        return true;
                    }
                });
    }

    /**
     * 设置/取消设置忽略消息
     */
    public static Observable<Boolean> ignoreUserMessage(final long ignoreUserId,final boolean isIgnore)
    {
        // Same pattern as blockUserMessage but with keys ignoreUserId/isIgnore and the user-ignore
        // endpoint.
        return RestRequest.<Object>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .addBodyParam("ignoreUserId", ignoreUserId)
                .addBodyParam("isIgnore", isIgnore)
                .bodyParamBuilderJson()
                .toJsonType(new TypeCapture<ResponseJson<Object>>(){}.getType())
                .resourceUrl(R.string.api_url_user_ignore_user_message)
                .netWorkParserError()
                .map(new Func1<ResponseJson<Object>, Boolean>() {
                    @Override
                    public Boolean call(ResponseJson<Object> result)
                    {
                        return true;
                    }
                });
    }

    /**
     * 获取设置了免打扰的列表
     */
    public static Observable<List<Long>> getBlockMessageList()
    {
        // No body params are added, so the request carries no JSON body, only the endpoint; the
        // response data is read as a list of Long ids.
        return RestRequest.<List<Long>>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeCapture<ResponseJson<List<Long>>>(){}.getType())
                .resourceUrl(R.string.api_url_block_message_list)
                .netWorkParserError()
                .map(new Func1<ResponseJson<List<Long>>, List<Long>>() {
                    @Override
                    public List<Long> call(ResponseJson<List<Long>> listResponseJson)
                    {
                        // A null data field becomes an empty list, so a server reply with no data
                        // reads as "nothing blocked".
                        return listResponseJson.getData() == null ? Lists.<Long>newArrayList() : listResponseJson.getData();
                    }
                });
    }

    /**
     * 获取设置了消息忽略的列表
     */
    public static Observable<List<Long>> getIgnoreMessageList()
    {
        return RestRequest.<List<Long>>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeCapture<ResponseJson<List<Long>>>(){}.getType())
                .resourceUrl(R.string.api_url_ignore_message_list)
                .netWorkParserError()
                .map(new Func1<ResponseJson<List<Long>>, List<Long>>() {
                    @Override
                    public List<Long> call(ResponseJson<List<Long>> listResponseJson)
                    {
                        // Same null-to-empty rule as getBlockMessageList.
                        return listResponseJson.getData() == null ? Lists.<Long>newArrayList() : listResponseJson.getData();
                    }
                });
    }

    /**
     * 设置/取消设置消息免打扰
     */
    public static Observable<Boolean> blockGroupMessage(final long groupTableId,final boolean isBlock)
    {
        // Group endpoints use body keys "groupId" and "block", unlike the user endpoint's
        // "blockUserId"/"isBlock".
        return RestRequest.<Object>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .addBodyParam("groupId", groupTableId)
                .addBodyParam("block", isBlock)
                .bodyParamBuilderJson()
                .toJsonType(new TypeCapture<ResponseJson<Object>>(){}.getType())
                .resourceUrl(R.string.api_url_group_block_message)
                .netWorkParserError()
                .map(new Func1<ResponseJson<Object>, Boolean>() {
                    @Override
                    public Boolean call(ResponseJson<Object> result)
                    {
                        return true;
                    }
                });
    }

    /**
     * 设置/取消设置忽略消息
     */
    public static Observable<Boolean> ignoreGroupMessage(final long groupTableId,final boolean isIgnore)
    {
        // Body keys here are "groupId" and "ignore", sent to the group-ignore endpoint.
        return RestRequest.<Object>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .addBodyParam("groupId", groupTableId)
                .addBodyParam("ignore", isIgnore)
                .bodyParamBuilderJson()
                .toJsonType(new TypeCapture<ResponseJson<Object>>(){}.getType())
                .resourceUrl(R.string.api_url_group_ignore_message)
                .netWorkParserError()
                .map(new Func1<ResponseJson<Object>, Boolean>() {
                    @Override
                    public Boolean call(ResponseJson<Object> result)
                    {
                        return true;
                    }
                });
    }

    /**
     * 设置/取消设置活动消息免打扰
     */
    public static Observable<Boolean> blockActivityMessage(final long groupTableId,final boolean isBlock)
    {
        // Sends the same body as blockGroupMessage; only the endpoint differs, which decides
        // whether the id is treated as an activity.
        return RestRequest.<Object>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .addBodyParam("groupId", groupTableId)
                .addBodyParam("block", isBlock)
                .bodyParamBuilderJson()
                .toJsonType(new TypeCapture<ResponseJson<Object>>(){}.getType())
                .resourceUrl(R.string.api_url_activity_block_message)
                .netWorkParserError()
                .map(new Func1<ResponseJson<Object>, Boolean>() {
                    @Override
                    public Boolean call(ResponseJson<Object> result)
                    {
                        return true;
                    }
                });
    }

    /**
     * 设置/取消设置忽略消息
     */
    public static Observable<Boolean> ignoreActivityMessage(final long groupTableId,final boolean isIgnore)
    {
        // Same body as ignoreGroupMessage, sent to the activity-ignore endpoint.
        return RestRequest.<Object>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .addBodyParam("groupId", groupTableId)
                .addBodyParam("ignore", isIgnore)
                .bodyParamBuilderJson()
                .toJsonType(new TypeCapture<ResponseJson<Object>>(){}.getType())
                .resourceUrl(R.string.api_url_activity_ignore_message)
                .netWorkParserError()
                .map(new Func1<ResponseJson<Object>, Boolean>() {
                    @Override
                    public Boolean call(ResponseJson<Object> result)
                    {
                        // As with the other toggles, any parsed response maps to true.
                        return true;
                    }
                });
    }

}
