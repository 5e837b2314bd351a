/*
 * A view model for the activity detail screen. bindActivity fetches an activity through
 * ActivityModel, stores it in activityDetailEntity, and sendUiBind then republishes each field
 * through its own BehaviorSubject, so views subscribed through the getters always see the latest
 * value. Failures go to the error subject, and loadOnComplete fires when a load finishes. The
 * apply, quit and accede actions send a request for the current entity's id and then call
 * bindActivity again to refresh the screen. Every action reads activityDetailEntity.id, so each
 * one relies on a bindActivity having already replaced the initial empty ActivityEntity.
 */
package com.quanofen.viewmodel.activity;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.lib.entity.Location;
import com.quanofen.main.util.Utils;
import com.quanofen.model.activity.ActivityModel;
import com.quanofen.model.entity.activity.ActivityEntity;
import com.quanofen.model.entity.activity.ActivityUserEntity;
import com.quanofen.model.entity.group.GroupEntity;
import com.quanofen.model.entity.user.BaseUserInfoEntity;
import com.quanofen.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * 活动详情界面viewModel
 */
public class ActivityDetailViewModel extends BaseViewModel{

    /**
     * 未参与，活动无设置.
     */
    public final static int ROLE_UN_JOIN      = 3;

    /**
     * 活动的拥有者
     */
    public final static int ROLE_CREATOR      = -1;
    /**
     * 参与者这个角色.
     */
    public final static int ROLE_JOINED       = 1;
    /**
     * 未参与，活动有设置.
     */
    public final static int ROLE_UN_JOIN_MORE = 2;

    /**
     * 拥有者，活动有设置
     */
    public final static int OWNER_HTML     = 1;

    /**
     * 拥有者，活动无设置.
     */
    public final static int OWNER_NOT_HTML = 2;

    /**
     * 不是活动的拥有者.
     */
    public final static int OWNER_NOT      = 3;

    /**
     * Load and action failures are pushed here. clearError pushes null, so subscribers must treat
     * a null value as "no error".
     */
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    /**
     * Gets an empty string each time a bindActivity request completes, so the view knows loading
     * has ended.
     */
    private final BehaviorSubject<Object> loadOnComplete = BehaviorSubject.create();

    /**
     * These subjects start with placeholder defaults (empty strings, zeros, empty lists), so a
     * view that subscribes before any load still receives a value at once.
     */
    private final BehaviorSubject<String> id = BehaviorSubject.create("");

    private final BehaviorSubject<String> name = BehaviorSubject.create("");

    private final BehaviorSubject<String> userName = BehaviorSubject.create("");

    private final BehaviorSubject<String> logo = BehaviorSubject.create("");

    private final BehaviorSubject<Long> userId = BehaviorSubject.create(0L);

    private final BehaviorSubject<String> pics = BehaviorSubject.create("");

    private final BehaviorSubject<String> description = BehaviorSubject.create("");

    private final BehaviorSubject<String> tags = BehaviorSubject.create("");

    private final BehaviorSubject<Location> location = BehaviorSubject.create(new Location());

    private final BehaviorSubject<String> address = BehaviorSubject.create("");

    private final BehaviorSubject<Integer> strategy = BehaviorSubject.create(0);

    private final BehaviorSubject<Long> fromTime = BehaviorSubject.create(0l);

    private final BehaviorSubject<Long> toTime = BehaviorSubject.create(0l);

    private final BehaviorSubject<Integer> memberCount = BehaviorSubject.create(0);

    private final BehaviorSubject<Boolean> hasDetailHtml = BehaviorSubject.create(false);

    private final BehaviorSubject<String> timeZone = BehaviorSubject.create("");

    private final BehaviorSubject<Integer> startStatus = BehaviorSubject.create(0);

    private final BehaviorSubject<Long> createTime = BehaviorSubject.create(0l);

    private final BehaviorSubject<String> userLogo = BehaviorSubject.create("");

    private final BehaviorSubject<String> html = BehaviorSubject.create("");

    private final BehaviorSubject<List<String>> userMobile = BehaviorSubject.create(new ArrayList<String>());

    private final BehaviorSubject<List<String>> timeLine = BehaviorSubject.create(new ArrayList<String>());

    /**
     * Starts at ROLE_CREATOR, so until the first sendUiBind the view is given the creator role.
     */
    private final BehaviorSubject<Integer> isUserJoined = BehaviorSubject.create(ROLE_CREATOR);

    /**
     * Holds one of the OWNER_* codes. Like group and registUsers, it has no initial value, so it
     * emits nothing until sendUiBind runs.
     */
    private final BehaviorSubject<Integer> isOwner = BehaviorSubject.create();

    private final BehaviorSubject<GroupEntity> group   = BehaviorSubject.create();

