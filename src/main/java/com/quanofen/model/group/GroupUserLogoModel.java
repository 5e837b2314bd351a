/*
 * Loads group members' avatar and nickname records, reading the local cache first and calling the
 * server only for members whose cached record is missing, unreadable or more than a day old. Each
 * lookup builds a RestRequest that may hold cached entities as data, a JSON body naming the users
 * to fetch, or both. The public getters pass any cached data to the caller's action on the main
 * thread, then run the network call, turn a null response into an empty list and write the fetched
 * entries back to the cache. The nickname methods update the server first, then the cache, then
 * post an event, while the local-only updates skip the server.
 */
package com.quanofen.model.group;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.db.OperateCache;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.info.UserCache;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.main.R;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.model.BaseModel;
import com.quanofen.model.entity.event.ChatGroupUserLogoEvent;
import com.quanofen.model.entity.group.GroupLogoEntity;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;

/**
 * 群用户头像 和昵称信息接口
 */
public class GroupUserLogoModel extends BaseModel{

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, so a cached record counts as stale once its UpdateTime
     * is more than 24 hours in the past.
     */
    private static final long UPDATE_TIME = 1000 * 60 * 60 * 24;

    /**
     * 接口，获取群聊中的群用户的信息
     */
    private static Func3<Long, String, Long, RestRequest<List<GroupLogoEntity>>> getGroupInfo() {
        // Only the first cached row is used. There are three outcomes: a fresh record gives data
        // with no body, a stale record gives data plus a body, and a missing or unparseable record
        // gives only a body.
        return (Long groupId,String easeId,Long userId) -> {
            OperateCache operateCache = new OperateCache();// 数据库操作对象
            List<UserCache> selectUserCaches = operateCache.selectGroupLogoQuery(groupId, easeId,userId);
            if (selectUserCaches != null && selectUserCaches.size() > 0) {
                UserCache userCache = selectUserCaches.get(0);
                GroupLogoEntity e = GroupLogoEntity.Build(userCache.JsonObjectData);
                if (e != null) {
                    // Example: a record updated 25 hours ago fails this test, so the server is
                    // asked again, but the stale entity is still attached as data for immediate
                    // display.
                    if (userCache.UpdateTime + UPDATE_TIME < System.currentTimeMillis()) {
                        return getRestRequest(groupId, easeId)
                                .addBodyParam("userIds", Lists.newArrayList(userId)).bodyParamBuilderJson()
                                .setData(Lists.newArrayList(e));
                    } else {
                        // No body params are added here, so the public getter reads this as
                        // nothing to fetch.
                        return RestRequest.<List<GroupLogoEntity>>Builder().setData(Lists.newArrayList(e));
                    }
                } else {
                    return getRestRequest(groupId, easeId)
                            .addBodyParam("userIds", Lists.newArrayList(userId)).bodyParamBuilderJson();
                }
            } else {
                return getRestRequest(groupId, easeId)
                        .addBodyParam("userIds", Lists.newArrayList(userId)).bodyParamBuilderJson();
            }

        };
    }

