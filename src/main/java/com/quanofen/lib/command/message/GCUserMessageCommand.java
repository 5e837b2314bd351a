/*
 * Routes group, activity-group and friend events, chosen by a numeric type code, to one of two
 * kinds of work. Some go to conversation-removal or friend-list commands obtained from
 * GCCoreManager. The rest go to private helpers that each run one database combiner. Each helper
 * joins its arguments with Observable.just and combineLatest, works on a new thread and observes
 * on the Android main thread, then reports through IBCallback.call, normally with the original
 * type and a null value. The public methods return as soon as the work starts, so callers must
 * wait for the callback. Shared values from GCCoreManager and ParaAndroidConfig are read at call
 * time, before the background work begins.
 */
package com.quanofen.lib.command.message;

import com.quanofen.lib.Observable.savedb.SaveDBEMActivityGroupMessage;
import com.quanofen.lib.Observable.savedb.SaveDBEMGroupMessage;
import com.quanofen.lib.Observable.savedb.SaveDBEMMessage;
import com.quanofen.lib.Observable.savedb.UpdateDBEMActivityGroup;
import com.quanofen.lib.Observable.savedb.UpdateDBEMGroup;
import com.quanofen.lib.Observable.savedb.UpdateDBInitBaseUserInfoMap;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.message.ActivityGroupEntity;
import com.quanofen.lib.message.FriendEntity;
import com.quanofen.lib.message.GroupEntity;
import com.quanofen.lib.userinterface.IBCallback;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Has only static members and keeps no state. The private helpers each wrap exactly one database
 * combiner.
 */
public class GCUserMessageCommand{

