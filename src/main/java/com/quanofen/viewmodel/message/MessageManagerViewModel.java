/*
 * Keeps the Easemob chat client's notification mute lists for users, activity groups and merchant
 * groups in step with the server's ignore settings. Each public ignore method sends a
 * MessageManagerModel request through BaseViewModel.subscribe. On success a private helper
 * rebuilds the mute list, writes it into EMChatOptions and saves it through MessageManagerModel.
 * On completion the matching group list is reloaded from GCCoreManager before the caller's
 * completed action runs. Muted groups are rebuilt each time from the ignore flags on
 * GCCoreManager's cached lists, while muted users live in ignoreUserList, which init or
 * ignoreUserMessage must load from the server before ignoreUser edits it.
 */
package com.quanofen.viewmodel.message;

import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.model.MessageManagerModel;
import com.quanofen.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.functions.Action0;
import rx.functions.Action1;

public class MessageManagerViewModel extends BaseViewModel {

    public MessageManagerViewModel(Object context)
    {
        super(context);
    }

    /**
     * User ids with muted messages. Every getIgnoreMessageList result replaces it wholesale, and
     * ignoreUser edits it in place between those loads.
     */
    private List<Long> ignoreUserList = Lists.newArrayList();


    /**
     * 获取目标环信ID
     */
    private String getIgnoreActivityEMId(long targetId) {

        List<UIActivityEntity> activityGroupEntityList = GCCoreManager.getInstance().getActivityList();

        if (activityGroupEntityList != null && activityGroupEntityList.size() >  0) {
            // The loop runs over a local copy rather than over the list held by GCCoreManager.
            List<UIActivityEntity> activityList = Lists.newArrayList();
            activityList.addAll(activityGroupEntityList);
            for (UIActivityEntity entiry : activityList) {
                if (targetId == entiry.getId()) {
                    return entiry.getEaseGroupId();
                }
            }
        }
        // An empty string means no activity matched; callers test it with TextUtils.isEmpty and
        // then skip the add or remove, but still write and save the list.
        return "";
    }

    /**
     * Same lookup as getIgnoreActivityEMId, but searches the merchant group list from
     * getGroupList.
     */
    private String getIgnoreGroupEMId(long targetId) {

        List<ActivityGroupEntity> activityGroupEntityList = GCCoreManager.getInstance().getGroupList();

        if (activityGroupEntityList != null && activityGroupEntityList.size() > 0) {
            List<ActivityGroupEntity> activityList = Lists.newArrayList();
            activityList.addAll(activityGroupEntityList);
            for (ActivityGroupEntity entiry : activityList) {
                if (targetId == entiry.getId()) {
                    return entiry.getEaseGroupId();
                }
            }
        }
        return "";
    }

    /**
     * Returns a new list of Easemob group ids whose entities have the ignore flag set, taken from
     * both cached lists and deduplicated. For example, an ignored activity and an ignored group
     * that share id "g1" add "g1" only once. Callers may modify the result freely.
     */
    private List<String> getIgnoreGroupList() {
        List<String> easeGroupList = Lists.newArrayList();
        List<UIActivityEntity> activityGroupEntityList = GCCoreManager.getInstance().getActivityList();

        if (activityGroupEntityList != null && activityGroupEntityList.size() > 0) {
            List<UIActivityEntity> activityList = Lists.newArrayList();
            activityList.addAll(activityGroupEntityList);
            for (UIActivityEntity entiry : activityList) {
                if(entiry.ignore && !easeGroupList.contains(entiry.getEaseGroupId()))easeGroupList.add(entiry.getEaseGroupId());
            }
        }

        List<ActivityGroupEntity> groupGroupEntityList = GCCoreManager.getInstance().getGroupList();

        if (groupGroupEntityList != null && groupGroupEntityList.size() > 0) {
            List<ActivityGroupEntity> activityList = Lists.newArrayList();
            activityList.addAll(groupGroupEntityList);
            for (ActivityGroupEntity entiry : activityList) {
                if(entiry.ignore && !easeGroupList.contains(entiry.getEaseGroupId()))easeGroupList.add(entiry.getEaseGroupId());
            }
        }

        return easeGroupList;
    }

    /**
     * 屏蔽 取消屏蔽 活动
     * @param isBlock   屏蔽状态
     */
    private void ignoreActivity(long targetId , boolean isBlock) {

        // A non-positive id does nothing at all: the chat options are not changed and nothing is
        // saved.
        if(targetId > 0) {
            // The list starts from the cached ignore flags. The cache is reloaded only later, in
            // ignoreActivityMessage's completion handler, so the target's own id is added or
            // removed by hand here.
            List<String> ignoreList = getIgnoreGroupList();

            String easemobId = getIgnoreActivityEMId(targetId);
            if (!TextUtils.isEmpty(easemobId)) {

                //已经存在 且是取消 屏蔽
                if (ignoreList.contains(easemobId) && !isBlock) {
                    ignoreList.remove(easemobId);
                }
                //不存在 且是 屏蔽行为
                else if (!ignoreList.contains(easemobId) && isBlock) {
                    ignoreList.add(easemobId);
                }
            }
            // Options are read, changed and written back as one object, so the other settings on
            // it are carried over.
            EMChatOptions eMChatOptions = EMChatManager.getInstance().getChatOptions();
            eMChatOptions.setGroupsOfNotificationDisabled(ignoreList);
            EMChatManager.getInstance().setChatOptions(eMChatOptions);

            // The save is subscribed without handlers, so this method neither waits for the result
            // nor sees it.
            MessageManagerModel.saveGroupMessageIgnore(ignoreList).subscribe();
        }
    }