    private final BehaviorSubject<List<ActivityUserEntity>> registUsers   = BehaviorSubject.create();

    /**
     * 活动详情
     */
    private ActivityEntity activityDetailEntity = new ActivityEntity();

    public ActivityDetailViewModel(Object _id) {
        super(_id);
    }

    /**
     * 当用用户点击申请加入活动时调用，使用ActivityId，刷新详情的内容
     * @param callback 申请/加入以后的回调
     */
    public void applyJoinActivity(Action1<Boolean> callback){
        // Each result of the apply request triggers a reload of the same activity. On completion
        // the callback gets true only when strategy equals 2, read from whatever entity is current
        // at that moment.
        subscribe(ActivityModel.applyJoinActivity(activityDetailEntity.id),
                (r)->bindActivity(activityDetailEntity.id),
                (t)->error.onNext(t),
                ()->Observable.just(activityDetailEntity.strategy == 2).subscribe(callback));
    }

    /**
     * 绑定数据
     * @param activityId 活动id
     */
    public void bindActivity(final long activityId) {
        // Each emitted entity replaces activityDetailEntity before sendUiBind runs, because
        // sendUiBind and all the actions read that field rather than the subjects.
        subscribe(ActivityModel.getActivity(activityId),
                (b)->{
                    activityDetailEntity = b;
                    sendUiBind();
                },(t)->error.onNext(t),
                ()->loadOnComplete.onNext(""));
    }

    @Override
    public void clearError() {
        super.clearError();

        // A null is pushed so a BehaviorSubject does not replay the last error to views that
        // subscribe later.
        error.onNext(null);
    }

    /**
     * Returns the current entity reference, which every successful load replaces.
     */
    public ActivityEntity getActivityDetailEntity() {
        return activityDetailEntity;
    }

    /**
     * 获取活动报名的html内容
     * @param onNext 获取成功的回调
     * @param onError 获取失败的回调
     */
    public void getAddHtml(Action1<String> onNext, Action1<Throwable> onError){

        // Both callbacks go straight to the caller, so failures here never reach the error
        // subject, and completion does nothing.
        subscribe(ActivityModel.getAddRegisterHtml(activityDetailEntity.id),
                onNext,
                onError,
                ()->{});
    }

    public BehaviorSubject<String> getAddress() {
        return address;
    }

    public BehaviorSubject<Long> getCreateTime() {
        return createTime;
    }

