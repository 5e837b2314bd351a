/*
 * Routes incoming chat messages by a numeric code in their ext string to handlers that copy string
 * attributes into entities and pass them to storage models, the core command layer or the event
 * bus. dispatchMessage parses the code and picks a handler by range: 100–299 friend, 300–399
 * group, 400–499 activity, 601 own user info, 800–899 timeline, and 900, 901 and 902 for order
 * messages. One shared instance keeps two volatile timestamps that handlers read and update:
 * lastNotifyTime allows one sound notification per 8 seconds, and lastEventTime allows one logo
 * event per 500 ms. Asynchronous model calls are subscribed with RxJava, and their error and
 * result callbacks mostly end in empty static methods.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import com.easemob.chat.EMMessage;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.message.GCUserMessageCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.entity.timeline.UITimeLineCommentEntity;
import com.quanofen.lib.message.FriendEntity;
import com.quanofen.lib.message.GroupEntity;
import com.quanofen.lib.userinterface.IBCallback;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.fragment.contact.ActivityListFragment;
import com.quanofen.main.fragment.contact.ContactListFragment;
import com.quanofen.main.fragment.contact.GroupListFragment;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.model.entity.event.ChatGroupUserLogoEvent;
import com.quanofen.model.entity.event.OpenShopEvent;
import com.quanofen.model.entity.event.OrderSellKeepEvent;
import com.quanofen.model.entity.event.OrderWaitFoAcceptEvent;
import com.quanofen.model.entity.order.OrderMessageEntity;
import com.quanofen.model.entity.sell.SellLehuiOrderEntity;
import com.quanofen.model.group.GroupUserLogoModel;
import com.quanofen.model.order.OrderMessageModel;
import com.quanofen.model.sell.SellModel;

import de.greenrobot.event.EventBus;

import java.util.Random;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds throttle state that lives across messages, so callers reach it through getInstance rather
 * than new instances, which would each start with fresh timestamps.
 */
public class ChatMessageHandler {
    //屏蔽8秒之内的通知
    final static long notifyIntervalMillis = 8000;
    //发送间隔500毫秒
    final static long eventIntervalMillis = 500;
    /**
     * Both timestamps start at 0, so the first check always passes because the current time is far
     * past 8000 or 500. Example for this one: last set at 10000, a call at 17000 tests 18000 <
     * 17000, which is false, so it is skipped; a call at 18001 passes.
     */
    volatile long lastNotifyTime = 0;
    /**
     * One timestamp is shared by postGroupLogoEvent, postFriendLogoEvent and
     * postGroupLogoEventLogged, so a friend logo event within 500 ms of a group logo event is also
     * dropped.
     */
    volatile long lastEventTime = 0;

    private static ChatMessageHandler instance;

    /**
     * Creates the instance on the first call and returns the same object afterwards, which keeps
     * both throttle timestamps shared by every caller.
     */
    public static ChatMessageHandler getInstance() {
        if (instance == null) {
            instance = new ChatMessageHandler();
        }
        return instance;
    }