    /**
     * 屏蔽 取消屏蔽 商家群组
     * @param isBlock   屏蔽状态
     */
    private void ignoreGroup(long targetId , boolean isBlock) {

        // Same steps as ignoreActivity, except that the target is looked up in the merchant group
        // list. The starting list still covers both kinds, so the full combined list is written
        // and saved.
        if(targetId > 0) {
            List<String> ignoreList = getIgnoreGroupList();

            String easemobId = getIgnoreGroupEMId(targetId);
            if (!TextUtils.isEmpty(easemobId)) {

                //已经存在 且是取消 屏蔽
                if (ignoreList.contains(easemobId) && !isBlock) {
                    ignoreList.remove(easemobId);
                }
                //不存在 且是 屏蔽行为
                else if (!ignoreList.contains(easemobId) && isBlock) {
                    ignoreList.add(easemobId);
                }
            }
            EMChatOptions eMChatOptions = EMChatManager.getInstance().getChatOptions();
            eMChatOptions.setGroupsOfNotificationDisabled(ignoreList);
            EMChatManager.getInstance().setChatOptions(eMChatOptions);

            MessageManagerModel.saveGroupMessageIgnore(ignoreList).subscribe();
        }
    }

    /**
     * 屏蔽 取消屏蔽 用户
     * @param isBlock   屏蔽状态
     */
    private void ignoreUser(long targetId , boolean isBlock) {

        // Unlike the group methods, this edits the ignoreUserList field, so the field must already
        // hold the server's list; ignoreUserMessage loads it before this runs.
        if(targetId > 0) {

            //已经存在 且是取消 屏蔽
            if(ignoreUserList.contains(targetId) && !isBlock){
                // Removes the boxed id by value.
                ignoreUserList.remove(Long.valueOf(targetId));
            }
            //不存在 且是 屏蔽行为
            else if (!ignoreUserList.contains(targetId) && isBlock) {
                ignoreUserList.add(targetId);
            }

            EMChatOptions eMChatOptions = EMChatManager.getInstance().getChatOptions();
            // The same converted list, without nulls or duplicates, is both written to the options
            // and saved.
            List<String> v = toList(ignoreUserList);
            eMChatOptions.setUsersOfNotificationDisabled(v);
            EMChatManager.getInstance().setChatOptions(eMChatOptions);

            MessageManagerModel.saveUserMessageIgnore(v).subscribe();
        }
    }


    /**
     * Needs no instance. combineLatest emits only after both server lists have emitted, and again
     * whenever either emits later. Each emission overwrites both mute lists and yields true. If
     * either source errors, the combined stream errors.
     */
    public static Observable<Boolean> setServiceSetting(long userId) {
        return Observable.combineLatest(MessageManagerModel.getUserMessageIgnore(userId),
                MessageManagerModel.getGroupMessageIgnore(userId),(v,v2) -> {
                    EMChatOptions eMChatOptions = EMChatManager.getInstance().getChatOptions();
                    eMChatOptions.setUsersOfNotificationDisabled(v);
                    eMChatOptions.setGroupsOfNotificationDisabled(v2);
                    EMChatManager.getInstance().setChatOptions(eMChatOptions);
                    return true;
                });
    }

    /**
     * A null or empty input gives a new empty list. Null ids are skipped and duplicates collapse,
     * e.g. [5, null, 5, 7] becomes ["5", "7"].
     */
    private List<String> toList(List<Long> ids) {
        List<String> ret = Lists.newArrayList();
        if(ids == null || ids.size() == 0) return ret;
        for(Long id:ids) {
            if(id != null) {
                String idString = String.valueOf(id);
                if(!ret.contains(idString)) ret.add(idString);
            }
        }
        return ret;
    }

    /**
     * Sends only the server request and ignores its items; local Easemob options and cached lists
     * are left as they are.
     */
    @Deprecated
    public void blockActivityMessage(long activityId, boolean isBlock,Action1<Throwable> error, Action0 completed) {
        subscribe(MessageManagerModel.ignoreActivityMessage(activityId, isBlock),
                v -> {},
                error,
                completed);
    }
    /**
     * Like blockActivityMessage, this leaves the local mute settings untouched.
     */
    @Deprecated
    public void blockGroupMessage(long groupId, boolean isBlock,Action1<Throwable> error, Action0 completed) {
        // Calls ignoreGroupMessage with the group id.
        subscribe(MessageManagerModel.ignoreGroupMessage(groupId, isBlock),
                v -> {},
                error,
                completed);
    }