    public BehaviorSubject<String> getDescription() {
        return description;
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<Long> getFromTime() {
        return fromTime;
    }

    public BehaviorSubject<GroupEntity> getGroup() {
        return group;
    }

    public BehaviorSubject<Boolean> getHasDetailHtml() {
        return hasDetailHtml;
    }

    public BehaviorSubject<String> getHtml() {
        return html;
    }

    public BehaviorSubject<String> getId() {
        return id;
    }

    public BehaviorSubject<Integer> getIsOwner() {
        return isOwner;
    }

    public BehaviorSubject<Integer> getIsUserJoined() {
        return isUserJoined;
    }

    public BehaviorSubject<Object> getLoadOnComplete() {
        return loadOnComplete;
    }

    public BehaviorSubject<Location> getLocation() {
        return location;
    }

    public BehaviorSubject<String> getLogo() {
        return logo;
    }

    public BehaviorSubject<Integer> getMemberCount() {
        return memberCount;
    }

    public BehaviorSubject<String> getName() {
        return name;
    }

    public BehaviorSubject<String> getPics() {
        return pics;
    }

    public BehaviorSubject<List<ActivityUserEntity>> getRegistUsers() {
        return registUsers;
    }

    public BehaviorSubject<Integer> getStartStatus() {
        return startStatus;
    }

    public BehaviorSubject<Integer> getStrategy() {
        return strategy;
    }

    public BehaviorSubject<String> getTags() {
        return tags;
    }

    public BehaviorSubject<List<String>> getTimeLine() {
        return timeLine;
    }

    public BehaviorSubject<String> getTimeZone() {
        return timeZone;
    }

    public BehaviorSubject<Long> getToTime() {
        return toTime;
    }

    public BehaviorSubject<Long> getUserId() {
        return userId;
    }

    public Observable<Long> getUserIdObservable() {
        // Captures the entity as it is at call time and emits its creator id once. Unlike the
        // userId subject, it does not follow later loads.
        return Observable.just(activityDetailEntity)
                .map(e->{
                    return e.userBaseInfo;
                })
                .map(u->{
                    return u.id;});
    }

    public BehaviorSubject<String> getUserLogo() {
        return userLogo;
    }

    public BehaviorSubject<List<String>> getUserMobile() {
        return userMobile;
    }

    public BehaviorSubject<String> getUserName() {
        return userName;
    }

    /**
     * 加入活动
     */
    public void joinActivity(Action1<Throwable> onError, Action0 onComplete){
        // Unlike the other actions, this neither reloads the activity nor uses the error subject.
        // The caller's onError and onComplete must handle both.
        subscribe(ActivityModel.joinActivity(activityDetailEntity.id),
                (r)->{},
                onError,
                onComplete);
    }

    /**
     * 退出活动
     * @param callback 退出后的回调
     */
    public void quitActivity(Action0 callback){

        // After the quit request emits, the activity is reloaded so the role and member count
        // update. Errors go to the error subject, and callback runs on completion.
        subscribe(ActivityModel.quitActivity(activityDetailEntity.id),
                (r)->bindActivity(activityDetailEntity.id),
                (t)->error.onNext(t),
                callback);
    }

    /**
     * 设置绑定数据
     */
    public void sendUiBind(){

        // Must run only after activityDetailEntity has been set. It pushes every field to its
        // subject and derives the owner and role codes last.
        id.onNext(String.valueOf(activityDetailEntity.id));
        name.onNext(activityDetailEntity.name);
        logo.onNext(activityDetailEntity.logo);
        pics.onNext(getBackgroundImage(activityDetailEntity.pics));
        description.onNext(activityDetailEntity.description);
        // Latitude, longitude and address are combined into one Location for map use. The separate
        // address subject carries the same text.
        location.onNext(new Location(activityDetailEntity.lat,activityDetailEntity.lon,activityDetailEntity.address));
        address.onNext(activityDetailEntity.address);
        strategy.onNext(activityDetailEntity.strategy);
        fromTime.onNext(activityDetailEntity.fromTime);
        toTime.onNext(activityDetailEntity.toTime);
        memberCount.onNext(activityDetailEntity.memberCount);
        userName.onNext(activityDetailEntity.getUserName());
        // userBaseInfo may be null. In that case the user logo, id and mobile list fall back to
        // "", 0 and an empty list.
        userLogo.onNext(activityDetailEntity.userBaseInfo != null ? activityDetailEntity.userBaseInfo.logo : "");
        userId.onNext(activityDetailEntity.userBaseInfo != null ? activityDetailEntity.userBaseInfo.id : 0l);
        userMobile.onNext(activityDetailEntity.userBaseInfo != null ? ImageStringToList.toListImage(activityDetailEntity.userBaseInfo.mobile) : new ArrayList<String>());
        // The start and end times are formatted by Utils into one display string.
        timeZone.onNext(Utils.getFormatDateTimeZone(activityDetailEntity.fromTime,activityDetailEntity.toTime));
        createTime.onNext(activityDetailEntity.createTime);
        startStatus.onNext(activityDetailEntity.startStatus);
        hasDetailHtml.onNext(activityDetailEntity.hasDetailHtml);
        // A null detailHtml is turned into "", so html subscribers never receive null.
        html.onNext(activityDetailEntity.detailHtml == null ? "" : activityDetailEntity.detailHtml);
        group.onNext(activityDetailEntity.group);
        registUsers.onNext(activityDetailEntity.members);

        // The viewer counts as owner only when ownerId equals the logged-in user's id and is
        // positive. For example, ownerId 0 never matches, even if the current user id is also 0.
        boolean isHolster = activityDetailEntity.ownerId == GCCoreManager.getInstance().getUserInfo().getUserId()
                && activityDetailEntity.ownerId > 0;

        // Owner with existsSetting true gives OWNER_HTML (1), owner without it gives
        // OWNER_NOT_HTML (2), and anyone else gets OWNER_NOT (3).
        isOwner.onNext(isHolster ? (activityDetailEntity.existsSetting ? OWNER_HTML : OWNER_NOT_HTML) : OWNER_NOT);
        // Ownership wins first: an owner is ROLE_CREATOR (-1) even if isUserJoined is set.
        // Otherwise a joined user is ROLE_JOINED (1). For a user who has not joined, existsSetting
        // picks the code, for example true gives ROLE_UN_JOIN_MORE (2) and false gives
        // ROLE_UN_JOIN (3).
        isUserJoined.onNext(isHolster ? ROLE_CREATOR : (activityDetailEntity.isUserJoined ? ROLE_JOINED : (activityDetailEntity.existsSetting ? ROLE_UN_JOIN_MORE : ROLE_UN_JOIN)));
    }

    /**
     * 当用户同意加入活动时调用，使用ActivityId，刷新详情的内容
     */
    public void userAccedeJoinActivity(Action0 callback){
        // Sends the accede request with true for the current activity id. Each result reloads the
        // detail, and errors go to the error subject.
        subscribe(ActivityModel.accedeJoinActivity(activityDetailEntity.id,true),
                (r)->bindActivity(activityDetailEntity.id),
                (t)->error.onNext(t),
                callback);
    }
}