    /**
     * Used as the completion step for activity code 480. Calls inside the 500 ms window are
     * dropped, not queued, and the timestamp is set before the event is built, so a call that then
     * fails still blocks the next 500 ms.
     */
    private void postGroupLogoEvent(long groupId, String easeGroupId, long userId) {
        // The comparison is strict: with lastEventTime 1000, a call at 1500 tests 1500 < 1500 and
        // is dropped, while one at 1501 goes through.
        if ((lastEventTime + eventIntervalMillis) < System.currentTimeMillis()) {
            lastEventTime = System.currentTimeMillis();

            // The event is built as an argument before just is called, so an exception there
            // leaves this method directly instead of reaching onError. No scheduler is set, so
            // onNext runs on the calling thread.
            Observable.just(ChatGroupUserLogoEvent.Build(groupId, easeGroupId, userId))
                    .subscribe(new Subscriber<ChatGroupUserLogoEvent>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Exceptions thrown while posting in onNext are routed here by RxJava,
                            // and ignoreOpenError has an empty body, so they stop at this point.
                            ignoreOpenError(e);
                        }

                        @Override
                        public void onNext(ChatGroupUserLogoEvent event) {
                            postToEventBus(event
                            );
                        }
                    });

        }
    }

    /**
     * Completion step for friend code 100, after the stored logo and nickname are updated. It
     * builds a user-only event from the entity's userId and uses the same 500 ms window as the
     * group logo methods.
     */
    void postFriendLogoEvent(final FriendEntity entity) {
        if ((lastEventTime + eventIntervalMillis) < System.currentTimeMillis()) {
            lastEventTime = System.currentTimeMillis();

            Observable.just(ChatGroupUserLogoEvent.BuildUser(entity.getUserId()))
                    .subscribe(new Subscriber<ChatGroupUserLogoEvent>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ignoreNicknameError(e);
                        }

                        @Override
                        public void onNext(ChatGroupUserLogoEvent event) {
                            postLogoEvent(event);

                        }
                    });

        }
    }

    /**
     * postUserLogoEvent, postLogoEvent and postToEventBus have identical bodies and all post
     * through EventBusUtil.getInitialize(), not through the EventBus.getDefault() used in the 601
     * branch.
     */
    static void postUserLogoEvent(ChatGroupUserLogoEvent event) {
        EventBusUtil.getInitialize().post(event);
    }

    static void postLogoEvent(ChatGroupUserLogoEvent event) {
        EventBusUtil.getInitialize().post(event);
    }

    /**
     * Completion step for sell order code 901. Inside the 8 second window it does nothing at all,
     * including the callback. Outside it, it restarts the window, plays the sound, and then calls
     * the callback, which is invoked without a null check.
     */
    final void playSoundAndCallback(IBCallback callback, int command) {
        if ((lastNotifyTime + notifyIntervalMillis) < System.currentTimeMillis()) {
            lastNotifyTime = System.currentTimeMillis();

            NotificationManager notificationManager = (NotificationManager) GridyApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            Notification n = new Notification();
            n.icon = GridyApp.getAppContext().getApplicationInfo().icon;
            // Builds an android.resource URI from the package name and a numeric resource id. It
            // is a different id from the one used for WaitForAccept in handleOrderStatusMessage,
            // so the two paths play different sounds.
            n.sound = Uri.parse("android.resource://" + GridyApp.getAppContext().getPackageName() + "/2131165208");
            // Notification id 1 is also used by the WaitForAccept branch, and Android replaces a
            // posted notification that has the same id, so only one of them shows at a time.
            notificationManager.notify(1, n);

            callback.call(command, null);
        }
    }

    /**
     * Completion step for order code 900. The callback runs only when the event is not
     * WaitForAccept and the 8 second window has passed. This method reads lastNotifyTime but never
     * sets it, so it neither starts a window nor plays a sound. Example: event OrderAccepted with
     * lastNotifyTime 0 fires the callback.
     */
    void callbackUnlessWaiting(String event, IBCallback callback, int command) {
        if (!EVENT_WAIT_FOR_ACCEPT.equals(event) && (lastNotifyTime + notifyIntervalMillis) < System.currentTimeMillis()) {
            callback.call(command, null);
        }

    }

    /**
     * Reached through GroupLogoEventAction after group code 380 updates a member nickname. It uses
     * the same 500 ms window as postGroupLogoEvent, and failures go to ignoreDeleteError.
     */
    void postGroupLogoEventLogged(long groupId, String easeGroupId, long userId) {
        if ((lastEventTime + eventIntervalMillis) < System.currentTimeMillis()) {
            lastEventTime = System.currentTimeMillis();

            Observable.just(ChatGroupUserLogoEvent.Build(groupId, easeGroupId, userId)).subscribe(event -> postUserLogoEvent(event), throwable -> ignoreDeleteError(throwable));

        }
    }
    /**
     * Set by the 601 branch and cleared in that observer's onError or onCompleted. A second 601
     * that arrives before then overwrites it.
     */
    private GCCommand userInfoCommand;

    /**
     * Compared with equals against the message's event attribute, together with
     * EVENT_ORDER_CANCELED further down. A missing attribute defaults to "", which matches none of
     * them.
     */
    private static final String EVENT_WAIT_FOR_ACCEPT = "WaitForAccept";
    private static final String EVENT_ORDER_ACCEPTED = "OrderAccepted";
    private static final String EVENT_ORDER_REJECTED = "OrderRejected";

    //订单消息
    public void handleOrderMessage(int ext, EMMessage message, IBCallback callback) {
        OrderMessageEntity entity = new OrderMessageEntity();
        entity.orderId = Utils.getLong(message.getStringAttribute("orderId", "0"));
        entity.createTime = Utils.getLong(message.getStringAttribute("createTime", "0"));
        entity.acceptRole = Utils.getInteger(message.getStringAttribute("acceptRole", "0"));
        entity.orderCode = message.getStringAttribute("orderCode", "");
        entity.info = message.getStringAttribute("info", "");
        Random random = new Random();
        // nextInt(10) adds 0 to 9 ms. Example: now 5000 and a draw of 7 give indexId 5007. Two
        // messages in the same millisecond can still draw the same value.
        entity.indexId = System.currentTimeMillis() + random.nextInt(10);
        entity.updateTime = System.currentTimeMillis();
        entity.userId = GCCoreManager.getInstance().getUserInfo().getUserId();
        final String event = message.getStringAttribute("event", "");

        // subscribeOn moves the save to a new thread and observeOn brings the callbacks back to
        // the main thread. If the save fails, onCompleted is not called under the Rx contract, so
        // callbackUnlessWaiting is skipped.
        OrderMessageModel.saveOrderMessage(entity).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(OrderSaveSuccessAction.getInstance(), throwable -> ignoreUpdateError(throwable), () -> callbackUnlessWaiting(event, callback, ext));
    }


    /**
     * The ranges are disjoint, so at most one refresh event is posted. Example: "305" posts only
     * GroupRefreshEvent. Codes 100–199 post nothing here, although dispatchMessage sends them to
     * the friend handler.
     */
    public void postTabEvent(String i) {
        int msgId = Utils.getInteger(i);
        //好友
        if (msgId >= 200 && msgId < 300) {
            EventBusUtil.getInitialize().post(new ContactListFragment.FriendsRefreshEvent());
        }
        //群
        if (msgId >= 300 && msgId < 400) {
            EventBusUtil.getInitialize().post(new GroupListFragment.GroupRefreshEvent());
        }
        //活动
        if (msgId >= 400 && msgId < 500) {
            EventBusUtil.getInitialize().post(new ActivityListFragment.RefreshEvent());
        }
    }

    /**
     * The branches are tested in order and only the first match runs. Codes outside every range,
     * such as 500–600 or 602–799, are ignored, and the callback is not called. Example: "901"
     * reaches handleSellOrderMessage. The friend, group and activity handlers get the raw string
     * and parse it again, while the others get the parsed int.
     */
    public void dispatchMessage(String ext, EMMessage message, final IBCallback callback) {
        int imsgId = Utils.getInteger(ext);

        //好友
        if (imsgId >= 100 && imsgId < 300) {
            handleFriendMessage(ext, message, callback);
        }//群消息
        else if (imsgId >= 300 && imsgId < 400) {
            handleGroupMessage(ext, message, callback);
        }//活动消息
        else if (imsgId >= 400 && imsgId < 500) {
            handleActivityMessage(ext, message, callback);
        } else if (imsgId == 601) {
            // Fetches the current user's info. onError and onCompleted both post OpenShopEvent on
            // EventBus.getDefault(), clear the field and call the callback with 601 when it is
            // non-null, so the caller is notified whether the fetch succeeds or fails.
            userInfoCommand = GCCoreManager.getInstance().GetMyUserInfo(new Observer() {
                @Override
                public void onError(Throwable e) {
                    OpenShopEvent oEvent = OpenShopEvent.newEvent();
                    EventBus.getDefault().post(oEvent);
                    userInfoCommand = null;
                    if (callback != null) {
                        callback.call(601, null);
                    }
                }

                @Override
                public void onNext(Object o) {
                    handleUserInfo((UserInfo) o);
                }

                public void handleUserInfo(UserInfo entity) {
                }

                @Override
                public void onCompleted() {
                    userInfoCommand = null;
                    OpenShopEvent oEvent = OpenShopEvent.newEvent();
                    EventBus.getDefault().post(oEvent);
                    if (callback != null) {
                        callback.call(601, null);
                    }
                }
            });
            // Execute is called after the field is assigned, so a callback that clears the field
            // during Execute is not overwritten by the assignment.
            userInfoCommand.Execute();
        } else if (imsgId >= 800 && imsgId < 900) {
            handleTimelineMessage(imsgId, message, callback);

        } else if (imsgId == 900) {
            handleOrderMessage(imsgId, message, callback);

        } else if (imsgId == 901) {
            handleSellOrderMessage(imsgId, message, callback);

        } else if (imsgId == 902) {
            handleOrderStatusMessage(imsgId, message, callback);

        }
    }

    /**
     * Handles code 901. Amounts, ids and times are parsed as long with "0" defaults. The entity is
     * added off the main thread, and only a completed add leads to the throttled sound and
     * callback. A failure ends in ignoreStatusError and skips both.
     */
    public void handleSellOrderMessage(int ext, EMMessage message, IBCallback callback) {

        SellLehuiOrderEntity entity = new SellLehuiOrderEntity();
        entity.buyerId = Utils.getLong(message.getStringAttribute("buyerId", "0"));
        entity.buyerNickname = message.getStringAttribute("buyerNickname", "");
        entity.buyerMobile = message.getStringAttribute("buyerMobile", "");
        entity.orderId = Utils.getLong(message.getStringAttribute("orderId", "0"));
        entity.orderCode = message.getStringAttribute("orderCode", "");
        entity.orderCreateTime = Utils.getLong(message.getStringAttribute("orderCreateTime", "0"));
        entity.orderAmount = Utils.getLong(message.getStringAttribute("orderAmount", "0"));
        entity.orderPayAmount = Utils.getLong(message.getStringAttribute("orderPayAmount", "0"));
        entity.indexInShop = Utils.getInteger(message.getStringAttribute("indexInShop", "0"));
        entity.paymentType = Utils.getInteger(message.getStringAttribute("paymentType", "0"));

        SellModel.addSellLehuiOrderMessage(entity).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> ignoreDeleteResult(aBoolean), throwable -> ignoreStatusError(throwable), () -> playSoundAndCallback(callback, ext));


    }

    /**
     * Of the 100–299 codes sent by dispatchMessage, only 100 and 210–214 reach setFriendEntity.
     * Every other code returns without calling it. For each kept code, the switch fills only the
     * fields that code carries.
     */
    public void handleFriendMessage(String ext, EMMessage message, IBCallback callback) {
        int imsgId = Utils.getInteger(ext);
        FriendEntity entity = new FriendEntity();
        switch (imsgId) {
            case 210:
                //请求通知
                entity.setApplyUserId(Utils.getLong(message.getStringAttribute("applyUserId", "0")));
                entity.setNickname(message.getStringAttribute("nickname", ""));
                entity.setLogo(message.getStringAttribute("logo", ""));
                entity.setReason(message.getStringAttribute("reason", ""));
                break;
            case 211:
                entity.setRejectUserId(Utils.getLong(message.getStringAttribute("rejectUserId", "0")));
                break;
            case 212:
                entity.setAcceptUserId(Utils.getLong(message.getStringAttribute("acceptUserId", "0")));
                break;
            case 213:
                // For 213 the cancelling user's id is stored in the userId field, which is also
                // the field used by codes 214 and 100.
                entity.setUserId(Utils.getLong(message.getStringAttribute("cancelUserId", "0")));
                break;
            case 214:
                // only handled when this user is the target
                if (Utils.getLong(message.getStringAttribute("targetUserId", "0")) != GCCoreManager.getInstance().getUserInfo().getUserId()) {
                    return;
                }
                entity.setUserId(Utils.getLong(message.getStringAttribute("userId", "0")));
                break;
            case 100:
                entity.setUserId(Utils.getLong(message.getStringAttribute("userId", "0")));
                entity.setNickname(message.getStringAttribute("nickname", ""));
                entity.setLogo(message.getStringAttribute("logo", ""));

                // Code 100 also stores the new logo and nickname, and only on completion posts a
                // friend logo event. setFriendEntity below runs once subscribe returns, whether or
                // not the update has finished.
                GroupUserLogoModel.updateGroupUserLogo(entity.getUserId(), entity.getLogo(), entity.getNickname()).subscribe(aBoolean -> ignoreStatusResult(aBoolean), throwable -> ignoreFetchError(throwable), () -> postFriendLogoEvent(entity));
                break;
            default:
                return;
        }
        GCUserMessageCommand.setFriendEntity(entity, imsgId, callback);
    }

    private static final String EVENT_ORDER_CANCELED = "Canceled";

    /**
     * Handles code 902 by posting order events. It does not use the callback. Events other than
     * the four named ones only produce the log lines.
     */
    public void handleOrderStatusMessage(int ext, EMMessage message, IBCallback callback) {
        final String event = message.getStringAttribute("event", "");
        long orderId = Utils.getLong(message.getStringAttribute("orderId", "0"));
        long handler = Utils.getLong(message.getStringAttribute("handler", "0"));
        LogConfig.setLog("-----------------902------------");
        LogConfig.setLog("-----------------event:" + event + "------------");
        LogConfig.setLog("-----------------orderId:" + orderId + "------------");
        LogConfig.setLog("-----------------902:" + handler + "------------");

        // OrderWaitFoAcceptEvent is posted every time. Only the sound is subject to the 8 second
        // window, and this branch restarts the window.
        if (EVENT_WAIT_FOR_ACCEPT.equals(event)) {//event:WaitForAccept,//等待用户接单通知
            EventBusUtil.getInitialize().post(new OrderWaitFoAcceptEvent(orderId));
            if ((lastNotifyTime + notifyIntervalMillis) < System.currentTimeMillis()) {
                lastNotifyTime = System.currentTimeMillis();
                NotificationManager notificationManager = (NotificationManager) GridyApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
                Notification n = new Notification();
                n.icon = GridyApp.getAppContext().getApplicationInfo().icon;
                // Uses a different resource id from playSoundAndCallback, but the same
                // notification id 1.
                n.sound = Uri.parse("android.resource://" + GridyApp.getAppContext().getPackageName() + "/2131165209");
                notificationManager.notify(1, n);
            }
        } else if (EVENT_ORDER_ACCEPTED.equals(event) || EVENT_ORDER_REJECTED.equals(event)) {//event:OrderAccepted,//用户接单通知//event:OrderRejected,//用户拒单通知
            // Skipped when handler equals the current user's id. Example: handler 42 and own id 42
            // post nothing, while handler 7 posts OrderSellKeepEvent(orderId, 1). Cancellation
            // uses the same check with status 2.
            if (handler != GCCoreManager.getInstance().getUserInfo().getUserId()) {
                EventBusUtil.getInitialize().post(new OrderSellKeepEvent(orderId, 1));
            }
        } else if (EVENT_ORDER_CANCELED.equals(event)) {//event:Canceled,//订单被取消通知
            if (handler != GCCoreManager.getInstance().getUserInfo().getUserId()) {
                EventBusUtil.getInitialize().post(new OrderSellKeepEvent(orderId, 2));
            }
        }
    }

    /**
     * Every kept code first sets groupId and easeGroupId. Code 309 adds nothing further, and 371
     * and 372 store cancelUserId and inviteUserId in userId. Code 380 returns after its nickname
     * update, and unknown codes return early, so neither reaches setGroupEntity.
     */
    public void handleGroupMessage(String ext, EMMessage message, IBCallback callback) {
        int imsgId = Utils.getInteger(ext);
        String easeGroupId = null;
        long groupId = 0;
        GroupEntity entity = new GroupEntity();
        // The default here is "" rather than "0", so a missing groupId yields whatever
        // Utils.getLong returns for an empty string.
        entity.setGroupId(Utils.getLong(message.getStringAttribute("groupId", "")));
        entity.setEaseGroupId(message.getStringAttribute("easeGroupId", ""));
        switch (imsgId) {
            case 300:
                entity.setName(message.getStringAttribute("name", ""));
                entity.setLogo(message.getStringAttribute("logo", ""));
                break;
            case 309:
                break;
            case 310:
                entity.setAdminLogo(message.getStringAttribute("adminLogo", ""));
                entity.setAdminNickname(message.getStringAttribute("adminNickname", ""));
                entity.setAdminUserId(Utils.getLong(message.getStringAttribute("adminUserId", "")));
                break;
            case 311:
                entity.setAdminLogo(message.getStringAttribute("adminLogo", ""));
                entity.setAdminNickname(message.getStringAttribute("adminNickname", ""));
                entity.setAdminUserId(Utils.getLong(message.getStringAttribute("adminUserId", "")));
                break;
            case 320:
                entity.setUserLogo(message.getStringAttribute("userLogo", ""));
                entity.setUserNickname(message.getStringAttribute("userNickname", ""));
                entity.setUserId(Utils.getLong(message.getStringAttribute("userId", "")));
                break;
            case 321:
                entity.setUserLogo(message.getStringAttribute("userLogo", ""));
                entity.setUserNickname(message.getStringAttribute("userNickname", ""));
                entity.setUserId(Utils.getLong(message.getStringAttribute("userId", "")));
                break;
            case 350:
                entity.setInviteUserId(Utils.getLong(message.getStringAttribute("inviteUserId", "")));
                entity.setUserNickname(message.getStringAttribute("userNickname", ""));
                entity.setUserLogo(message.getStringAttribute("userLogo", ""));
                entity.setGroupName(message.getStringAttribute("groupName", ""));
                entity.setGroupLogo(message.getStringAttribute("groupLogo", ""));
                break;
            case 353:
                entity.setJoinUserId(Utils.getLong(message.getStringAttribute("joinUserId", "")));
                entity.setUserNickname(message.getStringAttribute("userNickname", ""));
                entity.setUserLogo(message.getStringAttribute("userLogo", ""));
                entity.setGroupName(message.getStringAttribute("groupName", ""));
                entity.setGroupLogo(message.getStringAttribute("groupLogo", ""));
                break;
            case 370:
                entity.setApplyUserId(Utils.getLong(message.getStringAttribute("applyUserId", "")));
                entity.setUserNickname(message.getStringAttribute("userNickname", ""));
                entity.setUserLogo(message.getStringAttribute("userLogo", ""));
                break;
            case 371:
                entity.setUserId(Utils.getLong(message.getStringAttribute("cancelUserId", "")));
                break;
            case 372:
                entity.setUserId(Utils.getLong(message.getStringAttribute("inviteUserId", "")));
                break;
            case 380:
                // Re-reads the ids with "0" defaults into locals that feed only the nickname
                // update and the logo event, not the entity.
                easeGroupId = message.getStringAttribute("easeGroupId", "0");
                groupId = Utils.getLong(message.getStringAttribute("groupId", "0"));
                long userId = Utils.getLong(message.getStringAttribute("userId", "0"));
                //更新数据
                GroupUserLogoModel.updateGroupUserNickname(groupId, easeGroupId, userId, message.getStringAttribute("memberNickname", ""))
                        .subscribe(GroupNicknameSuccessAction.getInstance(), GroupNicknameErrorAction.getInstance(), GroupLogoEventAction.create(this, groupId, easeGroupId, userId));
                // The return skips setGroupEntity for code 380. After a successful update,
                // GroupLogoEventAction posts the throttled logo event. On failure it ends in
                // GroupNicknameErrorAction and no event is posted.
                return;

            default:
                return;
        }
        GCUserMessageCommand.setGroupEntity(entity, imsgId, callback);
    }

    /**
     * Only 800, 801, 850 and 851 do anything in the 800–899 range that dispatchMessage sends here,
     * and the callback is not used. Timeline ids are parsed as long, while comment ids stay
     * strings.
     */
    public void handleTimelineMessage(int ext, EMMessage message, IBCallback callback) {
        if (ext == 800) {
            //id	long	时间线Id
            //type	int	时间线类型
            //sendTime	long	时间线最近一次发送时间
            long id = Utils.getLong(message.getStringAttribute("id", "0"));
            long sendTime = Utils.getLong(message.getStringAttribute("sendTime", "0"));
            int type = Utils.getInteger(message.getStringAttribute("type", "0"));
            GCCoreManager.getInstance().timeline().MessageAddTimeLine(id, type, sendTime);
        } else if (ext == 801) {
            long id = Utils.getLong(message.getStringAttribute("id", "0"));
            int type = Utils.getInteger(message.getStringAttribute("type", "0"));
            GCCoreManager.getInstance().timeline().MessageRemoveTimeLine(id, type);
        } else if (ext == 850) {

            UITimeLineCommentEntity entity = new UITimeLineCommentEntity();
            entity.commentId = message.getStringAttribute("id", "");
            entity.content = message.getStringAttribute("content", "");
            entity.timelineId = Utils.getLong(message.getStringAttribute("timelineId", "0"));
            entity.replyUserId = Utils.getLong(message.getStringAttribute("replyToUser", "0"));
            entity.logo = message.getStringAttribute("ownerLogo", "");
            entity.nickname = message.getStringAttribute("ownerNickname", "");
            entity.replyContent = message.getStringAttribute("replyToComment", "");
            entity.replyNickname = message.getStringAttribute("replyToUserNickname", "");
            entity.type = Utils.getInteger(message.getStringAttribute("type", "0"));
            entity.userId = Utils.getLong(message.getStringAttribute("ownerId", "0"));
            entity.createTime = Utils.getLong(message.getStringAttribute("createTime", "0"));

            // The comment is sent to the timeline layer as JSON made from the whole entity, keyed
            // by the comment id and type.
            JsonHelper jsonHelper = new JsonHelper();
            GCCoreManager.getInstance().timeline().MessageAddComment(entity.commentId, entity.type, jsonHelper.toJson(entity));

        } else if (ext == 851) {

            String id = message.getStringAttribute("id", "");
            int type = Utils.getInteger(message.getStringAttribute("type", "0"));
            GCCoreManager.getInstance().timeline().MessageRemoveComment(id, type);
        }
    }

    /**
     * Mirrors handleGroupMessage with 4xx codes. It reads activityId into groupId and activityName
     * and activityLogo into the group name and logo fields, and hands the result to
     * setActivityGroupEntity.
     */
    public void handleActivityMessage(String ext, EMMessage message, IBCallback callback) {
        int imsgId = Utils.getInteger(ext);
        GroupEntity entity = new GroupEntity();
        entity.setGroupId(Utils.getLong(message.getStringAttribute("activityId", "0")));
        entity.setEaseGroupId(message.getStringAttribute("easeGroupId", ""));
        switch (imsgId) {
            case 400:
                entity.setName(message.getStringAttribute("name", ""));
                entity.setLogo(message.getStringAttribute("logo", ""));
                break;
            case 409:
                break;
            case 410:
                entity.setAdminLogo(message.getStringAttribute("adminLogo", ""));
                entity.setAdminNickname(message.getStringAttribute("adminNickname", ""));
                entity.setAdminUserId(Utils.getLong(message.getStringAttribute("adminUserId", "")));
                break;
            case 411:
                entity.setAdminLogo(message.getStringAttribute("adminLogo", ""));
                entity.setAdminNickname(message.getStringAttribute("adminNickname", ""));
                entity.setAdminUserId(Utils.getLong(message.getStringAttribute("adminUserId", "")));
                break;
            case 420:
                entity.setUserLogo(message.getStringAttribute("userLogo", ""));
                entity.setUserNickname(message.getStringAttribute("userNickname", ""));
                entity.setUserId(Utils.getLong(message.getStringAttribute("userId", "")));
                break;
            case 421:
                entity.setUserLogo(message.getStringAttribute("userLogo", ""));
                entity.setUserNickname(message.getStringAttribute("userNickname", ""));
                entity.setUserId(Utils.getLong(message.getStringAttribute("userId", "")));
                break;
            case 450:
                entity.setInviteUserId(Utils.getLong(message.getStringAttribute("inviteUserId", "")));
                entity.setUserNickname(message.getStringAttribute("userNickname", ""));
                entity.setUserLogo(message.getStringAttribute("userLogo", ""));
                entity.setGroupName(message.getStringAttribute("activityName", ""));
                entity.setGroupLogo(message.getStringAttribute("activityLogo", ""));
                break;
            case 453:
                entity.setJoinUserId(Utils.getLong(message.getStringAttribute("joinUserId", "")));
                entity.setUserNickname(message.getStringAttribute("userNickname", ""));
                entity.setUserLogo(message.getStringAttribute("userLogo", ""));
                entity.setGroupName(message.getStringAttribute("activityName", ""));
                entity.setGroupLogo(message.getStringAttribute("activityLogo", ""));
                break;
            case 470:
                entity.setApplyUserId(Utils.getLong(message.getStringAttribute("applyUserId", "")));
                entity.setUserNickname(message.getStringAttribute("userNickname", ""));
                entity.setUserLogo(message.getStringAttribute("userLogo", ""));
                break;
            case 471:
                entity.setUserId(Utils.getLong(message.getStringAttribute("cancelUserId", "")));
                break;
            case 472:
                entity.setUserId(Utils.getLong(message.getStringAttribute("inviteUserId", "")));
                break;
            case 480:
                // Code 480 reads groupId, not activityId. These locals are effectively final,
                // which the completion lambda needs to capture them. That lambda calls
                // postGroupLogoEvent directly, without GroupLogoEventAction.
                String easeGroupId = message.getStringAttribute("easeGroupId", "0");
                long groupId = Utils.getLong(message.getStringAttribute("groupId", "0"));
                long userId = Utils.getLong(message.getStringAttribute("userId", "0"));
                //更新数据
                GroupUserLogoModel.updateGroupUserNickname(groupId, easeGroupId, userId, message.getStringAttribute("memberNickname", ""))
                        .subscribe(ActivityNicknameSuccessAction.getInstance()
                                , ActivityNicknameErrorAction.getInstance()
                                , () -> postGroupLogoEvent(groupId, easeGroupId, userId));
                return;
            default:
                return;
        }
        GCUserMessageCommand.setActivityGroupEntity(entity, imsgId, callback);

    }

    /**
     * Stateless, so one shared instance serves every group code 380 update as its onNext.
     * ActivityNicknameSuccessAction, GroupNicknameErrorAction and ActivityNicknameErrorAction
     * follow the same pattern, each delegating to a different empty static method.
     */
    private static class GroupNicknameSuccessAction implements Action1<Boolean> {
        private static final GroupNicknameSuccessAction INSTANCE = new GroupNicknameSuccessAction();

        private GroupNicknameSuccessAction() {
        }

        public static Action1<Boolean> getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Boolean aBoolean) {
            ChatMessageHandler.ignoreSyncResult(aBoolean);
        }
    }

    private static class ActivityNicknameSuccessAction implements Action1<Boolean> {
        private static final ActivityNicknameSuccessAction INSTANCE = new ActivityNicknameSuccessAction();

        private ActivityNicknameSuccessAction() {
        }

        public static Action1<Boolean> getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Boolean aBoolean) {
            ChatMessageHandler.ignoreOpenResult(aBoolean);
        }
    }

    private static class GroupNicknameErrorAction implements Action1<Throwable> {
        private static final GroupNicknameErrorAction INSTANCE = new GroupNicknameErrorAction();

        private GroupNicknameErrorAction() {
        }

        public static Action1<Throwable> getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Throwable throwable) {
            ChatMessageHandler.ignoreSyncError(throwable);
        }
    }

    private static class ActivityNicknameErrorAction implements Action1<Throwable> {
        private static final ActivityNicknameErrorAction INSTANCE = new ActivityNicknameErrorAction();

        private ActivityNicknameErrorAction() {
        }

        public static Action1<Throwable> getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Throwable throwable) {
            ChatMessageHandler.ignoreLogoError(throwable);
        }
    }

    /**
     * Unlike the singleton actions, this one carries per-message ids, so create builds a new
     * instance for each code 380 message. Its call forwards them to postGroupLogoEventLogged on
     * the given handler.
     */
    private static class GroupLogoEventAction implements Action0 {
        private final ChatMessageHandler owner;
        private final long groupId;
        private final String easeGroupId;
        private final long userId;

        private GroupLogoEventAction(ChatMessageHandler owner, long groupId, String easeGroupId, long userId) {
            this.owner = owner;
            this.groupId = groupId;
            this.easeGroupId = easeGroupId;
            this.userId = userId;
        }

        public static Action0 create(ChatMessageHandler owner, long groupId, String easeGroupId, long userId) {
            return new GroupLogoEventAction(owner, groupId, easeGroupId, userId);
        }

        @Override
        public void call() {
            this.owner.postGroupLogoEventLogged(this.groupId, this.easeGroupId, this.userId);
        }
    }

    /**
     * Shared onNext for the order save in handleOrderMessage. It can reach the private
     * ignoreUpdateResult because nested classes may access the enclosing class's private members.
     */
    private static class OrderSaveSuccessAction implements Action1<Boolean> {
        private static final OrderSaveSuccessAction INSTANCE = new OrderSaveSuccessAction();

        private OrderSaveSuccessAction() {
        }

        public static Action1<Boolean> getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Boolean aBoolean) {
            ChatMessageHandler.ignoreUpdateResult(aBoolean);
        }
    }

    /**
     * The ignore methods from here on have empty bodies. An error routed to one ends that
     * subscription without running its completion step, and a result routed to one is dropped.
     */
    static void ignoreLogoError(Throwable throwable) {
    }

    static void ignoreNicknameError(Throwable throwable) {
    }

    static void ignoreSyncError(Throwable throwable) {
    }

    static void ignoreOpenError(Throwable throwable) {
    }

    static void ignoreUpdateError(Throwable throwable) {

    }

    static void ignoreStatusError(Throwable throwable) {

    }

    static void ignoreFetchError(Throwable throwable) {

    }

    static void ignoreSyncResult(Boolean aBoolean) {
    }

    static void ignoreDeleteResult(Boolean aBoolean) {
    }

    static void ignoreOpenResult(Boolean aBoolean) {
    }

    static void ignoreStatusResult(Boolean aBoolean) {
    }

    static void ignoreDeleteError(Throwable throwable) {
    }
    private static void ignoreUpdateResult(Boolean aBoolean) {

    }
    /**
     * Called only from onNext in postGroupLogoEvent.
     */
    static void postToEventBus(ChatGroupUserLogoEvent event) {
        EventBusUtil.getInitialize().post(event);
    }

}