    /**
     * Batch form of getGroupInfo. The ids to fetch start as the full deduplicated list and shrink
     * as fresh cache hits are found.
     */
    private static Func3<Long, String, List<Long>, RestRequest<List<GroupLogoEntity>>> getGroupInfos() {
        return (Long groupId, String easeId, List<Long> userId) -> {
            OperateCache operateCache = new OperateCache();// 数据库操作对象
            List<GroupLogoEntity> selectUserCaches=Lists.newArrayList();
            List<Long> user=Lists.newArrayList();
            if (userId == null) {
                userId = Lists.newArrayList();
            }

            //去除重复的用户
            for(Long l:userId){
                // Order is kept while repeats are dropped. For example, [5, 7, 5] becomes [5, 7].
                if(!user.contains(l))
                    user.add(l);
            }

            List<UserCache> userCaches = operateCache.selectGroupLogoQuery(groupId,easeId, user);
            if (userCaches != null && userCaches.size() > 0) {
                for (UserCache temp:userCaches){
                    GroupLogoEntity e = GroupLogoEntity.Build(temp.JsonObjectData);
                    if (e!=null) {
                        // Stale entries stay in the fetch list, but their cached entity is still
                        // returned below, so the caller sees old values first.
                        if (temp.UpdateTime + UPDATE_TIME >= System.currentTimeMillis()) {
                            // Boxing picks remove(Object), so the id is removed by value rather
                            // than being used as an index.
                            user.remove(Long.valueOf(temp.UserId));
                        }
                        selectUserCaches.add(e);
                    }
                }
            }
            // Stays null when there is nothing to fetch and nothing cached, for example when
            // userIds is null or empty.
            RestRequest<List<GroupLogoEntity>> _return = null;
            if (user.size() > 0) {
                _return = getRestRequest(groupId, easeId)
                        .addBodyParam("userIds", user).bodyParamBuilderJson();
            }
            if (selectUserCaches.size() > 0) {
                // All requested users were fresh in the cache, so a bare request is built just to
                // carry the data.
                if (_return == null)
                    _return = RestRequest.Builder();

                _return.setData(selectUserCaches);
            }

            return _return;
        };
    }

    /**
     * The three just() sources emit once each, so combineLatest calls getGroupInfo exactly once
     * with groupId, easeId and userId.
     */
    public static Observable<List<GroupLogoEntity>> getGroupUserLogo(long groupId,String easeId,long userId,Action1<List<GroupLogoEntity>> action) {
        return Observable.combineLatest(Observable.just(groupId), Observable.just(easeId), Observable.just(userId), getGroupInfo())
                .doOnNext((r)->{
                    // Cached values reach the action on the main thread before the network call
                    // starts, so the UI can show them right away.
                    if (r.getData() != null) {
                        Observable.just(r.getData())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(action);
                    }
                })
                .map((r)->{
                    // A request without body params has nothing to fetch. The stream then ends in
                    // onError with ERROR_NOT_UPDATE, so subscribers must treat that code as a
                    // normal cache-only result.
                    if (r.getBodyParam() == null) {
                        throw new GCResultException(ResultCode.ERROR_NOT_UPDATE);
                    } else {
                        return r.netWorkParserError();
                    }
                })
                .map((r)->r.toBlocking().single())
                .map((r)->{
                    // Null responses and null data both become an empty list, so saveGroupLogo and
                    // the subscriber always get a non-null list.
                    if (r == null) {
                        return Lists.<GroupLogoEntity>newArrayList();
                    } else {
                        if(r.getData()==null) {
                            return Lists.<GroupLogoEntity>newArrayList();
                        } else {
                            return r.getData();
                        }
                    }
                })
                .doOnNext(saveGroupLogo());
    }

    /**
     * Same pipeline as the single-user getter, but driven by getGroupInfos, so only stale or
     * missing users are sent to the server.
     */
    public static Observable<List<GroupLogoEntity>> getGroupUserLogo(long groupId,String easeId,List<Long> userIds,Action1<List<GroupLogoEntity>> action) {
        return Observable.combineLatest(Observable.just(groupId), Observable.just(easeId), Observable.just(userIds), getGroupInfos())
                .doOnNext((r)->{
                    if (r.getData() != null) {
                        Observable.just(r.getData())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(action);
                    }
                })
                .map((r)->{
                    if (r.getBodyParam() == null) {
                        throw new GCResultException(ResultCode.ERROR_NOT_UPDATE);
                    } else {
                        return r.netWorkParserError();
                    }
                })
                .map((r)->r.toBlocking().single())
                .map((r)->{
                    if (r == null) {
                        return Lists.<GroupLogoEntity>newArrayList();
                    } else {
                        if(r.getData()==null) {
                            return Lists.<GroupLogoEntity>newArrayList();
                        } else {
                            return r.getData();
                        }
                    }
                })
                .doOnNext(saveGroupLogo());
    }

