/*
 * Gives screens one singleton through which to reach GCCoreManager. The plain getters read the
 * current user, location and settings at once. Every other method builds a GCCoreManager command
 * for the given observer and wraps it in a Call, so nothing is sent until the caller invokes
 * execute. Results reach the observer, not the return value.
 */
package unnamed;

import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.entity.UIGroupUserEntity;
import com.quanofen.lib.entity.UIOrderEntity;
import com.quanofen.lib.entity.UIOrderScoreDetailEntity;
import com.quanofen.lib.entity.UIOrderScoreOperateEntity;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.message.FriendEntity;
import com.quanofen.lib.result.GCGetMyExpiredActivityResult;
import com.quanofen.lib.result.GCGetOrderSellWithUserResult;
import com.quanofen.lib.result.GCImageUploadResult;
import com.quanofen.lib.result.GCOrderAddResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * The screens' names for the calls of GCCoreManager; each hands on to the matching command.
 */
public final class ActivityService {
    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance.
     */
    private static final ActivityService INSTANCE = new ActivityService();

    private ActivityService() {
    }

    public static ActivityService getInstance() {
        return INSTANCE;
    }

    /**
     * Looks up the GCCoreManager singleton on every call instead of keeping a reference.
     */
    private static GCCoreManager core() {
        return GCCoreManager.getInstance();
    }

    /**
     * A prepared command; execute starts it.
     */
    public static final class Call {
        /**
         * The command built by GCCoreManager; execute calls its Execute and returns that Boolean
         * unchanged.
         */
        private final GCCommand command;

        Call(GCCommand command) {
            this.command = command;
        }

        public Boolean execute() {
            return command.Execute();
        }
    }

    /**
     * Makes the same call as getLoginUser; both return GCCoreManager's current UserInfo.
     */
    public UserInfo getCurrentUser() {
        return core().getUserInfo();
    }

    public UserInfo getLoginUser() {
        return core().getUserInfo();
    }

    /**
     * Throws NullPointerException if GCCoreManager holds no user info.
     */
    public Location getCurrentLocation() {
        return core().getUserInfo().getLocation();
    }

    /**
     * Returns the configured locations kept by GCCoreManager; no request is made here.
     */
    public List<Location> getLocations() {
        return core().getConfigLocation();
    }

    public boolean isAnimationEnabled() {
        return core().IsOpenAnimationEffect();
    }

    public Call getOrder(Observer<UIOrderEntity> observer, long orderId) {
        return new Call(core().GetOrder(observer, orderId));
    }

    public Call cancelOrder(Observer<Boolean> observer, UIOrderEntity order) {
        return new Call(core().GetOrderCancel(observer, order));
    }

    public Call addOrder(Observer<GCOrderAddResult> observer, UIOrderEntity order) {
        return new Call(core().GetOrderAdd(observer, order));
    }

    public Call loadOrdersWithUser(Observer<GCGetOrderSellWithUserResult> observer, long buyerId, long sellerId, int page, int size) {
        // GetOrderSellWithUser takes the seller id before the buyer id, the reverse of this
        // method's parameters, so keep that swap when changing either side.
        return new Call(core().GetOrderSellWithUser(observer, sellerId, buyerId, page, size));
    }

    /**
     * Uploads one picture; the observer hears true once it is stored.
     */
    public Call uploadImage(final Observer<Boolean> observer, String path, String ossKey) {
        // The inner observer passes errors and completion through unchanged but replaces each
        // upload result with true, so callers never see the GCImageUploadResult.
        return new Call(core().GetImageUpload(new Observer<GCImageUploadResult>() {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(GCImageUploadResult result) {
                observer.onNext(true);
            }
        }, path, ossKey));
    }

    public Call buyerScore(Observer<Boolean> observer, UIOrderScoreOperateEntity entity) {
        return new Call(core().GetOrderScoreUpdateBuyer(observer, entity));
    }

    public Call buyerAddScore(Observer<Boolean> observer, UIOrderScoreOperateEntity entity) {
        return new Call(core().GetOrderScoreAddBuyer(observer, entity));
    }

    public Call buyerExplain(Observer<Boolean> observer, UIOrderScoreOperateEntity entity) {
        return new Call(core().GetOrderScoreAddBuyerExplain(observer, entity));
    }

    public Call sellerScore(Observer<Boolean> observer, UIOrderScoreOperateEntity entity) {
        return new Call(core().GetOrderScoreUpdateSeller(observer, entity));
    }

    public Call sellerAddScore(Observer<Boolean> observer, UIOrderScoreOperateEntity entity) {
        return new Call(core().GetOrderScoreAddSeller(observer, entity));
    }

    public Call sellerExplain(Observer<Boolean> observer, UIOrderScoreOperateEntity entity) {
        return new Call(core().GetOrderScoreAddSellerExplain(observer, entity));
    }

    public Call getOrderScoreDetail(Observer<UIOrderScoreDetailEntity> observer, long id) {
        return new Call(core().GetOrderScoresDetailById(observer, id));
    }

    public Call loadCommodity(Observer<ActivityMyCommoditieEntity> observer, long commodityId) {
        return new Call(core().GetCommoditie(observer, commodityId));
    }

    /**
     * recordShare and reportShare build the same GetAddShareCount command and differ only in the
     * parameter name.
     */
    public Call recordShare(Observer<Boolean> observer, Long shopId) {
        return new Call(core().GetAddShareCount(observer, shopId));
    }

    public Call reportShare(Observer<Boolean> observer, Long id) {
        return new Call(core().GetAddShareCount(observer, id));
    }

    public Call getGroupUsers(Observer<ArrayList<UIGroupUserEntity>> observer, long groupId) {
        return new Call(core().GetGroupUserList(observer, groupId));
    }

    public Call getActivityUsers(Observer<ArrayList<UIGroupUserEntity>> observer, long activityId) {
        return new Call(core().GetActivityUserList(observer, activityId));
    }

    /**
     * getFriends and loadFriends build the same GetMyFriends command.
     */
    public Call getFriends(Observer<ArrayList<ActivityMyFriendEntity>> observer) {
        return new Call(core().GetMyFriends(observer));
    }

    public Call loadFriends(Observer<ArrayList<ActivityMyFriendEntity>> observer) {
        return new Call(core().GetMyFriends(observer));
    }

    /**
     * Returns GCCoreManager's in-memory friend list without making a request.
     */
    public ArrayList<ActivityMyFriendEntity> getCachedFriends() {
        return core().getListMyFriendEntity();
    }

    public Call loadFriendEntities(Observer<ArrayList<FriendEntity>> observer, int type) {
        return new Call(core().GetEMFriend(observer, type));
    }

    public Call getMyActivities(Observer<ArrayList<UIActivityEntity>> observer) {
        return new Call(core().GetMyCreateActivityList(observer));
    }

    public Call getMyExpiredActivities(Observer<GCGetMyExpiredActivityResult> observer, int page) {
        // The page number goes to GetMyCreateExpiredActivityList unchanged;
        // ActivityRefreshListener computes it.
        return new Call(core().GetMyCreateExpiredActivityList(observer, page));
    }

    public Call removeActivity(Observer<Boolean> observer, UIActivityEntity entity) {
        return new Call(core().GetMyCreateActivityDissolve(observer, entity));
    }
}