    /**
     * Uses the model's blockUserMessage rather than ignoreUserMessage, and changes nothing
     * locally.
     */
    @Deprecated
    public void blockUserMessage(long userId, boolean isBlock,Action1<Throwable> error, Action0 completed) {
        subscribe(MessageManagerModel.blockUserMessage(userId,isBlock),
                v -> {},
                error,
                completed);
    }

    /**
     * An error from the server request goes to error and skips the reload. After the request
     * completes, the activity list is reloaded so the cached ignore flags match the server. The
     * caller's completed runs only after that reload ends, and a reload failure is reported
     * through error instead.
     */
    public void ignoreActivityMessage(long activityId, boolean isBlock,Action1<Throwable> error, Action0 completed) {
        subscribe(MessageManagerModel.ignoreActivityMessage(activityId, isBlock),
                v -> ignoreActivity(activityId,isBlock),
                error,
                () -> {
                    GCCoreManager.getInstance().GetActivityMyEntryGroupList(new Observer<ArrayList<UIActivityEntity>>() {
                        @Override
                        public void onCompleted() {
                            // Calls completed through a one-item observable whose item and error
                            // are ignored.
                            Observable.just("").subscribe(k->{},p->{},completed);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Passes the reload failure to the caller's error action.
                            Observable.just(e).subscribe(error);
                        }

                        // The reloaded items are not used here; only completion or failure
                        // matters.
                        @Override
                        public void onNext(ArrayList<UIActivityEntity> uiActivityEntities) {

                        }
                    }).Execute();
                });
    }
    /**
     * Mirrors ignoreActivityMessage for merchant groups, reloading the merchant group list before
     * calling completed.
     */
    public void ignoreGroupMessage(long groupId, boolean isBlock,Action1<Throwable> error, Action0 completed) {
        subscribe(MessageManagerModel.ignoreGroupMessage(groupId, isBlock),
                v -> ignoreGroup(groupId,isBlock),
                error,
                () -> {
                    GCCoreManager.getInstance().GetGroupMyEntryGroupList(new Observer<ArrayList<ActivityGroupEntity>>() {
                        @Override
                        public void onCompleted() {
                            Observable.just("").subscribe(k->{},p->{},completed);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Observable.just(e).subscribe(error);
                        }

                        @Override
                        public void onNext(ArrayList<ActivityGroupEntity> activityGroupEntities) {

                        }
                    }).Execute();
                });
    }
    /**
     * Runs three steps in a chain: load the server's user ignore list, send the change, then load
     * the list again. Each step's errors go to error. The outer subscribe passes no completed
     * action, so the caller's completed fires only from the final reload.
     */
    public void ignoreUserMessage(long userId, boolean isBlock,Action1<Throwable> error, Action0 completed) {
        subscribe(MessageManagerModel.getIgnoreMessageList(),
                v -> {
                    // Clearing first makes the field hold exactly the server's list before
                    // ignoreUser edits it.
                    ignoreUserList.clear();
                    ignoreUserList.addAll(v);

                    subscribe(MessageManagerModel.ignoreUserMessage(userId, isBlock),
                            k -> ignoreUser(userId,isBlock),
                            error,
                            () -> {
                                //重新获取屏蔽列表
                                subscribe(MessageManagerModel.getIgnoreMessageList(),
                                        p -> {
                                            // The reload replaces the local edit with the server's
                                            // current list.
                                            ignoreUserList.clear();
                                            ignoreUserList.addAll(p);
                                        },
                                        error,
                                        completed);
                            });

                    }
                ,
                error);

    }
    /**
     * Loads the user list, writes both mute lists into the Easemob options and saves both. The
     * group list comes from GCCoreManager's cached flags, so if those lists are null or empty, the
     * group mute list is set to empty.
     */
    public void init(Action1<Throwable> error, Action0 completed) {
        subscribe(MessageManagerModel.getIgnoreMessageList(),
                v -> {
                    ignoreUserList.clear();
                    ignoreUserList.addAll(v);
                    EMChatOptions eMChatOptions = EMChatManager.getInstance().getChatOptions();
                    List<String> ids = toList(ignoreUserList);
                    eMChatOptions.setUsersOfNotificationDisabled(ids);

                    List<String> easeGroupIds = getIgnoreGroupList();
                    eMChatOptions.setGroupsOfNotificationDisabled(easeGroupIds);
                    EMChatManager.getInstance().setChatOptions(eMChatOptions);
                    MessageManagerModel.saveUserMessageIgnore(ids).subscribe();
                    MessageManagerModel.saveGroupMessageIgnore(easeGroupIds).subscribe();
                },
                error,
                completed);
    }

}