    /**
     * Builds the shared POST for the card-info endpoint. Callers add userIds and then call
     * bodyParamBuilderJson.
     */
    private static RestRequest<List<GroupLogoEntity>> getRestRequest(long groupId,String easeId) {
        RestRequest<List<GroupLogoEntity>> _return =
                RestRequest.<List<GroupLogoEntity>>Builder()
                        .restType(RestRequestType.URL)
                        .methodType(RestMethodEnum.POST_DATA)
                        .toJsonType(new TypeToken<ResponseJson<List<GroupLogoEntity>>>() {}.getType())
                        .resourceUrl(R.string.api_url_group_get_cardInfo);

        // easeId takes priority, and groupId is sent only when easeId is null or empty.
        if (!TextUtils.isEmpty(easeId)) {
            _return.addBodyParam("easeGroupId",easeId);
        } else {
            _return.addBodyParam("groupId",groupId);
        }
        return _return;
    }

    /**
     * Runs only on lists that passed the network step, so cache-only results are not written back.
     */
    private static Action1<List<GroupLogoEntity>> saveGroupLogo() {
        return (r)-> {
            OperateCache operateCache = new OperateCache();// 数据库操作对象
            operateCache.updateGroupLogo(UserCache.toGroupLogoUserCacheList(r));
        };
    }

    /**
     * 活动群修改昵称接口
     */
    public static Observable<Boolean> updateActivityNickname(long groupId,String nickname) {
        // After the server accepts the nickname, the current user's cached nickname is updated
        // with a null easeId. A ChatGroupUserLogoEvent is then posted so listeners can refresh.
        return RestRequest.Builder().restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .resourceUrl(R.string.api_url_activity_update_nickname)
                .addBodyParam("groupId",groupId)
                .addBodyParam("nickname",nickname)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(r->{
                    // 在数据库更新
                    long userId = GCCoreManager.getInstance().getUserInfo().getUserId();
                    new OperateCache().updateGroupNickname(groupId, null, userId, nickname);
                    // The empty error handler swallows any failure from posting the event, so the
                    // method still returns true.
                    Observable.just(ChatGroupUserLogoEvent.Build(groupId,null,userId))
                            .subscribe(e-> EventBusUtil.getInitialize().post(e), e->{});
                    return true;
                });
    }

    /**
     * 普通群修改昵称接口
     */
    public static Observable<Boolean> updateGroupNickname(long groupId,String nickname) {
        // Same flow as updateActivityNickname; only the resource URL differs.
        return RestRequest.Builder().restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .resourceUrl(R.string.api_url_group_update_nickname)
                .addBodyParam("groupId",groupId)
                .addBodyParam("nickname",nickname)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(r->{
                    // 在数据库更新
                    long userId = GCCoreManager.getInstance().getUserInfo().getUserId();
                    new OperateCache().updateGroupNickname(groupId, null, userId, nickname);
                    Observable.just(ChatGroupUserLogoEvent.Build(groupId, null, userId))
                            .subscribe(e-> EventBusUtil.getInitialize().post(e), e->{});
                    return true;
                });
    }

    /**
     * Local-only change with no server call. The cache write runs on a new thread, and the single
     * true value is delivered on the main thread.
     */
    public static Observable<Boolean> updateGroupUserLogo(long groupId,String easeId,String logoUrl) {
        return Observable.<Boolean>create(subscriber -> {
            // 在数据库更新
            new OperateCache().updateGroupUserLogo(groupId, easeId, logoUrl);
            subscriber.onNext(true);
            subscriber.onCompleted();
        })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Local-only nickname change for any user, with the same threading as updateGroupUserLogo. The
     * emitted value is always true.
     */
    public static Observable<Boolean> updateGroupUserNickname(long groupId,String easeId,long userId,String nickName) {
        return Observable.<Boolean>create(subscriber -> {
            // 在数据库更新
            new OperateCache().updateGroupNickname(groupId, easeId, userId,nickName);
            subscriber.onNext(true);
            subscriber.onCompleted();
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