    /**
     * Dispatches activity-group events, which use 4xx codes, and mirrors setGroupEntity's 3xx
     * handling.
     */
    public static void setActivityGroupEntity(final GroupEntity entity,final int type, final IBCallback iCallback)
    {
        // Most branches start asynchronous work and return before it finishes. For the database
        // helpers, iCallback fires later on the main thread.
        switch (type)
        {
            /*退出群或被踢出群*/
            case 471:
            // Types 471 and 472 both run GetEMActivityRemove with 400 and the group and user ids.
            // The observer calls back with (type, null) on completion and on error alike, so the
            // caller hears back however the removal ends.
            case 472:
                /*删除会话*/
                GCCoreManager.getInstance().GetEMActivityRemove(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        if (iCallback != null) {
                            iCallback.call(type, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (iCallback != null) {
                            iCallback.call(type, null);
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                },400,entity.getGroupId(),entity.getUserId()).Execute();
                break;
            /*新加入群或群邀请确定*/
            case 470:
                // Type 470 writes through saveDBGroup, the same helper setGroupEntity uses for 370
                // and 350. Type 450 below goes to the activity-group writer, and type 400 passes
                // groupType 2 to setDBGroup.
                saveDBGroup(entity, type,iCallback);
                break;
            /*新群主*/
            case 450:
                /*保存群及组信息*/
                saveDBActivityGroup(entity, type,iCallback);
                break;
            /*修改群信息*/
            case 400:
                /*保存群及组信息*/
                setDBGroup(entity, type,2,iCallback);
                break;
            /*新群友或被群邀请确定*/
            case 453:
            {
                // Type 453 takes the nickname and logo from the group entity but the id from
                // getJoinUserId. It then calls setDBFriend with type 0 and isNIRI false, so the
                // callback receives 0 rather than 453.
                FriendEntity entity1 = new FriendEntity();
                entity1.setNickname(entity.getUserNickname());
                entity1.setLogo(entity.getUserLogo());
                entity1.setUserId(entity.getJoinUserId());
                setDBFriend(entity1, 0,false, iCallback);
            }
                break;
            /*群解散*/
            case 411:
            {
                // The conversation is removed only when the group's admin id equals the signed-in
                // user's id. Otherwise this case starts nothing and iCallback is not called.
                if (entity.getAdminUserId() == GCCoreManager.getInstance().getUserInfo().getUserId()) {
                /*删除会话*/
                    GCCoreManager.getInstance().GetEMActivityRemove(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {
                            if (iCallback != null) {
                                iCallback.call(type, null);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (iCallback != null) {
                                iCallback.call(type, null);
                            }
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                        }
                    }, 400, entity.getGroupId(), entity.getUserId()).Execute();
                }
            }
            break;
            default:
                // Unrecognised types are reported straight back on the calling thread, with no
                // asynchronous work.
                if (iCallback != null) {
                    iCallback.call(type, null);
                }
        }
    }

    /**
     * Static synchronized locks on the class, but only for the dispatch itself. The helpers return
     * right after subscribing, so the background writes are not covered by the lock.
     */
    public static synchronized void setGroupEntity(final GroupEntity entity,final int type, final IBCallback iCallback)
    {
        switch (type)
        {
            /*退出群或被踢出群*/
            case 371:
            // Types 371 and 372 run GetEMGroupRemove with 300 and the group and user ids.
            // Completion and error both call back with (type, null).
            case 372:
                /*删除会话*/
                GCCoreManager.getInstance().GetEMGroupRemove(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        if (iCallback != null) {
                            iCallback.call(type, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (iCallback != null) {
                            iCallback.call(type, null);
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                },300,entity.getGroupId(),entity.getUserId()).Execute();
                break;
            /*新加入群或群邀请确定*/
            case 370:
                // Here the new-owner type 350 also goes to saveDBGroup. Type 300 below passes
                // groupType 1 to setDBGroup, where the activity path passes 2.
                saveDBGroup(entity, type,iCallback);
                break;
            /*新群主*/
            case 350:
                /*保存群及组信息*/
                saveDBGroup(entity, type,iCallback);
                break;
            /*修改群信息*/
            case 300:
                /*保存群及组信息*/
                setDBGroup(entity, type,1,iCallback);
                break;
            /*新群友或被群邀请确定*/
            case 353:
            {
                // Type 353 builds a FriendEntity the same way 453 does, and reports type 0 through
                // setDBFriend instead of 353.
                FriendEntity entity1 = new FriendEntity();
                entity1.setNickname(entity.getUserNickname());
                entity1.setLogo(entity.getUserLogo());
                entity1.setUserId(entity.getJoinUserId());
                setDBFriend(entity1, 0,false, iCallback);
            }
                break;
            /*群解散*/
            case 311:
            {
                // Same admin check as type 411: unless the signed-in user is the admin, nothing
                // runs and no callback follows.
                if (entity.getAdminUserId() == GCCoreManager.getInstance().getUserInfo().getUserId()) {
                /*删除会话*/
                    GCCoreManager.getInstance().GetEMGroupRemove(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {
                            if (iCallback != null) {
                                iCallback.call(type, null);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (iCallback != null) {
                                iCallback.call(type, null);
                            }
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                        }
                    }, 300, entity.getGroupId(), entity.getUserId()).Execute();
                }
            }
                break;
            default:
                if (iCallback != null) {
                    iCallback.call(type, null);
                }
        }
    }

    /**
     * Sends the entity, the type and the current user id, read from ParaAndroidConfig at call
     * time, to SaveDBEMGroupMessage. The callback fires only from onCompleted, after the
     * combiner's single result; onNext ignores the Boolean.
     */
    private static synchronized void saveDBGroup(final GroupEntity entity,final int type, final IBCallback incallback)
    {
        Observable.combineLatest(Observable.just(entity),
                Observable.just(type),
                Observable.just(ParaAndroidConfig.getUserId()),
                new SaveDBEMGroupMessage())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        if (incallback != null) {
                            incallback.call(type,null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        /*错误没有回调*/

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                });
    }

    /**
     * Same shape as saveDBGroup, but the combiner is SaveDBEMActivityGroupMessage. It is reached
     * from type 450.
     */
    private static synchronized void saveDBActivityGroup(final GroupEntity entity,final int type, final IBCallback incallback)
    {
        Observable.combineLatest(Observable.just(entity),
                Observable.just(type),
                Observable.just(ParaAndroidConfig.getUserId()),
                new SaveDBEMActivityGroupMessage())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        if (incallback != null) {
                            incallback.call(type,null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        /*错误没有回调*/

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                });
    }

    /**
     * The combiner gets the entity, the group logo held by GCCoreManager when this is called, and
     * groupType. The type code is not sent to UpdateDBEMGroup; it only travels back through the
     * callback.
     */
    private static synchronized void setDBGroup(final GroupEntity entity,final int type,final int groupType, final IBCallback incallback)
    {
        Observable.combineLatest(Observable.just(entity),
                Observable.just(GCCoreManager.getInstance().getGroupLogo()),
                Observable.just(groupType),
                new UpdateDBEMGroup())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        if (incallback != null) {
                            incallback.call(type,null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        /*错误没有回调*/

                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    /**
     * Takes an ActivityGroupEntity and passes it, with the group logo read at call time, to
     * UpdateDBEMActivityGroup. As in the other group helpers, only completion calls back.
     */
    private static synchronized void setDBActivityGroup(final ActivityGroupEntity entity,final int type,final IBCallback incallback)
    {
        Observable.combineLatest(Observable.just(entity),
                Observable.just(GCCoreManager.getInstance().getGroupLogo()),
                new UpdateDBEMActivityGroup())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        if (incallback != null) {
                            incallback.call(type,null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        /*错误没有回调*/

                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    /**
     * Same three inputs as saveDBGroup, fed to SaveDBEMMessage. Unlike the group helpers, onError
     * here also calls back with (type, null).
     */
    private static synchronized void saveDBFriend(final FriendEntity entity,final int type, final IBCallback incallback)
    {
        Observable.combineLatest(Observable.just(entity),
                Observable.just(type),
                Observable.just(ParaAndroidConfig.getUserId()),
                new SaveDBEMMessage())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        if (incallback != null) {
                            incallback.call(type,null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (incallback != null) {
                            incallback.call(type,null);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    /**
     * Feeds six values to UpdateDBInitBaseUserInfoMap: the friend, GCCoreManager's base user-info
     * map and friend map as they are at call time, the isNIRI flag, the current user id and the
     * type. Type 210 arrives with isNIRI true, type 100 with false, and group joins 353 and 453
     * with false and type 0.
     */
    private static synchronized void setDBFriend(final FriendEntity entity,final int type,boolean isNIRI, final IBCallback incallback)
    {
        Observable.combineLatest(Observable.just(entity),
                Observable.just(GCCoreManager.getInstance().getImBaseUserInfoMap()),
                Observable.just(GCCoreManager.getInstance().getMyFriendMap()),
                Observable.just(isNIRI),
                Observable.just(ParaAndroidConfig.getUserId()),
                Observable.just(type),
                new UpdateDBInitBaseUserInfoMap())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        if (incallback != null) {
                            incallback.call(type,null);
                        }
                    }

                    // Errors are reported like completion, so a failed update still reaches the
                    // caller with (type, null).
                    @Override
                    public void onError(Throwable e) {
                        if (incallback != null) {
                            incallback.call(type,null);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    /**
     * Friend events by type: 214 reloads the friend list, 213 removes the conversation, 100 and
     * 210 update the stored user info, and anything else calls back at once.
     */
    public static synchronized void setFriendEntity(final FriendEntity entity,final int type, final IBCallback iCallback)
    {
        switch (type)
        {
            /*踢出群*/
            case 214:
            {
                // Type 214 only uses GetMyFriends as a trigger and ignores the list it returns.
                // Completion calls back with 214 and the entity's user id as the second argument,
                // while an error produces no callback at all.
                GCCoreManager.getInstance().GetMyFriends(new Observer<ArrayList<ActivityMyFriendEntity>>() {
                    @Override
                    public void onCompleted() {
                        if (iCallback != null) {
                            iCallback.call(214,entity.getUserId());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<ActivityMyFriendEntity> activityFriendListModels) {

                    }
                }).Execute();

            }
                break;
            /*解除好友*/
            case 213:
            {
                /*删除会话*/
                GCCoreManager.getInstance().GetEMFriendRemove(new Observer<Boolean>() {
                    // The type 213 removal passes 210 and the user id to GetEMFriendRemove, and
                    // reports (type, null) on both completion and error.
                    @Override
                    public void onCompleted() {
                        if (iCallback != null) {
                            iCallback.call(type,null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (iCallback != null) {
                            iCallback.call(type,null);
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                },210,entity.getUserId()).Execute();
            }
                break;
            /*被解除好友*/
            case 100:
                // Types 100 and 210 both go through setDBFriend and differ only in isNIRI: false
                // here, true for 210.
                setDBFriend(entity, type,false, iCallback);
                break;
            /*新好友*/
            case 210:
                /*保存好友关系*/
                setDBFriend(entity, type,true, iCallback);
                break;
            default:
                if (iCallback != null) {
                    iCallback.call(type, null);
                }
        }
    }


}
