/*
 * Central singleton facade for the app's client library: most public methods build and return a
 * GCCommand (or start one directly) for a server or local-database operation, handing the caller's
 * Observer to that command. It also keeps in-memory caches shared across screens: the login user,
 * the friend list and its id map, the blacklist map, a base user-info map, a group-logo map, the
 * joined group and activity lists, search paging lists and saved search parameters. A single
 * ReentrantLock guards most lookups over these caches. Login runs as a chain: AppOpen rebuilds the
 * caches, fetches user info, starts the combined login command and marks steps through
 * setLongUpdate. Once every step flag is set, setLongUpdate initialises messaging and reports to
 * the outer login observer. logout empties the caches in place.
 */
package com.quanofen.lib.command;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.quanofen.lib.Observable.readdb.ReadDBInitBaseUserInfoMap;
import com.quanofen.lib.Observable.readdb.ReadDBInitGroupLogo;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.cache.CategoryCache;
import com.quanofen.lib.cache.PageCache;
import com.quanofen.lib.command.activity.GCAcitvityExpiredListGetCommand;
import com.quanofen.lib.command.activity.GCAcitvityListGetCommand;
import com.quanofen.lib.command.activity.GCAcitvityListGetNewCommand;
import com.quanofen.lib.command.activity.GCActivityGetCommand;
import com.quanofen.lib.command.activity.GCActivityGetUserListCommand;
import com.quanofen.lib.command.activity.GCActivityOperateUserCommand;
import com.quanofen.lib.command.activity.GCActivitySearchCommand;
import com.quanofen.lib.command.activity.GCActivitySearchPageCommand;
import com.quanofen.lib.command.activity.GCCancelApplyJoinActivityCommand;
import com.quanofen.lib.command.activity.GCCancelInviteUserActivityCommand;
import com.quanofen.lib.command.activity.GCMyCreateActivityGetCommand;
import com.quanofen.lib.command.activity.GCMyCreateActivityListGetCommand;
import com.quanofen.lib.command.activity.GCMyCreateActivityOperateCommand;
import com.quanofen.lib.command.activity.GCMyCreateExpiredActivityListGetCommand;
import com.quanofen.lib.command.address.GCAddressGetCommand;
import com.quanofen.lib.command.address.GCAddressOperateCommand;
import com.quanofen.lib.command.address.GCAddressOrderGetCommand;
import com.quanofen.lib.command.friend.GCCancelApplyAddFriendCommand;
import com.quanofen.lib.command.friend.GCEditTagsCommand;
import com.quanofen.lib.command.friend.GCFriendAddCommand;
import com.quanofen.lib.command.friend.GCFriendAddToCommand;
import com.quanofen.lib.command.friend.GCFriendOperateCommand;
import com.quanofen.lib.command.friend.GCMyFriendCommand;
import com.quanofen.lib.command.friend.GCMyFriendNewCommand;
import com.quanofen.lib.command.group.GCCancelApplyJoinGroupCommand;
import com.quanofen.lib.command.group.GCCancelInviteUserGroupCommand;
import com.quanofen.lib.command.group.GCColonyCountCommand;
import com.quanofen.lib.command.group.GCGetEMGroupLogoMapCommand;
import com.quanofen.lib.command.group.GCGetEMGroupLogoOneCommand;
import com.quanofen.lib.command.group.GCGroupGetCommand;
import com.quanofen.lib.command.group.GCGroupGetUserListCommand;
import com.quanofen.lib.command.group.GCGroupListGetCommand;
import com.quanofen.lib.command.group.GCGroupListGetNewCommand;
import com.quanofen.lib.command.group.GCGroupOperateUserCommand;
import com.quanofen.lib.command.group.GCGroupSearchCommand;
import com.quanofen.lib.command.group.GCGroupSearchPageCommand;
import com.quanofen.lib.command.group.GCMyCreateGroupGetCommand;
import com.quanofen.lib.command.group.GCMyCreateGroupListGetCommand;
import com.quanofen.lib.command.group.GCMyCreateGroupOperateCommand;
import com.quanofen.lib.command.message.DeleteGroupCommand;
import com.quanofen.lib.command.message.GCDeleteFriendCommand;
import com.quanofen.lib.command.message.GCGetFriendCommand;
import com.quanofen.lib.command.message.GCGetGroupCommand;
import com.quanofen.lib.command.message.GCGetGroupHistoryCommand;
import com.quanofen.lib.command.message.GCGetGroupHistoryFileCommand;
import com.quanofen.lib.command.message.GCGetMessageHistoryCommand;
import com.quanofen.lib.command.message.GCGetMessageHistoryFileCommand;
import com.quanofen.lib.command.message.GCSaveGroupHistoryFileCommand;
import com.quanofen.lib.command.message.GCSaveMessageHistoryFileCommand;
import com.quanofen.lib.command.message.MessageHistoryUploadCommand;
import com.quanofen.lib.command.newapi.HomePage;
import com.quanofen.lib.command.newapi.TimeLine;
import com.quanofen.lib.command.newapi.User;
import com.quanofen.lib.command.order.GCGetOrderCommand;
import com.quanofen.lib.command.order.GCGetOrderListCommand;
import com.quanofen.lib.command.order.GCGetOrderScoresDetailByIdCommand;
import com.quanofen.lib.command.order.GCGetSellWithUserCommand;
import com.quanofen.lib.command.order.GCGetShopOrderCommand;
import com.quanofen.lib.command.order.GCOrderAddCommand;
import com.quanofen.lib.command.order.GCOrderOperateCommand;
import com.quanofen.lib.command.order.GCOrderScoreOperateCommand;
import com.quanofen.lib.command.shop.GCAddCallTimesCommand;
import com.quanofen.lib.command.shop.GCCertificationCommand;
import com.quanofen.lib.command.shop.GCCommoditiesAddCommand;
import com.quanofen.lib.command.shop.GCCommoditiesDeleteCommand;
import com.quanofen.lib.command.shop.GCCommoditiesUpdateCommand;
import com.quanofen.lib.command.shop.GCGetCommoditiesCommand;
import com.quanofen.lib.command.shop.GCGetMyCommoditiesCommand;
import com.quanofen.lib.command.shop.GCGetMySettingCommand;
import com.quanofen.lib.command.shop.GCGetMyShopCommand;
import com.quanofen.lib.command.shop.GCGetOneCommoditieCommand;
import com.quanofen.lib.command.shop.GCGetShopDetailInfoCommand;
import com.quanofen.lib.command.shop.GCGetTemplatesCommand;
import com.quanofen.lib.command.shop.GCListByCategoryShopsCommand;
import com.quanofen.lib.command.shop.GCShopHideCommand;
import com.quanofen.lib.command.shop.GCShopMapCommand;
import com.quanofen.lib.command.shop.GCShopOpenCommand;
import com.quanofen.lib.command.timeline.GCShopMyTimeLineGetCommand;
import com.quanofen.lib.command.timeline.GCShopMyTimeLineGetHistoryCommand;
import com.quanofen.lib.command.timeline.GCShopTimeLineGetCommand;
import com.quanofen.lib.command.timeline.GCShopTimeLineGetHistoryCommand;
import com.quanofen.lib.command.timeline.GCTimeLineAddCommand;
import com.quanofen.lib.command.timeline.GCTimeLineForIdCommand;
import com.quanofen.lib.command.timeline.GCTimeLineRemoveCommand;
import com.quanofen.lib.command.user.GCAddReportCommand;
import com.quanofen.lib.command.user.GCGetBaseUserInfoCommand;
import com.quanofen.lib.command.user.GCAddShareTimesCommand;
import com.quanofen.lib.command.user.GCBlackCommand;
import com.quanofen.lib.command.user.GCChangeMobileCommand;
import com.quanofen.lib.command.user.GCChangePasswordCommand;
import com.quanofen.lib.command.user.GCChangePasswordWithVerifyCodeCommand;
import com.quanofen.lib.command.user.GCCheckPasswordCommand;
import com.quanofen.lib.command.user.GCCheckSmsCodeCommand;
import com.quanofen.lib.command.user.GCClearSaveDBCommand;
import com.quanofen.lib.command.user.GCGetAppUpgradeCommand;
import com.quanofen.lib.command.user.GCGetBlackListCommand;
import com.quanofen.lib.command.user.GCGetIdTypeCommand;
import com.quanofen.lib.command.user.GCGetImageRepositoryCommand;
import com.quanofen.lib.command.user.GCGetLocalUserInfoCommand;
import com.quanofen.lib.command.user.GCGetMyReplysCommand;
import com.quanofen.lib.command.user.GCGetMyReplysOperateCommand;
import com.quanofen.lib.command.user.GCGetUserInfoCommand;
import com.quanofen.lib.command.user.GCGetUserInfoLogoCommand;
import com.quanofen.lib.command.user.GCGetUserInfoLogoMapCommand;
import com.quanofen.lib.command.user.GCGetUserInfoLogoOneCommand;
import com.quanofen.lib.command.user.GCGetVideoCommand;
import com.quanofen.lib.command.user.GCKeyWordsCommand;
import com.quanofen.lib.command.user.GCLoginCombineApiCommand;
import com.quanofen.lib.command.user.GCLoginImageVerifyCodeCommand;
import com.quanofen.lib.command.user.GCMoblieUserCommand;
import com.quanofen.lib.command.user.GCOperateVideoCommand;
import com.quanofen.lib.command.user.GCPollSmsCodeCommand;
import com.quanofen.lib.command.user.GCSaveMyBindingCommand;
import com.quanofen.lib.command.user.GCSaveUserInfoCommand;
import com.quanofen.lib.command.user.GCSetNickNameCommand;
import com.quanofen.lib.command.user.GCShopSuggestCommand;
import com.quanofen.lib.command.user.GCTagGetCommand;
import com.quanofen.lib.command.user.GCTagSaveCommand;
import com.quanofen.lib.command.user.GCUserSettingCommand;
import com.quanofen.lib.command.user.GCregistCommand;
import com.quanofen.lib.command.user.GCsmsVerifyCodeCommand;
import com.quanofen.lib.common.CpuManager;
import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateArea;
import com.quanofen.lib.db.OperateCity;
import com.quanofen.lib.db.OperateEMMessage;
import com.quanofen.lib.db.OperateLoginUser;
import com.quanofen.lib.db.OperateSearchSuggest;
import com.quanofen.lib.db.OperateUserConfig;
import com.quanofen.lib.dispatcher.DispatchInit;
import com.quanofen.lib.dispatcher.DispatcherUtil;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.ActivityMyNewFriendEntity;
import com.quanofen.lib.entity.ActivitySearchShopEntity;
import com.quanofen.lib.entity.Address;
import com.quanofen.lib.entity.AppUpgradeEntity;
import com.quanofen.lib.entity.ChangePasswordWithVerifyCodeInfo;
import com.quanofen.lib.entity.Initialize;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.Regist;
import com.quanofen.lib.entity.RestEntityActivitySearch;
import com.quanofen.lib.entity.RestEntityAddTimeLine;
import com.quanofen.lib.entity.RestEntityGroupSearch;
import com.quanofen.lib.entity.SearchPara;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.entity.UIAddReportEntity;
import com.quanofen.lib.entity.UIAreaEntity;
import com.quanofen.lib.entity.UICategory;
import com.quanofen.lib.entity.UIChangeMobileEntity;
import com.quanofen.lib.entity.UICityEntity;
import com.quanofen.lib.entity.UIEMLogoEntity;
import com.quanofen.lib.entity.UIGroupTimeLineEntity;
import com.quanofen.lib.entity.UIGroupUserEntity;
import com.quanofen.lib.entity.UIMapEntity;
import com.quanofen.lib.entity.UIMessageHistoryFile;
import com.quanofen.lib.entity.UIMoblieEntity;
import com.quanofen.lib.entity.UIMyReplyEntity;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.lib.entity.UIMyShopInfoEntity;
import com.quanofen.lib.entity.UIOrderEntity;
import com.quanofen.lib.entity.UIOrderScoreDetailEntity;
import com.quanofen.lib.entity.UIOrderScoreOperateEntity;
import com.quanofen.lib.entity.UIShopDetailInfo;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.entity.UIUserBlacklistEntity;
import com.quanofen.lib.entity.UIVideo;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.entity.UserSaveInfo;
import com.quanofen.lib.info.CityDetailed;
import com.quanofen.lib.info.CityList;
import com.quanofen.lib.info.LoginUser;
import com.quanofen.lib.message.FriendEntity;
import com.quanofen.lib.message.GroupEntity;
import com.quanofen.lib.message.MessageHistory;
import com.quanofen.lib.result.GCActivitySearchResult;
import com.quanofen.lib.result.GCChangePasswordWithVerifyCodeResult;
import com.quanofen.lib.result.GCCheckSmsCodeResult;
import com.quanofen.lib.result.GCColonyCountResult;
import com.quanofen.lib.result.GCGetBaseUserInfoResult;
import com.quanofen.lib.result.GCGetActivityResult;
import com.quanofen.lib.result.GCGetGroupResult;
import com.quanofen.lib.result.GCGetIdTypeResult;
import com.quanofen.lib.result.GCGetMyExpiredActivityResult;
import com.quanofen.lib.result.GCGetOrderResult;
import com.quanofen.lib.result.GCGetOrderSellWithUserResult;
import com.quanofen.lib.result.GCGetSettingResult;
import com.quanofen.lib.result.GCGetShopOrderScoreResult;
import com.quanofen.lib.result.GCGroupSearchResult;
import com.quanofen.lib.result.GCImageUploadResult;
import com.quanofen.lib.result.GCLoginImageVerifyCodeResult;
import com.quanofen.lib.result.GCLoginUserResult;
import com.quanofen.lib.result.GCOrderAddResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.GCSearchResult;
import com.quanofen.lib.result.GCSetNickNameResult;
import com.quanofen.lib.result.GCShopSuggestResult;
import com.quanofen.lib.result.GCUserSaveInfoResult;
import com.quanofen.lib.result.GCregistResult;
import com.quanofen.lib.result.GCsmsVerifyCodeResult;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.userinterface.IBColonyCount;
import com.quanofen.main.R;
import com.quanofen.model.cache.LocationCache;
import com.quanofen.model.nearby.NearbyModel;
import com.quanofen.viewmodel.message.MessageManagerViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shared through getInstance, which creates the instance lazily on first call; screens reach every
 * cache and command factory through that one object.
 */
public class GCCoreManager {
    /**
     * Cached login user. getUserInfo loads it lazily from the newest LoginUser row, setUserInfo
     * replaces it, and logout sets it back to null.
     */
    private UserInfo userInfo;
    /**
     * Blacklist keyed by user id, installed wholesale by setBlackMap. It stays null until then,
     * and IsBlack and getBlack catch the resulting exception and answer false and null.
     */
    private HashMap<Long,UIUserBlacklistEntity> mapblackList;
    /**
     * Friend lookup keyed by user id, rebuilt from listmyFriendEntity by setListMyFriendEntity and
     * read by getMyFrendEntity, IsMyFriend, getNotificationName and the user-logo commands.
     */
    private HashMap<Long,ActivityMyFriendEntity> mapmyFriendEntity;
    /**
     * User id to display entity map. initIMBaseUserInfoMap replaces it and fills it on a
     * background thread, AppOpen adds the current user's own entry, and logout clears it in place.
     */
    private HashMap<Long,ActivityMyFriendEntity> imBaseUserInfoMap;
    /**
     * Group logo entities keyed by string group id. initIMGroupLogoMap replaces it and fills it in
     * the background; the group logo commands receive this same map.
     */
    private HashMap<String,UIEMLogoEntity> emgrouplogo;

    /**
     * The exact list passed to setListMyFriendEntity, not a copy. The member-to-friend conversion
     * methods rewrite role and status on its elements.
     */
    private ArrayList<ActivityMyFriendEntity> listmyFriendEntity;
    /**
     * Joined groups, replaced by setGroupList and scanned under the lock by the IsAddGroup and
     * getAddGroup lookups.
     */
    private ArrayList<ActivityGroupEntity> grouplist;
    /**
     * Joined activities, replaced by setActivityList and scanned by the IsAddActivity and
     * getAddActivity lookups.
     */
    private ArrayList<UIActivityEntity> activitylist;

    /**
     * One lock shared by the cache lookups, setters and getUserInfo. Being reentrant, it lets
     * setUserInfo call AppOpen while still holding it, and a thread already holding it can take it
     * again.
     */
    private Lock lock ;

    /**
     * Created on first getPageCache call and kept for the instance's lifetime.
     */
    private PageCache pageCache;
    /**
     * Starts false; AppOpen and setUserInfo set it true, so setUserInfo triggers its automatic
     * AppOpen(false) at most once per instance.
     */
    private boolean isOpen = false;
    /**
     * Login step flags. AppOpen replaces the array with 3 slots, or 5 when islogin is true.
     * setLongUpdate flips one slot at a time and finishes login only when every slot is true, so
     * the length sets how many steps must report.
     */
    private boolean[] appopen = new boolean[3];

    /**
     * Accumulated group search results, created lazily and handed to both the first-page and the
     * next-page command so paging appends to one list; ClearMemoryGroupSearch empties it.
     */
    private GridyArrayList GroupSearchList;
    /**
     * Same role as GroupSearchList, but for activity searches; ClearMemoryActivitySearch empties
     * it.
     */
    private GridyArrayList ActivitySearchList;
    /**
     * User-info command started by AppOpen, kept so AppOpen, AppOpenCancel and appOpenCompleted
     * can cancel it.
     */
    private GCCommand commandLogin;
    /**
     * Combined login command started once user info completes, kept for the same cancellation
     * paths.
     */
    private GCCommand commandLoginCombineApi;
    /**
     * Outer login observer. onError from the user-info step and the final outcome in setLongUpdate
     * go to it; AppOpenCancel and appOpenCompleted drop it.
     */
    private Observer<GCLoginUserResult> loginob;

    /**
     * Chosen once in the constructor from the processor count and exposed through
     * IsOpenAnimationEffect.
     */
    private boolean isOpenAnimationEffect ;

    /**
     * Parameters of the last category shop search, stored so GetByCategoryShopsNext can send the
     * same object again.
     */
    private SearchPara listByCategorySearchPara;
    /**
     * Parameters of the last getSearch4 call, reused by getSearch4Next.
     */
    private SearchPara search3Para;
    //IB附近的群组注册器
    private ArrayList<IBColonyCount> listIbColonyCount = new ArrayList<IBColonyCount>();
    /**
     * Last colony count result. getColonyCount replays it to a late listener without a new
     * request.
     */
    private GCColonyCountResult gcColonyCountResult;
    /**
     * Radius passed to every GCColonyCountCommand; 30000 here is a 30 km circle around the given
     * point.
     */
    private final int ColonyCountdistance = 30000;//距离/米

    /**
     * Public, so other instances with separate caches can be built; code that shares state goes
     * through getInstance.
     */
    public GCCoreManager()

    {
        // Animation effects are enabled only when the runtime reports at least four processors: an
        // 8-core device gives true, a 2-core device gives false.
        isOpenAnimationEffect = CpuManager.getRuntimeProcessorsCount() >= 4;
        lock = new ReentrantLock();
    }

    public boolean IsOpenAnimationEffect(){return isOpenAnimationEffect;}
    //<editor-fold desc="local variable">

    public static GCCoreManager getInstance()
    {
        // The first call builds the instance; every later call returns that stored one.
        if(gcmmMager==null)
            gcmmMager=new GCCoreManager();
        return gcmmMager;
    }


    /**
     * Holder for the shared instance returned by getInstance.
     */
    private static GCCoreManager gcmmMager;


    //</editor-fold>

    //执行用户登入
    public void AppOpen(boolean islogin)
    {
        // Any login commands still running from an earlier AppOpen are cancelled and dropped
        // first, so a repeated call never leaves two chains reporting into the same step flags.
        if (commandLogin != null) {
            commandLogin.Cancel();
            commandLogin = null;
        }

        if (commandLoginCombineApi != null) {
            commandLoginCombineApi.Cancel();
            commandLoginCombineApi = null;
        }

        // Marking the manager open here keeps setUserInfo from launching another AppOpen while
        // this one runs.
        isOpen = true;

        // A fresh array means every step flag starts false again, so progress from an earlier
        // attempt cannot complete this one.
        if(islogin)
        {
            appopen = new boolean[5];
        }
        else
        {
            appopen = new boolean[3];
        }

        //初始化好友缓存数据
        initIMBaseUserInfoMap();
        //初始化群缓存数据
        initIMGroupLogoMap();
        // The user-info command drives the rest of the chain. onNext ignores its value and
        // onCompleted reads getUserInfo() instead, so the cached user must already be current when
        // completion fires.
        commandLogin = GetMyUserInfo(new Observer<UserInfo>() {
            @Override
            public void onCompleted() {
                // Any exception in the follow-up steps is swallowed, and setLongUpdate(1, true)
                // below still runs, so step 1 is marked even if the combined login never starts.
                try {
                    // Puts the current user's own nickname, logo and id into the freshly rebuilt
                    // base user-info map, so the user's own messages resolve a name and logo
                    // without a lookup.
                    ActivityMyFriendEntity tmp = new ActivityMyFriendEntity();
                    tmp.setNickname(getUserInfo().getNotNullNickName());
                    tmp.setLogo(getUserInfo().getIcon());
                    tmp.setUserId(getUserInfo().getUserId());
                    imBaseUserInfoMap.put(getUserInfo().getUserId(), tmp);

                    // Keeping this reference is what lets AppOpenCancel and appOpenCompleted stop
                    // the combined login later.
                    commandLoginCombineApi = GetLoginCombineApiCommand(getUserInfo().getUserId(), islogin);
                    commandLoginCombineApi.Execute();

                // For an automatic open (islogin false) the joined group and activity lists are
                // refreshed here as well.
                if(!islogin)
                {
                    new GCGroupListGetCommand(true).Execute();
                    new GCAcitvityListGetCommand(true).Execute();
                }

                } catch (Exception e) {
                }
                // Reports step 1 of the login chain; with 3 or 5 slots, other steps must also
                // report before login finishes.
                setLongUpdate(1, true);
            }

            @Override
            public void onError(Throwable e) {
                // An error here skips setLongUpdate, so the step flags never all become true and
                // only loginob learns of the failure.
                if(loginob!=null)
                    loginob.onError(e);
            }

            @Override
            public void onNext(UserInfo userInfo) {

            }
        });
        // Starts the user-info request; everything after it happens in the observer above.
        commandLogin.Execute();
    }

    //重载 方式一 设置 Observer最外层返回值
    public void AppOpen(Observer<GCLoginUserResult> loginob,boolean islogin)
    {
        // Stores the outer observer before delegating, so the login chain can reach it from
        // setLongUpdate.
        this.loginob = loginob;
        AppOpen(islogin);
    }

    //重载 方式二 设置 Observer最外层返回值
    public void AppOpen(boolean islogin,Observer<GCLoginUserResult> loginob)
    {
        // Same as the other overload, with the arguments swapped.
        this.loginob = loginob;
        AppOpen(islogin);
    }

    //取消登入执行
    public void AppOpenCancel()
    {
        // Stops both login commands and drops the outer observer, as appOpenCompleted does, then
        // logs out with false so caches are cleared but the stored login record is left unchanged.
        if (commandLogin != null) {
            commandLogin.Cancel();
            commandLogin = null;
        }

        if (commandLoginCombineApi != null) {
            commandLoginCombineApi.Cancel();
            commandLoginCombineApi = null;
        }

        loginob = null;
        logout(false);
    }

    /**检查应用更新**/
    public void AppUpdate(){
        // onNext only keeps the latest entity, and the decision waits for onCompleted, so an error
        // ends the check silently with no update.
        GetAppUpgrade(new Observer<AppUpgradeEntity>() {
            private AppUpgradeEntity entity;
            @Override
            public void onCompleted() {
                // An update starts only when the server marks it needed and supplies a non-empty
                // URL; the force flag, info text, version and checksum go to the update command as
                // given.
                if (entity != null && entity.isNeed() && entity.getUrl() != null && !entity.getUrl().isEmpty()) {
                    new AppUpdateCommand(entity.getUrl(), entity.isForce(), entity.getInfo(), entity.getVersion(), entity.getMd5()).onStart();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AppUpgradeEntity appUpgradeEntity) {
                entity = appUpgradeEntity;
            }
        }).Execute();

    }

    /**清除内存中群组查询的缓存**/
    public void ClearMemoryGroupSearch(){
        // Clearing rather than replacing keeps the list object that earlier search commands
        // received.
        if(GroupSearchList !=null)
            GroupSearchList.clear();
    }
    /**清除内存中活动查询的缓存**/
    public void ClearMemoryActivitySearch(){
        if(ActivitySearchList!=null)
            ActivitySearchList.clear();
    }

    /**
     * Lazily created on first call and then returned unchanged.
     */
    public PageCache getPageCache()
    {
        if(pageCache==null)
            pageCache = new PageCache();
        return pageCache;
    }

    //<editor-fold desc="设置 群组 ">
    /**设置群组列表**/
    public void setGroupList(ArrayList<ActivityGroupEntity> list)
    {
        // A null list is ignored, so the previously cached group list stays in place.
        if(list==null)
            return;
        // Only the reference swap happens under the lock; getGroupList returns the field without
        // locking.
        lock.lock();
        grouplist = list;
        lock.unlock();
    }
    /**获取群组列表（内存缓存数据）**/
    public ArrayList<ActivityGroupEntity> getGroupList(){return grouplist;}

    /**判断是否已加入该群组**/
    public boolean IsAddGroup(Long groupId)
    {
        // Linear scan of the cached group list by numeric id. A null groupId or a list not yet set
        // raises an exception inside the try, which is swallowed, so the answer is false.
        boolean ret = false;

        lock.lock();

        try
        {
            // getGroupList returns the field directly, so this loop walks whatever list
            // setGroupList last stored.
            for(ActivityGroupEntity entity:getGroupList())
            {
                if(entity.getId() == groupId.longValue())
                {
                    ret = true;
                    break;
                }
            }
        }
        catch (Exception exp)
        {

        }finally {
            lock.unlock();
        }

        return ret;
    }

    /**我加入的过期活动列表**/
    public GCCommand GetActivityExpiredMyEntryGroupList(Observer<ArrayList<UIActivityEntity>> observer){return new GCAcitvityExpiredListGetCommand(observer);}

    /**我加入的群组集合**/
    public GCCommand GetGroupMyEntryGroupList(Observer<ArrayList<ActivityGroupEntity>> observer){return new GCGroupListGetCommand(observer);}
    /**我加入的群组集合New**/
    public GCCommand GetGroupMyEntryGroupListNew(Observer<ArrayList<ActivityGroupEntity>> observer){return new GCGroupListGetNewCommand(observer);}
    /**批量获取群组Logo**/
    public GCCommand GetEMGroupLogoMap (Observer<HashMap<String,UIEMLogoEntity>> observer, ArrayList<String> listemid)
    {
        // Builds the command with the shared group-logo cache; it differs from
        // GetEMGroupLogoAllMap only in the final flag, false here and true there.
        return new GCGetEMGroupLogoMapCommand(observer, emgrouplogo, listemid, false);
    }
    /**批量获取群组Logo -All for Map**/
    public GCCommand GetEMGroupLogoAllMap (Observer<HashMap<String,UIEMLogoEntity>> observer, ArrayList<String> listemid)
    {
        return new GCGetEMGroupLogoMapCommand(observer, emgrouplogo, listemid, true);
    }
    /**根据环信群组Id判断是否已加入该群组**/
    public boolean IsAddGroupEM(String emGrouId)
    {
        boolean ret = false;

        // Null or empty ids return false before the lock is taken.
        if(emGrouId==null||emGrouId.isEmpty())
            return ret;

        lock.lock();

        try
        {
            for(ActivityGroupEntity entity:getGroupList())
            {
                // Calling equals on the argument means a cached group without a chat group id just
                // fails to match.
                if(emGrouId.equals(entity.getEaseGroupId()))
                {
                    ret = true;
                    break;
                }
            }
        }
        catch (Exception exp)
        {

        }finally {
            lock.unlock();
        }

        return ret;
    }
    /**获取群资料Logo**/
    public GCCommand GetEMGroupLogo(Observer<UIEMLogoEntity> observer,String emGroupId)
    {
       // Single-id variant; it also receives the shared group-logo cache.
       return new GCGetEMGroupLogoOneCommand(observer, emgrouplogo, emGroupId);
    }

    //</editor-fold>
    //<editor-fold desc="设置环信群组">
    /**获取环信群组通用方法**/
    public GCCommand GetEMGroup(Observer<ArrayList<GroupEntity>> observer,int type,long otherId) {
        // GetEMActivity builds this same command type, and the type argument alone selects what is
        // read.
        return new GCGetGroupCommand(observer,type, otherId);
    }
    /**删除环信群组**/
    public GCCommand GetEMGroupRemove(Observer<Boolean> observer, int login, long groupId, long otherId){
        // GetEMActivityRemove builds this same delete command with the same arguments.
        return new DeleteGroupCommand(observer, login, groupId, otherId);
    }
    /**删除 环信群组如果存在**/
    public Boolean deleteEMGroup(int login,long groupId,long otherId){
        // Works on the local message store synchronously, scoped to the current user id from
        // ParaAndroidConfig.
        return new OperateEMMessage().deleteGroup(ParaAndroidConfig.getUserId(), login, groupId, otherId);
    }
    //</editor-fold>
    //<editor-fold desc="设置环信活动">
    /**获取环信活动通用方法**/
    public GCCommand GetEMActivity(Observer<ArrayList<GroupEntity>> observer, int type, long otherId){
        return new GCGetGroupCommand(observer, type, otherId);
    }
    /**删除环信活动**/
    public GCCommand GetEMActivityRemove(Observer<Boolean> observer, int login, long groupId, long otherId){
        return new DeleteGroupCommand(observer, login, groupId, otherId);
    }
    //</editor-fold>
    //<editor-fold desc="设置环信好友">
    /**获取环信好友通用方法**/
    public GCCommand GetEMFriend(Observer<ArrayList<FriendEntity>> observer,int type){
        return new GCGetFriendCommand(observer,type);
    }

    /**删除环信好友**/
    public GCCommand GetEMFriendRemove(Observer<Boolean> observer, int login, long friendId){
        return new GCDeleteFriendCommand(observer, login, friendId);
    }
    /**删除环信活动**/
    public Boolean deleteEMActivity(){
        // The three no-argument delete methods make the same deleteMessage call for the current
        // user and differ only in the kind code passed: 3 here, 2 for groups, 1 for friends.
        return new OperateEMMessage().deleteMessage(ParaAndroidConfig.getUserId(), 3);
    }
    /**删除环信群组**/
    public Boolean deleteEMGroup(){
        return new OperateEMMessage().deleteMessage(ParaAndroidConfig.getUserId(), 2);
    }
    /**删除环信好友**/
    public Boolean deleteEMFriend(){
        return new OperateEMMessage().deleteMessage(ParaAndroidConfig.getUserId(), 1);
    }

    /**提交聊天记录到IM**/
    public void GetMessageHistoryUploadFile(Observer<Integer> observer, UIMessageHistoryFile file, long mid, long uid){
        // Started immediately with onStart instead of being returned, so the caller cannot cancel
        // it through a GCCommand.
        new MessageHistoryUploadCommand(observer, file, mid, uid).onStart();
    }

    /**提交群组聊天记录到IM**/
    public void GetMessageHistoryUploadFile(Observer<Integer> observer, UIMessageHistoryFile file, String groupEMID, long uid){
        // Group overload: a String group id instead of a numeric activity id picks this form,
        // again started at once.
        new MessageHistoryUploadCommand(observer, file, groupEMID, uid).onStart();
    }

    /**删除基本消息缓存**/
    public void deleteGroupEMIDMessage(String groupEMID){
        // Deletes local records for one chat group id right away on the calling thread.
        new OperateEMMessage().deleteExistsEMID(groupEMID);
    }
    /**获取活动聊天记录**/
    public GCCommand GetMessageHistoryFile(Observer<UIMessageHistoryFile> observer, long mid, long messageSize){
        // Overloads are picked by the id type: a long activity id uses this command, a String
        // group id uses GCGetGroupHistoryFileCommand.
        return new GCGetMessageHistoryFileCommand(observer, mid, messageSize);
    }
    /**获取群组聊天记录**/
    public GCCommand GetMessageHistoryFile(Observer<UIMessageHistoryFile> observer, String groupEMID, long messageSize){
        return new GCGetGroupHistoryFileCommand(observer, groupEMID, messageSize);
    }
    /**保存活动聊天记录**/
    public GCCommand SaveMessageHistoryFile(Observer<Integer> observer, String EMGroupId, long mid, long uid){
        // The activity save takes the activity and user ids, while the group overload takes a
        // second group id string and a message size.
        return new GCSaveMessageHistoryFileCommand(observer, EMGroupId, mid, uid);
    }
    /**保存群组聊天记录**/
    public GCCommand SaveMessageHistoryFile(Observer<Integer> observer, String EMGroupId, String groupEMID, long messageSize){
        return new GCSaveGroupHistoryFileCommand(observer, EMGroupId, groupEMID, messageSize);
    }
    //</editor-fold>
    //<editor-fold desc="获取 群组 列表 and 搜索群组">

    /**按条件查询群组
     * 条件 距离 商铺
     * **/
    public GCCommand GetGroupSearch(Observer<GCGroupSearchResult> observer, RestEntityGroupSearch para)
    {
        // The result list is created once and passed to the first-page command, which lets
        // GetGroupSearchNext continue in the same list.
        if(GroupSearchList ==null)
            GroupSearchList = new GridyArrayList();
        return new GCGroupSearchCommand(observer,para , GroupSearchList);
    }
    /**下一页**/
    public GCCommand GetGroupSearchNext(Observer<GCGroupSearchResult> observer)
    {
        // Reuses the list from GetGroupSearch; if no search ran yet, an empty list is created and
        // the command pages from nothing.
        if(GroupSearchList ==null)
            GroupSearchList = new GridyArrayList();
        return new GCGroupSearchPageCommand(observer, GroupSearchList);
    }
    /**根据Id获取群组**/
    public GCCommand GetGroupByGroupId(Observer<GCGetGroupResult> observer,long groupId)
    {
        // Lookup by numeric id: the empty string fills the unused chat-id slot and the URL
        // constant selects the endpoint.
        return new GCGroupGetCommand(observer,groupId,"",GCGroupGetCommand.URL_GROUPID);
    }
    /**根据环信Id获取群组**/
    public GCCommand GetGroupByEMId(Observer<GCGetGroupResult> observer, String groupEMId)
    {
        // Lookup by chat id: 0L fills the unused numeric id slot.
        return new GCGroupGetCommand(observer, 0L, groupEMId, GCGroupGetCommand.URL_EMID);
    }
    public GCCommand GetGroupSuggest(Observer<ArrayList<String>> observer, String parameter, int pageSize)
    {
        // Shared suggest command; the "group" tag selects group suggestions, as "activity" does in
        // GetActivitySuggest.
        return new GCSuggestCommand(observer, "group", parameter, pageSize);
    }
    //</editor-fold>
    //<editor-fold desc="创建 群提醒">
    public GCCommand GetGroupTimeLineAdd(Observer<Long> observer,RestEntityAddTimeLine model)
    {
        // Goes through the private GetTimeLineAdd, which adds the URL index that separates group,
        // activity and shop reminders.
        return GetTimeLineAdd(observer,model,GCTimeLineAddCommand.URL_GROUP);
    }
    //</editor-fold>
    //<editor-fold desc="群提醒">
    public GCCommand GetTimeLineGroup(Observer<UIGroupTimeLineEntity> observer,long groupid)
    {
        // Each call builds a new TimeLine helper and returns the command it creates.
        return timeline().joinGroupTimeLine(observer, groupid);
    }
    public GCCommand GetTimeLineGroupHistory(Observer<UIGroupTimeLineEntity> observer,long groupid,long last_timeline_id)
    {
        return timeline().joinGroupTimeLineNext(observer, groupid, last_timeline_id);
    }
    public GCCommand GetTimeLineGroupRemove(Observer<Boolean> observer,long groupid,long timelineId)
    {
        // The URL constant selects the group variant; the activity variant passes the same kind of
        // ids with URL_ACTIVITY.
        return new GCTimeLineRemoveCommand(observer,groupid,timelineId, GCTimeLineRemoveCommand.URL_GROUP);
    }
    //</editor-fold>
    //<editor-fold desc="群组成员列表">
    /**群组成员列表**/
    public GCCommand GetGroupUserList(Observer<ArrayList<UIGroupUserEntity>> observer, long groupId)
    {
        // Member list of one group; the result feeds getGroupUserToMyFriendList when friends must
        // be marked as members or not.
        return new GCGroupGetUserListCommand(observer, groupId);
    }
    //</editor-fold>
    //<editor-fold desc="群组成员相关操作">
    //群主邀请成员
    public GCCommand GetGropuAddUserInviteUser(Observer<Boolean> observer,long groupid,ArrayList<Long> listUsers)
    {
        // All group member operations share one command with a URL selector. The user list is null
        // when the caller acts on itself, and the boolean is false when it carries nothing.
        return new GCGroupOperateUserCommand(observer, groupid, listUsers, false, GCGroupOperateUserCommand.URL_ADD);
    }
    //用户主动申请加入群
    public GCCommand GetGropuAddUserApplyJoin(Observer<Boolean> observer,long groupid)
    {
        // Self-application: no user list, because the current user is the applicant.
        return new GCGroupOperateUserCommand(observer, groupid, null, false, GCGroupOperateUserCommand.URL_ADD_B);
    }
    //群主回复申请人
    public GCCommand GetGropuAddUserReplyJoin(Observer<Boolean> observer,long groupid,boolean isAgree)
    {
        // The agree or decline answer rides in the boolean slot; no user list is sent.
        return new GCGroupOperateUserCommand(observer,groupid,null,isAgree,GCGroupOperateUserCommand.URL_ADD_A);
    }
    //用户回复群主的邀请
    public GCCommand GetGropuAddUserApproveUserApply(Observer<Boolean> observer,long groupid,ArrayList<Long> listUsers,boolean isAgree)
    {
        return new GCGroupOperateUserCommand(observer,groupid,listUsers,isAgree,GCGroupOperateUserCommand.URL_ADD_C);
    }
    //用户主动退群
    public GCCommand GetGroupQuit(Observer<Boolean> observer,long groupid)
    {
        return new GCGroupOperateUserCommand(observer,groupid,null,false,GCGroupOperateUserCommand.URL_QUIT);
    }
    //群主删除群成员
    public GCCommand GetGroupKickOutGroupMember(Observer<Boolean> observer,long groupid,ArrayList<Long> listUsers)
    {
        return new GCGroupOperateUserCommand(observer,groupid,listUsers,false,GCGroupOperateUserCommand.URL_KICKOUT);
    }
    //群主添加管理员
    public GCCommand GetGroupAddGroupAdmin(Observer<Boolean> observer,long groupid,ArrayList<Long> listUsers)
    {
        return new GCGroupOperateUserCommand(observer,groupid,listUsers,false,GCGroupOperateUserCommand.URL_ADD_ADMIN);
    }
    //群主删除管理员
    public GCCommand GetGroupRemoveGroupAdmin(Observer<Boolean> observer,long groupid,ArrayList<Long> listUsers)
    {
        return new GCGroupOperateUserCommand(observer,groupid,listUsers,false,GCGroupOperateUserCommand.URL_DEL_ADMIN);
    }
    //取消邀请
    public GCCommand GetCancelInviteUserGroup (Observer<Boolean> observer,long groupid,ArrayList<Long> listUsers)
    {
        return new GCCancelInviteUserGroupCommand(observer,groupid,listUsers);
    }
    //取消申请加入群
    public GCCommand GetCancelApplyJoinGroup (Observer<Boolean> observer,long groupid)
    {
        return new GCCancelApplyJoinGroupCommand(observer,groupid);
    }
    //群主创建的群 修改隐藏状态
    public GCCommand GetMyCreateGroupSetHide(Observer<Boolean> observer,long groupId,boolean hide_show){

        // The hide flag travels in the same boolean slot that the reply operations use for
        // agreement.
        return new GCGroupOperateUserCommand(observer, groupId, null, hide_show, GCGroupOperateUserCommand.URL_HIDE_MY_GROUP);
    }

    /**根据环信ID获取本地群数量**/
    public int GetEMMessageGroupCount(long targetid){
        // Counts local messages for one target and the current user; the fixed kind code is 370
        // here and 470 in the activity variant.
        return new OperateEMMessage().getGroupCount(ParaAndroidConfig.getUserId(), targetid, 370);
    }
    /**获取本地环信消息总数**/
    public int GetEMMessageCount(){
        // Total local message count for the current user, read synchronously.
        return new OperateEMMessage().getCount(ParaAndroidConfig.getUserId());
    }
    /**根据环信ID获取本地活动数量**/
    public int GetEMMessageActivityGroupCount(long targetid){
        return new OperateEMMessage().getGroupCount(ParaAndroidConfig.getUserId(), targetid, 470);
    }
    //</editor-fold>

    //<editor-fold desc="获取 活动 列表 and 搜索活动">

    public GCCommand GetActivityMyEntryGroupList(Observer<ArrayList<UIActivityEntity>> observer){return new GCAcitvityListGetCommand(observer);}
    /**获取我加入的活动New**/
    public GCCommand GetActivityMyEntryGroupListNew(Observer<ArrayList<UIActivityEntity>> observer){return new GCAcitvityListGetNewCommand(observer);}
    /**活动搜索提示**/
    public GCCommand GetActivitySuggest(Observer<ArrayList<String>> observer, String parameter, int pageSize) {
        // Same suggest command as for groups, with the "activity" tag.
        return new GCSuggestCommand(observer, "activity", parameter, pageSize);
    }

    /**按条件查询活动
     * 条件 距离 商铺
     * **/
    public GCCommand GetActivitySearch(Observer<GCActivitySearchResult> observer, RestEntityActivitySearch para)
    {
        // As with group search, the shared result list lets GetActivitySearchNext append further
        // pages.
        if(ActivitySearchList ==null)
            ActivitySearchList = new GridyArrayList();
        return new GCActivitySearchCommand(observer,para, ActivitySearchList);
    }
    /**下一页**/
    public GCCommand GetActivitySearchNext(Observer<GCActivitySearchResult> observer)
    {
        // Without a previous GetActivitySearch the list starts empty.
        if(ActivitySearchList ==null)
            ActivitySearchList = new GridyArrayList();
        return new GCActivitySearchPageCommand(observer,ActivitySearchList);
    }

    /**根据Id获取活动**/
    public GCCommand GetActivityByActivityId(Observer<GCGetActivityResult> observer,long activityId)
    {
        // Numeric id lookup; the empty string and URL_ID leave the chat-id path unused.
        return new GCActivityGetCommand(observer,activityId,"",GCActivityGetCommand.URL_ID);
    }
    /**根据环信Id获取活动**/
    public GCCommand GetActivityByEMId(Observer<GCGetActivityResult> observer,String activityEMId)
    {
        // Chat id lookup with 0L in the numeric id slot.
        return new GCActivityGetCommand(observer,0L,activityEMId,GCActivityGetCommand.URL_EMID);
    }
    //</editor-fold>
    //<editor-fold desc="创建活动提醒">
    public GCCommand GetActivityTimeLineAdd(Observer<Long> observer,RestEntityAddTimeLine model)
    {
        // Same reminder command as for groups, using the activity URL index.
        return GetTimeLineAdd(observer,model,GCTimeLineAddCommand.URL_ACTIVITY);
    }
    //</editor-fold>
    //<editor-fold desc="活动成员列表">
    /**活动成员列表**/
    public GCCommand GetActivityUserList(Observer<ArrayList<UIGroupUserEntity>> observer, long activityId)
    {
        // Member list of one activity, suitable for getActivityUserToMyFriendList.
        return new GCActivityGetUserListCommand(observer, activityId);
    }
    //</editor-fold>
    //<editor-fold desc="活动成员相关操作">
    //管理员邀请成员
    public GCCommand GetActivityAddUserInviteUser(Observer<Boolean> observer,long activityid,ArrayList<Long> listUsers)
    {
        // Activity member operations mirror the group ones: one command, a URL constant per
        // action, a null user list when acting on self, and the boolean used only by replies and
        // hiding.
        return new GCActivityOperateUserCommand(observer,activityid,listUsers,false,GCActivityOperateUserCommand.URL_ADD_D);
    }
    //用户主动申请加入活动
    public GCCommand GetActivityAddUserApplyJoin(Observer<Boolean> observer,long activityid)
    {
        // Self-application to an activity, so no user list.
        return new GCActivityOperateUserCommand(observer,activityid,null,false,GCActivityOperateUserCommand.URL_ADD_F);
    }
    //管理员回复申请人
    public GCCommand GetActivityAddUserReplyJoin(Observer<Boolean> observer,long activityid,boolean isAgree)
    {
        // The answer to an applicant is carried in isAgree.
        return new GCActivityOperateUserCommand(observer,activityid,null,isAgree,GCActivityOperateUserCommand.URL_ADD_E);
    }
    //用户回复管理员的邀请
    public GCCommand GetActivityAddUserApproveUserApply(Observer<Boolean> observer,long activityid,ArrayList<Long> listUsers,boolean isAgree)
    {
        // Both the user list and the agreement flag are sent for this reply.
        return new GCActivityOperateUserCommand(observer,activityid,listUsers,isAgree,GCActivityOperateUserCommand.URL_ADD_G);
    }
    //用户主动退出活动
    public GCCommand GetActivityQuit(Observer<Boolean> observer,long activityid)
    {
        return new GCActivityOperateUserCommand(observer,activityid,null,false,GCActivityOperateUserCommand.URL_QUIT);
    }
    //活动管理员删除活动成员
    public GCCommand GetActivityKickOutMember(Observer<Boolean> observer,long activityid,ArrayList<Long> listUsers)
    {
        return new GCActivityOperateUserCommand(observer,activityid,listUsers,false,GCActivityOperateUserCommand.URL_KICKOUT);
    }
    //活动管理员添加活动管理员
    public GCCommand GetActivityAddAdmin(Observer<Boolean> observer,long activityid,ArrayList<Long> listUsers)
    {
        return new GCActivityOperateUserCommand(observer,activityid,listUsers,false,GCActivityOperateUserCommand.URL_ADD_ADMIN);
    }
    //活动管理员删除管理员
    public GCCommand GetActivityRemoveAdmin(Observer<Boolean> observer,long activityid,ArrayList<Long> listUsers)
    {
        return new GCActivityOperateUserCommand(observer,activityid,listUsers,false,GCActivityOperateUserCommand.URL_DEL_ADMIN);
    }

    //活动管理员取消邀请参加活动
    public GCCommand GetCancelInviteUserActivity(Observer<Boolean> observer, long activityid, ArrayList<Long> listUsers)
    {
        // Separate command rather than a URL variant of the operate command.
        return new GCCancelInviteUserActivityCommand(observer, activityid, listUsers);
    }
    //用户取消申请参加活动
    public GCCommand GetCancelApplyJoinActivity(Observer<Boolean> observer, long activityid)
    {
        return new GCCancelApplyJoinActivityCommand(observer, activityid);
    }
    //</editor-fold>
    //<editor-fold desc="我创建的活动">
    /**我创建的活动**/
    public GCCommand GetMyCreateActivity(Observer<GCGetActivityResult> observer,long activityId)
    {
        // Fetches one activity the current user created, returning the same result type as
        // GetActivityByActivityId.
        return new GCMyCreateActivityGetCommand(observer,activityId);
    }

    /**我创建的活动列表**/
    public GCCommand GetMyCreateActivityList(Observer<ArrayList<UIActivityEntity>> observer)
    {
        return new GCMyCreateActivityListGetCommand(observer);
    }

    /**我创建的活动过期列表**/
    public GCCommand GetMyCreateExpiredActivityList(Observer<GCGetMyExpiredActivityResult> observer,int count)
    {
        // count is passed through to the expired-list command unchanged.
        return new GCMyCreateExpiredActivityListGetCommand(observer,count);
    }
    /**创建活动**/
    public GCCommand GetMyCreateActivityCreate(Observer<Boolean> observer,UIActivityEntity model)
    {
        // Create, update and dissolve share one command and differ only in the URL constant.
        return new GCMyCreateActivityOperateCommand(observer,model,GCMyCreateActivityOperateCommand.URL_CREATE);
    }

    /**修改创建的活动**/
    public GCCommand GetMyCreateActivityUpdate(Observer<Boolean> observer,UIActivityEntity model)
    {
        return new GCMyCreateActivityOperateCommand(observer,model,GCMyCreateActivityOperateCommand.URL_UPDATE);
    }

    /**解散创建的活动**/
    public GCCommand GetMyCreateActivityDissolve(Observer<Boolean> observer,UIActivityEntity model)
    {
        return new GCMyCreateActivityOperateCommand(observer,model,GCMyCreateActivityOperateCommand.URL_DISSOLVE);
    }

    /**活动管理员  修改隐藏状态**/
    public GCCommand GetMyCreateActivitySetHide(Observer<Boolean> observer,long activityId,boolean hide_show){

        // Uses the member-operation command with URL_HIDE, the hide flag sitting in the agreement
        // slot.
        return new GCActivityOperateUserCommand(observer, activityId, null, hide_show, GCActivityOperateUserCommand.URL_HIDE);
    }
    //</editor-fold>
    //<editor-fold desc="活动提醒">
    public GCCommand GetTimeLineActivity(Observer<UIGroupTimeLineEntity> observer,long activityid)
    {
        // Fresh TimeLine per call, as with the group reminders.
        return timeline().joinActivityTimeLine(observer, activityid);
    }
    public GCCommand GetTimeLineActivityHistory(Observer<UIGroupTimeLineEntity> observer,long activityid,long last_timeline_id)
    {
        // Paging continues from last_timeline_id.
        return timeline().joinActivityTimeLineNext(observer, activityid, last_timeline_id);
    }
    public GCCommand GetTimeLineActivityRemove(Observer<Boolean> observer,long activityid,long timelineId)
    {
        // Activity variant of the reminder delete, chosen by URL_ACTIVITY.
        return new GCTimeLineRemoveCommand(observer,activityid,timelineId, GCTimeLineRemoveCommand.URL_ACTIVITY);
    }
    //</editor-fold>
    //<editor-fold desc="我创建的群组">
    /**我创建的群组**/
    public GCCommand GetMyCreateGroup(Observer<GCGetGroupResult> observer,long groupId)
    {
        // Fetches one group the current user created.
        return new GCMyCreateGroupGetCommand(observer,groupId);
    }
    /**我创建的群组列表**/
    public GCCommand GetMyCreateGroupList(Observer<ArrayList<ActivityGroupEntity>> observer)
    {
        return new GCMyCreateGroupListGetCommand(observer);
    }
    /**创建群组**/
    public GCCommand GetMyCreateGroupCreate(Observer<Boolean> observer,ActivityGroupEntity model)
    {
        // Create, update and dissolve differ only in the URL constant given to the shared command.
        return new GCMyCreateGroupOperateCommand(observer,model,GCMyCreateGroupOperateCommand.URL_CREATE);
    }
    /**修改创建的群组**/
    public GCCommand GetMyCreateGroupUpdate(Observer<Boolean> observer,ActivityGroupEntity model)
    {
        return new GCMyCreateGroupOperateCommand(observer,model,GCMyCreateGroupOperateCommand.URL_UPDATE);
    }
    /**解散创建的群组**/
    public GCCommand GetMyCreateGroupDissolve(Observer<Boolean> observer,ActivityGroupEntity model)
    {
        return new GCMyCreateGroupOperateCommand(observer,model,GCMyCreateGroupOperateCommand.URL_DISSOLVE);
    }
    //</editor-fold>
    //<editor-fold desc="我的好友">
    public GCCommand GetMyFriendsNew(Observer<ArrayList<ActivityMyNewFriendEntity>> observer)
    {
        // Newer friend endpoint, returning its own entity type instead of ActivityMyFriendEntity.
        return new GCMyFriendNewCommand(observer);
    }

    /**我的好友**/
    public GCCommand GetMyFriends(Observer<ArrayList<ActivityMyFriendEntity>> observer)
    {
        // initDBMyFriend runs this command with a null observer and a false flag; this form takes
        // the caller's observer.
        return new GCMyFriendCommand(observer);
    }
    /**我的好友标签**/
    public GCCommand GetMyFriendsTag(Observer<HashMap<String,ArrayList<ActivityMyFriendEntity>>> observer)
    {
        // Hands over the current cached friend list, which is null until setListMyFriendEntity has
        // run.
        return new GCTagGetCommand(observer,listmyFriendEntity);
    }
    /**保存我的好友标签**/
    public GCCommand GetMyFriendsTagSave(Observer<Boolean> observer,HashMap<String, ArrayList<ActivityMyFriendEntity>> mapTags)
    {
        // The tag-to-friends map is passed straight to the save command.
        return new GCTagSaveCommand(observer,mapTags);
    }

    /**活动成员列表转化为我的好友列表**/
    public ArrayList<ActivityMyFriendEntity> getActivityUserToMyFriendList(ArrayList<UIGroupUserEntity> listActivityUser)
    {
        // Returns every cached friend in friend-list order. Friends found among the members take
        // that member's role and status, the rest get the not-a-member markers. For friends {1, 2}
        // and members {2}, friend 2 carries member 2's role and status while friend 1 is marked
        // not-a-member. Each check scans the whole member list, so the cost is friends times
        // members.
        ArrayList<ActivityMyFriendEntity> rst = new ArrayList<ActivityMyFriendEntity>();

        lock.lock();

        try
        {
            // With no cached friends the result is empty whatever the member list holds.
            if(listmyFriendEntity==null)
                return rst;
            if(listmyFriendEntity.size()==0)
                return rst;

            for(ActivityMyFriendEntity friend:listmyFriendEntity)
            {
                boolean isexist = false;
                for(UIGroupUserEntity activity:listActivityUser)
                {
                    if(friend.getUserId()!= activity.getUserId())
                        continue;
                    else {
                        isexist = true;
                        // The shared cached friend objects are changed in place, so a later
                        // conversion overwrites roles and statuses that an earlier result list
                        // still shows.
                        friend.setRole(activity.getRole());
                        friend.setStatus(activity.getStatus());
                        rst.add(friend);
                        break;
                    }
                }
                if(!isexist)
                {
                    //好友不在成员列表中
                    friend.setRole(ActivityMyFriendEntity.ROLE_NOT_USER);
                    friend.setStatus(ActivityMyFriendEntity.STATUS_NOT_USER);
                    rst.add(friend);
                }
            }
        }
        finally {lock.unlock();}
        return rst;
    }

    /**群成员列表转化为我的好友列表**/
    public ArrayList<ActivityMyFriendEntity> getGroupUserToMyFriendList(ArrayList<UIGroupUserEntity> listGroupUser)
    {
        // Same algorithm as the activity variant, with group members as input: the result has one
        // entry per cached friend, the cached objects are updated in place, and non-members get
        // the not-a-member role and status.
        ArrayList<ActivityMyFriendEntity> rst = new ArrayList<ActivityMyFriendEntity>();

        lock.lock();

        try
        {
            // Empty result when the friend cache is not loaded or is empty.
            if(listmyFriendEntity==null)
                return rst;
            if(listmyFriendEntity.size()==0)
                return rst;

            for(ActivityMyFriendEntity friend:listmyFriendEntity)
            {
                boolean isexist = false;
                for(UIGroupUserEntity group:listGroupUser)
                {
                    if(friend.getUserId()!= group.getUserId())
                        continue;
                    else {
                        isexist = true;
                        friend.setRole(group.getRole());
                        friend.setStatus(group.getStatus());
                        rst.add(friend);
                        break;
                    }
                }
                if(!isexist)
                {
                    //好友不在成员列表中
                    friend.setRole(ActivityMyFriendEntity.ROLE_NOT_USER);
                    friend.setStatus(ActivityMyFriendEntity.STATUS_NOT_USER);
                    rst.add(friend);
                }
            }
        }
        finally {lock.unlock();}
        return rst;
    }

    /**
     * Returns the friend entity for an id, or null when absent; a null friend map raises an
     * exception that is caught, ending in the null return below.
     */
    public ActivityMyFriendEntity getMyFrendEntity(long friendid)
    {
        lock.lock();

        try
        {
            return getMyFriendMap().get(friendid);

        }catch (Exception exp){}
        finally {
            lock.unlock();
        }

        return null;

    }

    //</editor-fold>
    //<editor-fold desc="我的好友操作">
    /**设置好友列表 并重建按用户Id索引的好友缓存HashMap**/
    public void setListMyFriendEntity(ArrayList<ActivityMyFriendEntity> list)
    {
        // Stores the given list by reference and rebuilds the map inside the same lock, so readers
        // see a consistent list and map. A null list stops the loop with a caught exception,
        // leaving the map empty; for duplicate user ids the later entry wins.
        lock.lock();

        try
        {
            listmyFriendEntity = list;

            // The map object is reused across calls and only cleared, so any holder of its
            // reference sees the new contents.
            if(mapmyFriendEntity==null)
                mapmyFriendEntity = new HashMap<Long,ActivityMyFriendEntity>();

            mapmyFriendEntity.clear();
            for(ActivityMyFriendEntity Entity:listmyFriendEntity)
            {
                try
                {
                    // A failure on one entry is caught per item, so one bad entry does not stop
                    // the rest from being indexed.
                    mapmyFriendEntity.put(Entity.getUserId(),Entity);
                }
                catch (Exception exp){}
            }

        }catch (Exception e){}
        finally {
            lock.unlock();
        }

    }

    /**
     * Returns the stored list itself, without taking the lock.
     */
    public ArrayList<ActivityMyFriendEntity> getListMyFriendEntity(){return listmyFriendEntity;}

    /**判断是否是我的好友**/
    public boolean IsMyFriend (long id)
    {
        // Looks the id up in the friend map and also checks the stored entity's own id, so a
        // missing entry, a null map or a mismatching entry all give false.
        boolean result = false;

        lock.lock();

        try
        {
            ActivityMyFriendEntity entity = getMyFriendMap().get(id);

            if(entity==null)
                return result;

            if(entity.getUserId()==id)
                result = true;

        }
        catch (Exception exp)
        {

        }
        finally {
            lock.unlock();
        }

         return result;
    }

    /**添加好友**/
    public GCCommand GetFriendAddMy(Observer<Integer> observer,long userId,String msg,String remark)
    {
        // The command receives remark ahead of msg, so keep that order when changing either
        // signature.
        return new GCFriendAddCommand(observer,userId,remark,msg);
    }

    /**答复好友申请**/
    public GCCommand GetFriendAddTo(Observer<Boolean> observer,long userId,boolean isAgree,boolean isQueue)
    {
        // isQueue is passed through unchanged, as in GetFriendRemove.
        return new GCFriendAddToCommand(observer,userId,isAgree,isQueue);
    }

    //删除好友
    public GCCommand GetFriendRemove(Observer<Boolean> observer,long userId,boolean isQueue)
    {
        // Delete and remark share one command chosen by the FriendOperate value; delete sends null
        // nickname and remark.
        return new GCFriendOperateCommand(observer,userId,isQueue,null,null,GCFriendOperateCommand.FriendOperate.DELETE);
    }

    //好友备注
    public GCCommand GetFriendRemark(Observer<Boolean> observer,long userId,String nickname,String remark)
    {
        // The remark form never queues and sends both the nickname and the remark.
        return new GCFriendOperateCommand(observer,userId,false,nickname,remark,GCFriendOperateCommand.FriendOperate.REMARK);
    }

    //取消某个好友的申请
    public GCCommand GetCancelApplyAddFriend(Observer<Boolean> observer,long userId)
    {
        return new GCCancelApplyAddFriendCommand(observer,userId);
    }

    //加入黑名单
    public GCCommand GetBlackAdd(Observer<Boolean> observer,ArrayList<Long> list)
    {
        // Add and remove differ only in the ADD or DEL constant; both take a list of user ids.
        return new GCBlackCommand(observer,list,GCBlackCommand.ADD);
    }
    //从黑名单删除
    public GCCommand GetBlackRemove(Observer<Boolean> observer,ArrayList<Long> list)
    {
        return new GCBlackCommand(observer,list,GCBlackCommand.DEL);
    }
    //获取黑名单列表
    public GCCommand GetBlackList(Observer<ArrayList<UIUserBlacklistEntity>> observer)
    {
        // Fetches the blacklist from the server; the cached map behind IsBlack changes only
        // through setBlackMap.
        return new GCGetBlackListCommand(observer);
    }
    //</editor-fold>

    //<editor-fold desc="商铺">
    //获取我开的商铺
    public GCCommand GetMyShop(Observer<UIMyShopEntity> observer)
    {
        // Fetches the current user's own shop.
        return new GCGetMyShopCommand(observer);
    }
    //开启我的商铺
    public GCCommand GetShopOpen(Observer<Boolean> observer,UIMyShopEntity entity)
    {
        // Opening and updating use one command, told apart by URL_SHOP_OPEN or URL_SHOP_UPDATE.
        return new GCShopOpenCommand(observer,entity, GCShopOpenCommand.URL_SHOP_OPEN);
    }
    //修改我的商铺
    public GCCommand GetShopUpdate(Observer<Boolean> observer,UIMyShopEntity entity)
    {
        return new GCShopOpenCommand(observer, entity, GCShopOpenCommand.URL_SHOP_UPDATE);
    }

    //我开的商铺的历史提醒记录请求
    public GCCommand GetMyTimeLineShopHistory(Observer<List<UITimeLineEntity>> observer, long shopId)
    {
        // History of reminders for the given shop of the current user.
        return new GCShopMyTimeLineGetHistoryCommand(observer, shopId);
    }
    //我开的商铺的最新提提醒记录请求
    public GCCommand GetMyTimeLineShop(Observer<List<UITimeLineEntity>> observer)
    {
        // Passes shop id 0 to the two-argument form.
        return GetMyTimeLineShop(observer,0);
    }
    //我开的商铺的最新提提醒记录请求
    public GCCommand GetMyTimeLineShop(Observer<List<UITimeLineEntity>> observer,long shopId)
    {
        return new GCShopMyTimeLineGetCommand(observer, shopId);
    }
    //商铺图片 认证
    public GCCommand GetShopCertification(Observer<Boolean> observer,List<String> url)
    {
        // The list of image URLs goes to the certification command unchanged.
        return new GCCertificationCommand(observer, url);
    }

    //获取我的商品列表
    public GCCommand GetMyCommodities(Observer<ArrayList<ActivityMyCommoditieEntity>> observer)
    {
        // URL_SERVER selects the server source for the commodity list.
        return new GCGetMyCommoditiesCommand(observer,GCGetMyCommoditiesCommand.URL_SERVER);
    }

    //添加我的商品
    public GCCommand GetMyCommoditieAdd(Observer<Boolean> observer,ActivityMyCommoditieEntity entity)
    {
        // Add, delete and update each have their own command class, all taking the entity.
        return new GCCommoditiesAddCommand(observer,entity);
    }
    //删除我的商品
    public GCCommand GetMyCommoditieDelete(Observer<Boolean> observer,ActivityMyCommoditieEntity entity)
    {
        return new GCCommoditiesDeleteCommand(observer,entity);
    }
    //修改我的商品
    public GCCommand GetMyCommoditieUpdate(Observer<Boolean> observer,ActivityMyCommoditieEntity entity)
    {
        return new GCCommoditiesUpdateCommand(observer,entity);
    }

    //关闭商铺
    public GCCommand GetShopHide(Observer<Boolean> observer,boolean hide)
    {
        // Hiding the shop and following a shop share one command and differ by URL_HIDE or
        // URL_FOLLOW.
        return new GCShopHideCommand(observer,hide,GCShopHideCommand.URL_HIDE);
    }

    //设置商铺关注
    public GCCommand GetShopSetFollow(Observer<Boolean> observer,boolean isdid_follow)
    {
        return new GCShopHideCommand(observer,isdid_follow,GCShopHideCommand.URL_FOLLOW);
    }

    public GCCommand GetMyOperateVideo(Observer<String> observer, UIVideo video){

            // The single video command handles the given video and reports a String result.
            return new GCOperateVideoCommand(observer,video);
    }

    public GCCommand GetMyVideo(Observer<List<UIVideo>> observer){
        // Fetches the current user's video list.
        return new GCGetVideoCommand(observer);
    }

    //获取我的回复列表
    public GCCommand GetMyReplys(Observer<ArrayList<UIMyReplyEntity>> observer)
    {
        // Fetches the current user's reply list.
        return new GCGetMyReplysCommand(observer);
    }
    //添加我的回复
    public GCCommand GetMyReplysAdd(Observer<Boolean> observer,UIMyReplyEntity entity)
    {
        // Add, delete and update share one command chosen by the URL constant.
        return new GCGetMyReplysOperateCommand(observer,entity,GCGetMyReplysOperateCommand.URL_ADD);
    }
    //删除我的回复
    public GCCommand GetMyReplysDeletel(Observer<Boolean> observer,UIMyReplyEntity entity)
    {
        return new GCGetMyReplysOperateCommand(observer,entity,GCGetMyReplysOperateCommand.URL_DEL);
    }
    //修改我的回复
    public GCCommand GetMyReplysUpdate(Observer<Boolean> observer,UIMyReplyEntity entity)
    {
        return new GCGetMyReplysOperateCommand(observer,entity,GCGetMyReplysOperateCommand.URL_UPDATE);
    }

    public GCCommand GetAddShareCount(Observer<Boolean> observer, Long shopId){
        // Sends one share-count increment for the given shop id.
        return new GCAddShareTimesCommand(observer, shopId);
    }

    public GCCommand GetShopMap(Observer<List<UIMapEntity>> observer, int businessId, double latitude,double longitude,int distance,int dataType){
        // All map filter values are forwarded unchanged to the map command.
        return new GCShopMapCommand(observer, businessId, latitude, longitude, distance, dataType);
    }
    //获取商铺设置
    public GCCommand GetShopSetting(Observer<GCGetSettingResult> observer)
    {
        // Fetches the current user's shop settings.
        return new GCGetMySettingCommand(observer);
    }

    //创建商铺提醒
    public GCCommand GetShopTimeLineAdd(Observer<Long> observer,RestEntityAddTimeLine model)
    {
        // Shop variant of the shared reminder creation, chosen by URL_SHOP.
        return GetTimeLineAdd(observer,model,GCTimeLineAddCommand.URL_SHOP);
    }

    //按分类获取商铺列表
    public GCCommand GetByCategoryShops(Observer<GCSearchResult> observer,int categoryId,Location location)
    {
        // Short form: the caller's location, no ordering or filter, and -1 for distance and
        // business.
        return GetByCategoryShops(observer,categoryId,location,null,-1,-1,null);
    }

    public GCCommand GetByCategoryShops(Observer<GCSearchResult> observer,int categoryId,String orderBy,int distance,int business,String flagFilter)
    {
        // Location left null so the full overload falls back to the roaming location.
        return GetByCategoryShops(observer,categoryId,null,orderBy,distance,business,flagFilter);
    }

    public GCCommand GetByCategoryShops(Observer<GCSearchResult> observer,int categoryId,Location location,String orderBy,int distance,int business,String flagFilter)
    {
        // A fresh parameter object per first-page search is kept in the field;
        // GetByCategoryShopsNext sends that same object again, so any paging state the command
        // records in it carries over.
        listByCategorySearchPara = new SearchPara();
        listByCategorySearchPara.categoryId = categoryId;

        if(location==null)
        {
            // With no location given, the roaming position from LocationCache supplies the
            // coordinates.
            location = LocationCache.getInstance().getRoamLatLon();
        }

        //有漫游城市时使用漫游城市 否则按用户定位的城市
        if(CategoryCache.getInitialize().getCityRoamId()>0)
        {
            // For example, a roaming city id of 12 is used as is; a roaming id of 0 makes the code
            // look up the city id by the name of the user's own located city in the local city
            // table.
            listByCategorySearchPara.cityId = CategoryCache.getInitialize().getCityRoamId();
        }
        else
        {
            Location userLatLon = LocationCache.getInstance().getUserLatLon();
            listByCategorySearchPara.cityId = getSynCityId(userLatLon.getCityName());
        }

        // lastFlag is reset on every new search, while the other fields are copied from the
        // arguments.
        listByCategorySearchPara.lastFlag = "";
        listByCategorySearchPara.lat = location.getLatitude();
        listByCategorySearchPara.lon = location.getLongitude();
        listByCategorySearchPara.orderBy = orderBy;
        listByCategorySearchPara.distance = distance;
        listByCategorySearchPara.business = business;
        listByCategorySearchPara.flagFilter = flagFilter;

        // The command gets the stored parameter object itself, not a copy.
        return new GCListByCategoryShopsCommand(observer,listByCategorySearchPara);
    }

    //按分类获取商铺列表下一页
    public GCCommand GetByCategoryShopsNext(Observer<GCSearchResult> observer)
    {
        // Depends on an earlier GetByCategoryShops having stored listByCategorySearchPara; it
        // sends that same object.
        return new GCListByCategoryShopsCommand(observer,listByCategorySearchPara);
    }
  //</editor-fold>

    //<editor-fold desc="订单">
    //执行购买
    public GCCommand GetOrderAdd(Observer<GCOrderAddResult> observer, UIOrderEntity entity)
    {
        // Places an order for the given entity and reports a GCOrderAddResult.
        return new GCOrderAddCommand(observer,entity);
    }

    //获取我购买的订单列表
    public GCCommand GetOrderListMyBuy(Observer<GCGetOrderResult> observer,long userId)
    {
        // The order list command is shared by the buy, sell and last-month lists, told apart by
        // the URL constant; the short overloads pass user id 0.
        return new GCGetOrderListCommand(observer,userId,GCGetOrderListCommand.URL_ORDER_GET);
    }

    public GCCommand GetOrderListMyBuy(Observer<GCGetOrderResult> observer){
        return GetOrderListMyBuy(observer,0);
    }

    //获取我购买的最近一个月购买的订单列表
    public GCCommand GetOrderListMyMonthAgo(Observer<GCGetOrderResult> observer,long userId)
    {
        // Recent purchases only, chosen by the month-ago URL.
        return new GCGetOrderListCommand(observer,userId,GCGetOrderListCommand.URL_ORDER_GET_MONTH_AGO);
    }
    public GCCommand GetOrderListMyMonthAgo(Observer<GCGetOrderResult> observer){
        return GetOrderListMyMonthAgo(observer,0);
    }

    //获取我购买卖出的最近一个月购买的订单列表
    public GCCommand GetOrderListSellMyMonthAgo(Observer<GCGetOrderResult> observer,long userId)
    {
        // Recent sales, chosen by the sell month-ago URL.
        return new GCGetOrderListCommand(observer,userId, GCGetOrderListCommand.URL_ORDER_GET_SELL_MONTH_AGO);
    }

    public GCCommand GetOrderListSellMyMonthAgo(Observer<GCGetOrderResult> observer){
        return GetOrderListSellMyMonthAgo(observer, 0);
    }

    //获取我卖出的订单列表
    public GCCommand GetOrderListSellMyBuy(Observer<GCGetOrderResult> observer,long userId)
    {
        // All sales of the user, chosen by URL_ORDER_GET_SELL.
        return new GCGetOrderListCommand(observer,userId, GCGetOrderListCommand.URL_ORDER_GET_SELL);
    }

    public GCCommand GetOrderListSellMyBuy(Observer<GCGetOrderResult> observer){
        return GetOrderListSellMyBuy(observer, 0);
    }

    //获取一个订单通过orderId 来获取订单详情信息
    public GCCommand GetOrder(Observer<UIOrderEntity> observer, long orderId)
    {
        // Loads full details of one order by its id.
        return new GCGetOrderCommand(observer,orderId);
    }
    //修改订单状态为取消
    public GCCommand GetOrderCancel(Observer<Boolean> observer,UIOrderEntity entity)
    {
        // Cancel, confirm, delete and plain update share one command and differ only in the URL
        // constant.
        return new GCOrderOperateCommand(observer,entity,GCOrderOperateCommand.URL_ORDER_CANCEL);
    }
    //修改订单状态为确认
    public GCCommand GetOrderComfirm(Observer<Boolean> observer,UIOrderEntity entity)
    {
        return new GCOrderOperateCommand(observer,entity,GCOrderOperateCommand.URL_ORDER_COMFIRM);
    }
    //修改订单状态为删除
    public GCCommand GetOrderDel(Observer<Boolean> observer,UIOrderEntity entity)
    {
        return new GCOrderOperateCommand(observer,entity,GCOrderOperateCommand.URL_ORDER_DEL);
    }
    //修改订单状态
    public GCCommand GetOrderUpdate(Observer<Boolean> observer,UIOrderEntity entity)
    {
        return new GCOrderOperateCommand(observer,entity,GCOrderOperateCommand.URL_ORDER_UPDATE);
    }

    //修改订单评论和评分
    public GCCommand GetOrderScoreUpdateBuyer(Observer<Boolean> observer, UIOrderScoreOperateEntity entity)
    {
        // Buyer and seller score updates, additions and explanations all use one command, told
        // apart by the URL constant.
        return new GCOrderScoreOperateCommand(observer,entity,GCOrderScoreOperateCommand.URL_ORDER_UPDATEBUYER_SCORE);
    }
    //修改订单评论和评分
    public GCCommand GetOrderScoreUpdateSeller(Observer<Boolean> observer,UIOrderScoreOperateEntity entity)
    {
        return new GCOrderScoreOperateCommand(observer,entity,GCOrderScoreOperateCommand.URL_ORDER_UPDATESELLER_SCORE);
    }
    //添加订单评论和评分
    public GCCommand GetOrderScoreAddBuyer(Observer<Boolean> observer,UIOrderScoreOperateEntity entity)
    {
        return new GCOrderScoreOperateCommand(observer,entity,GCOrderScoreOperateCommand.URL_ORDER_ADDBUYER_SCORE);
    }
    //添加订单评论和评分
    public GCCommand GetOrderScoreAddSeller(Observer<Boolean> observer,UIOrderScoreOperateEntity entity)
    {
        return new GCOrderScoreOperateCommand(observer,entity,GCOrderScoreOperateCommand.URL_ORDER_ADDSELLER_SCORE);
    }
    //添加追加解释
    public GCCommand GetOrderScoreAddBuyerExplain(Observer<Boolean> observer,UIOrderScoreOperateEntity entity){
        return new GCOrderScoreOperateCommand(observer,entity,GCOrderScoreOperateCommand.URL_ORDER_ADDBUYER_EXPLAIN);
    }

    public GCCommand GetOrderScoreAddSellerExplain(Observer<Boolean> observer,UIOrderScoreOperateEntity entity){
        return new GCOrderScoreOperateCommand(observer,entity,GCOrderScoreOperateCommand.URL_ORDER_ADDSELLER_EXPLAIN);

    }
    public GCCommand GetOrderScoresDetailById(Observer<UIOrderScoreDetailEntity> observer, long id){
        // Loads the scoring detail record for the given id.
        return new GCGetOrderScoresDetailByIdCommand(observer,id);
    }

    //获取商品评论分页列表
    public GCCommand GetCommodityOrderScores(Observer<GCGetShopOrderScoreResult> observer,long shopId,int score,Integer page)
    {
        // GetCommodityOrderScores and GetShopOrderScores build the same command with the same
        // arguments; score and page are forwarded unchanged.
        return new GCGetShopOrderCommand(observer,shopId,score,page);
    }
    //获取订单评论分页列表
    public GCCommand GetShopOrderScores(Observer<GCGetShopOrderScoreResult> observer, long shopId, int score, Integer page)
    {
        return new GCGetShopOrderCommand(observer,shopId,score,page);
    }

    //获取某商品的详情
    public GCCommand GetCommoditie(Observer<ActivityMyCommoditieEntity> observer, long commoditiesId)
    {
        // One commodity by id, while GetCommodities lists those of a shop.
        return  new GCGetOneCommoditieCommand(observer,commoditiesId);
    }
    public GCCommand GetCommodities(Observer<ArrayList<ActivityMyCommoditieEntity>> observer, long shopId)
    {
        return new GCGetCommoditiesCommand(observer,shopId);
    }
    //</editor-fold>

    //获取默认头像
    public GCCommand GetDefaultUserLogo(Observer<List<String>> observer)
    {
        // The three default-logo methods share one command and differ only in the repository tag:
        // "userLogo", "activityLogo" or "groupLogo".
        return new GCGetImageRepositoryCommand(observer, "userLogo");
    }

    public GCCommand GetDefaultActivityLogo(Observer<List<String>> observer)
    {
        return new GCGetImageRepositoryCommand(observer, "activityLogo");
    }

    public GCCommand GetDefaultGroupLogo(Observer<List<String>> observer)
    {
        return new GCGetImageRepositoryCommand(observer, "groupLogo");
    }

    //<editor-fold desc="消息">
    //保存绑定
    public GCCommand GetSaveMyBinding(Observer<Boolean> observer,short type)
    {
        // Logs the binding type before the command is built.
        LogConfig.setLog("--------------------"+type);
        return new GCSaveMyBindingCommand(observer,type);
    }
    public GCCommand GetRelationshipWithMobile(Observer<ArrayList<UIMoblieEntity>>  observer)
    {
        // Fetches the current user's relationships with mobile contacts.
        return new GCMoblieUserCommand(observer);
    }
    //</editor-fold>

    //<editor-fold desc="App自动升级接口">
    public GCCommand GetAppUpgrade(Observer<AppUpgradeEntity> observer)
    {
        // AppUpdate uses this command and acts on its result itself.
        return new GCGetAppUpgradeCommand(observer);
    }
    //</editor-fold>

    //<editor-fold desc="提交举报">
    public GCCommand GetAddReport(Observer<Boolean> observer, UIAddReportEntity report)
    {
        // Sends the report entity unchanged.
        return new GCAddReportCommand(observer, report);
    }
    //</editor-fold>

    //<editor-fold desc="登陆">
    public GCCommand GetLoginCombineApiCommand(Long userId,Boolean isLogin)
    {
        // No observer is attached, so its result does not reach the caller; AppOpen builds and
        // runs it after user info completes.
        return new GCLoginCombineApiCommand(userId,isLogin);
    }

    //登陆图片验证码
    public GCCommand GetLoginImageVerifyCode(Observer<GCLoginImageVerifyCodeResult> observer)
    {
        // Fetches an image verification code for login.
        return new GCLoginImageVerifyCodeCommand(observer);
    }
    //注册
    public GCCommand GetRegist(Observer<GCregistResult> observer, Regist reg)
    {
        // Registration takes the filled Regist entity.
        return new GCregistCommand(observer,reg);
    }

    //发送短信验证码
    public GCCommand GetsmsVerifyCodeNotExist(Observer<GCsmsVerifyCodeResult> observer,String mobile)
    {
        // The two-argument forms pass 1 for isPollSMS.
        return GetsmsVerifyCodeNotExist(observer,mobile,1);
    }
    //验证手机号码是否存在
    public GCCommand GetsmsVerifyCodeExist(Observer<GCsmsVerifyCodeResult> observer,String mobile)
    {
        return GetsmsVerifyCodeExist(observer,mobile,1);
    }
    //发送短信验证码
    public GCCommand GetsmsVerifyCodeNotExist(Observer<GCsmsVerifyCodeResult> observer,String mobile,int isPollSMS){

        // Both verification commands read their endpoint from string resources through the
        // application context and differ only in which resource they read.
        return new GCsmsVerifyCodeCommand(observer,mobile, GridyApplication.getAppContext().getString(R.string.api_url_smsVerifyCodeNotExist),isPollSMS);
    }
    //验证手机号码是否存在
    public GCCommand GetsmsVerifyCodeExist(Observer<GCsmsVerifyCodeResult> observer,String mobile,int isPollSMS)
    {
        return new GCsmsVerifyCodeCommand(observer,mobile, GridyApplication.getAppContext().getString(R.string.api_url_smsVerifyCodeExist),isPollSMS);
    }

    /**获取查询的类型**/
    public GCCommand GetIdType(Observer<GCGetIdTypeResult> observer,String id)
    {
        // Asks the server what kind of entity the given id string refers to.
        return new GCGetIdTypeCommand(observer, id);
    }

    public GCCommand GetMessageHistory(Observer<ArrayList<MessageHistory>> observer, long userId, long emId, int pageCount, long messageId, String token)
    {
        // History overloads are picked by the id type: a long chat id uses
        // GCGetMessageHistoryCommand, a String group id uses GCGetGroupHistoryCommand.
        return new GCGetMessageHistoryCommand(observer, userId, emId, pageCount, messageId, token, false);
    }

    public GCCommand GetMessageHistory(Observer<ArrayList<MessageHistory>> observer, long userId, long emId, String token)
    {
        // Short form: page count 0, message id 0L and isTask false.
        return new GCGetMessageHistoryCommand(observer, userId, emId, 0, 0L, token, false);
    }

    public GCCommand GetMessageHistory(Observer<ArrayList<MessageHistory>> observer, long userId, long emId, int pageCount, long messageId, String token, boolean isTask)
    {
        // Full form that lets the caller set isTask.
        return new GCGetMessageHistoryCommand(observer, userId, emId, pageCount, messageId, token, isTask);
    }

    public GCCommand GetMessageHistory(Observer<ArrayList<MessageHistory>> observer, String grupId, long userId, int pageCount, long messageId, String token)
    {
        // Group history with isTask false.
        return new GCGetGroupHistoryCommand(observer, grupId, userId, pageCount, messageId, token, false);
    }

    public GCCommand GetMessageHistory(Observer<ArrayList<MessageHistory>> observer, String grupId, long userId, String token)
    {
        // Short group form with zero paging values.
        return new GCGetGroupHistoryCommand(observer, grupId, userId, 0, 0L, token, false);
    }

    public GCCommand GetMessageHistory(Observer<ArrayList<MessageHistory>> observer, String grupId, long userId, int pageCount, long messageId, String token, boolean isTask)
    {
        // Full group form with isTask set by the caller.
        return new GCGetGroupHistoryCommand(observer, grupId, userId, pageCount, messageId, token, isTask);
    }

    /**对验证码短信查询是否已存在用户
     * **/
    public GCCommand GetPollSmsCode(Observer<String> observer,String mobile)
    {
        // Polls the SMS code state for the given mobile number.
        return new GCPollSmsCodeCommand(observer,mobile);
    }

    public String getSmsMobile(){
        // Any failure, such as missing dispatcher info, is caught and the empty starting value is
        // returned.
        String sms = "";
        try {
            sms = DispatcherUtil.getInstance().getDispatcherInfo().getSmsTxt();
        }catch (Exception e){

        }
        return sms;
    }

    //验证手机验证码是否正确
    public GCCommand GetCheckSmsCode(Observer<GCCheckSmsCodeResult> observer,String mobile,String smscode)
    {
        // Sends the mobile number and entered code for checking.
        return new GCCheckSmsCodeCommand(observer,mobile,smscode);
    }

    //修改密码
    public GCCommand GetChangePassword(Observer<Boolean> observer,String oldpass,String newpass)
    {
        // Sends the old and new passwords unchanged.
        return new GCChangePasswordCommand(observer,oldpass,newpass);
    }

    //通过验证码修改密码
    public GCCommand GetChangePasswordWithVerifyCodeInfo(Observer<GCChangePasswordWithVerifyCodeResult> observer,ChangePasswordWithVerifyCodeInfo info)
    {
        // Password reset that uses a verification code instead of the old password.
        return new GCChangePasswordWithVerifyCodeCommand(observer,info);
    }

    //验证当前登录用户的密码是否正确
    public GCCommand GetCheckPassword(Observer<Boolean> observer,String password)
    {
        // The login name comes from getUserInfo, which returns a blank UserInfo rather than null
        // when nobody is cached.
        return new GCCheckPasswordCommand(observer,getUserInfo().getLoginName(),password);
    }

    //更换手机号码
    public GCCommand GetChangeMobile(Observer<Boolean> observer,UIChangeMobileEntity mobile)
    {
        // Sends the change-mobile entity unchanged.
        return new GCChangeMobileCommand(observer,mobile);
    }

    //设置昵称
    public GCCommand GetSetNickName(Observer<GCSetNickNameResult> observer,String nickname)
    {
        // Sets the nickname and reports a GCSetNickNameResult.
        return new GCSetNickNameCommand(observer,nickname);
    }

    //获取用户信息
    public GCCommand GetMyUserInfo(Observer<UserInfo> observer)
    {
        // Always targets the current user id from ParaAndroidConfig, not a caller-chosen id;
        // AppOpen relies on it.
        return new GCGetUserInfoCommand(observer,ParaAndroidConfig.getUserId());
    }

    public GCCommand GetEditTags(Observer<Boolean> observer,HashMap<String,String> mapTags)
    {
        // The tag map is passed straight to the edit command.
        return new GCEditTagsCommand(observer,mapTags);
    }

    //保存用户信息
    public GCCommand GetUserSaveInfo(Observer<GCUserSaveInfoResult> observer,UserSaveInfo info)
    {
        // Saves the given user info and reports a GCUserSaveInfoResult.
        return new GCSaveUserInfoCommand(observer,info);
    }

    //模糊查询....
    public GCCommand GetShopSuggest2(Observer<GCShopSuggestResult> observer,String keyword,int pageSize)
    {
        // Keyword suggestion for shops, limited by pageSize.
        return new GCShopSuggestCommand(observer,keyword,pageSize);
    }

    //获取本地用户信息
    public GCCommand GetLocalUser(Observer<ArrayList<UserInfo>> observer)
    {
        // Reads locally stored users.
        return new GCGetLocalUserInfoCommand(observer);
    }

    //清空本地数据库中的联系人和用户信息
    public GCCommand GetCleanSaveDB(Observer<Boolean> observer)
    {
        // Receives the base user-info map itself, so any clearing it does is seen by every holder
        // of that map.
        return new GCClearSaveDBCommand(observer,imBaseUserInfoMap);
    }

    //App用户通用配置/am/user/setting/save
    public GCCommand GetUserSaveSetting(Observer<Boolean> observer)
    {
        // Save and get share one command, told apart by SAVE or GET.
        return new GCUserSettingCommand(observer,GCUserSettingCommand.SAVE);
    }
    //App用户通用配置/am/user/setting/get
    public GCCommand GetUserGetSetting(Observer<Boolean> observer)
    {
        return new GCUserSettingCommand(observer,GCUserSettingCommand.GET);
    }

    /**保存配置地址信息**/
    public boolean setConfigLocation(Location location){
        // Writes to the local config table synchronously and returns its success flag.
        return new OperateUserConfig().insertConfigLocation(location);
    }
    /**获取配置地址信息**/
    public ArrayList<Location> getConfigLocation(){
        // Reads the saved locations synchronously.
        return new OperateUserConfig().getConfigLocationList();
    }

    //</editor-fold>

    //<editor-fold desc="关注 and 热点">
    //获取初始化配置数据
    public Initialize getInitialize()
    {
        // Delegates to the dispatcher's cached initialise data.
        return DispatchInit.getInstance().getInitialize();
    }
    //获取用户信息
    public UserInfo getUserInfo()
    {
        // Loads lazily: if nothing is cached, the newest LoginUser row by UpdateTime is converted,
        // but only when its UpdateTime is above 0. When nothing qualifies, a new empty UserInfo is
        // returned on each call and not cached, so callers never get null but changes to that
        // object are lost.
        lock.lock();

        try
        {
            if(userInfo==null) {
                OperateLoginUser db = new OperateLoginUser();

                // Sorting newest first means index 0 below is the most recently updated login.
                ArrayList<LoginUser> list = db.SelectQuery("select * from LoginUser order by UpdateTime desc");

                if(list!=null)
                if(list.size()>0)
                {
                    //只取最近更新的一条记录
                    LoginUser user = list.get(0);
                    // A row with UpdateTime 0 or less is ignored, leaving the field null.
                    if(user.getUpdateTime()>0)
                    {
                        userInfo = LoginUser.LoginUserToUserInfo(user);
                    }
                }
            }

            if(userInfo==null)
                return new UserInfo();

            return userInfo;
        }
        finally {
            lock.unlock();
        }
    }
    //设置用户信息
    public void setUserInfo(UserInfo info) {
        // The first usable user, when no user is cached or the cached one has UpdateTime 0, starts
        // AppOpen(false) if the manager is not yet open. Example: on a cold start setUserInfo(u)
        // runs AppOpen once; later calls only replace the cached user.
        lock.lock();
        try {
            //首次设置有效用户信息时执行登入
            if((userInfo==null || userInfo.getUpdateTime()==0)&&info!=null)
            {
                // The field is set before AppOpen so that AppOpen's callbacks, which read
                // getUserInfo, find the new user.
                userInfo = info;

                if(!isOpen)
                {
                    isOpen = true;
                    AppOpen(false);
                }
            }
            // Assigned in every case, including null, so this also clears the cached user.
            userInfo = info;
        } finally {
            lock.unlock();
        }
    }

    //设置用户信息
    public void setUserInfo(UserInfo info,boolean directly) {
        // The direct path skips the lock and the automatic AppOpen and just replaces the field.
        if(directly){
            userInfo = info;
        }else{
            setUserInfo(info);
        }
    }
    /**获取商铺信息**/
    public UIMyShopInfoEntity getMyShopEntity(){
        // Reads the field directly without the lazy database load, so it gives null when no user
        // is cached.
        UIMyShopInfoEntity shopEntity = null;
        if(userInfo!=null){
            shopEntity = userInfo.getShop();
        }
        return shopEntity;
    }
    //获取地址列表
    public List<UIAreaEntity> getSynArea(String word)
    {
        // Single quotes in the word are doubled to keep the literal intact: "O'Brien" becomes
        // O''Brien inside the LIKE pattern, which matches any city name containing it. An empty
        // word lists all rows.
        String sql = !TextUtils.isEmpty(word)?"select * from CityList where 1=1 " + " and CityNameCH like '%"+word.replace("'", "''")+"%'":"select * from CityList where 1=1 ";

        OperateArea db = new OperateArea();

        ArrayList<CityList> listcitydetailed = db.SelectQuery(sql);

        // Converts the database rows into UI area entities.
        return CityList.toList(listcitydetailed);
    }
    //获取城市列表
    public List<UICityEntity> getSynCity(String word)
    {
        // An empty word lists all cities joined with their area names; otherwise the database's
        // own like query is used.
        OperateCity db = new OperateCity();

        ArrayList<CityDetailed> listcitydetailed = null;

        if(TextUtils.isEmpty(word))
        {
            // strKey is the upper-cased first character of CityCH, for example "beijing" gives
            // "B"; the join adds each city's area name from CityList.
            listcitydetailed = db.SelectQuery("select a.*,upper(substr(a.CityCH,1,1)) as strKey,b.CityNameCH as CityAreaNameCH,b.CityName as CityAreaName from CityDetailed a,CityList b where a.CityAttrId=b.CityId and 1=1 ");
        }else {
            listcitydetailed =db.SelectLikeQuery(word);
        }

        return CityDetailed.toList(listcitydetailed);
    }
    //获取分类列表
    public List<UICategory> getSynCategiry1()
    {
        // Top-level categories come from CategoryCache, not from a query.
        return CategoryCache.getInitialize().getCategory1();
    }
    //获取分类列表
    public List<UICategory> getSynCategiry2(int parentId)
    {
        // Second-level categories under the given parent id.
        return CategoryCache.getInitialize().getCategory2(parentId);
    }
    //获取热点城市列表
    public  List<UICityEntity> getSynHotCity()
    {
        OperateCity db = new OperateCity();

        // Hot city names come from the dispatcher's initialise data and are looked up in the local
        // city table.
        return CityDetailed.toList(db.SelectHotCity(DispatchInit.getInstance().getHotCity()));
    }
    //根据城市名称获取城市Id
    public int getSynCityId(String name)
    {
        OperateCity db = new OperateCity();

        // Synchronous local lookup from city name to id.
        return db.SelectCityId(name);
    }
    /**获取搜索历史记录**/
    public OperateSearchSuggest getSearchSuggestText(){
        // The search history store is keyed by a fixed type name and the current user id, so each
        // user keeps separate history.
        return new OperateSearchSuggest("TYPE_SHOP_SEARCH_SUGGEST", ParaAndroidConfig.getUserId());
    }

    //</editor-fold>
    //<editor-fold desc="搜索热点">
    //获取热点关键词
    public GCCommand GetHotKey(Observer<List<String>> observer)
    {
        // Fetches the hot keyword list.
        return new GCKeyWordsCommand(observer);
    }

    /**
     * Overload that leaves location null so the full form uses the roaming position.
     */
    public Observable<GCSearchResult> getSearch4(int categoryId,String keyword,String  orderBy,int distance ,int regardType,String filter){return getSearch4(categoryId,keyword,null,orderBy,distance,regardType,filter);}

    public Observable<GCSearchResult> getSearch4(int categoryId,String keyword,Location location ,String  orderBy,int distance ,int regardType,String filter)
    {
        // Unlike the category search, the city id here always comes from the city name of the
        // chosen location, even when a roaming city id is set.
        search3Para = new SearchPara();
        search3Para.categoryId = categoryId;

        if(location==null)
        {
            location = LocationCache.getInstance().getRoamLatLon();
        }

        search3Para.keyword = keyword;
        search3Para.cityId = this.getSynCityId(location.getCityName());
        search3Para.lastFlag = "";
        search3Para.lat = location.getLatitude();
        search3Para.lon = location.getLongitude();
        search3Para.orderBy = orderBy;
        search3Para.distance = distance;
        search3Para.business = regardType;
        search3Para.flagFilter = filter;

        // The search is subscribed on a new thread and its result is delivered on the Android main
        // thread; the caller subscribes.
        return NearbyModel.search4(search3Para)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取下一页查询数据
    public Observable<GCSearchResult> getSearch4Next()
    {
        // Sends the parameters stored by the last getSearch4 call, so getSearch4 must run first.
        return NearbyModel.search4(search3Para)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    //</editor-fold>

    //<editor-fold desc="初始化">

    //初始化好友缓存信息
    public void initDBMyFriend()
    {
        // Runs the friend command with no observer and a false flag.
        new GCMyFriendCommand(null,false).Execute();
    }
    //调用此方法  会逐条将群组 群成员读取到缓存对象
    public void initIMGroupLogoMap ()
    {
        // The map is replaced before loading, so old entries are gone; the load runs on a new
        // thread and this method returns at once, so readers soon after may see a partly filled
        // map.
        emgrouplogo = new HashMap<>();
         Observable.just(emgrouplogo)
                 .doOnNext( new ReadDBInitGroupLogo())
                 .subscribeOn(Schedulers.newThread())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe();
    }

    //调用此方法  会逐条将用户 读取到缓存对象

    public  void initIMBaseUserInfoMap()
    {
        // Same pattern as initIMGroupLogoMap: a new empty map, then a background read that fills
        // it; AppOpen then adds the current user's own entry.
        imBaseUserInfoMap = new HashMap<>();

         Observable.just(imBaseUserInfoMap)
            .doOnNext( new ReadDBInitBaseUserInfoMap())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe();
    }

    //</editor-fold>

    //注册IB群组数监听 并按搜索位置刷新一次
    public void addIBColonyCount(IBColonyCount ibc)
    {
        // Registering a listener also triggers a count request for the current search location
        // when one is known, and that result is sent to every registered listener.
        listIbColonyCount.add(ibc);

        if(LocationCache.getInstance().searchLocation!=null)
        {
            // Longitude comes first, matching GetGroupCount's parameter order.
            GetGroupCount(LocationCache.getInstance().searchLocation.getLongitude(),
                    LocationCache.getInstance().searchLocation.getLatitude());
        }

    }

    /**
     * Removal uses the listener's equals, so the same object passed to addIBColonyCount must be
     * given here.
     */
    public void removeIBColonyCount(IBColonyCount ibc){listIbColonyCount.remove(ibc);}

    /**
     * Pushes one colony and activity count pair to each registered listener in registration order.
     */
    private void ExecuteIBColonyCount(int colony,int activity){
        for(IBColonyCount ibc:listIbColonyCount){
            ibc.updateUI(colony, activity);
    }}

    /**
     * Replays the last cached result to one listener; nothing happens before the first result
     * arrives or when ibc is null.
     */
    public void getColonyCount(IBColonyCount ibc){
        if(ibc!=null){
            if(gcColonyCountResult !=null){
                ibc.updateUI(gcColonyCountResult.getColony(), gcColonyCountResult.getActivity());
            }
        }
    }
    //调用IB群数据
    public void GetGroupCount(double longitude,double latitude)
    {

        // With no listeners no request is made, since nobody would receive the counts.
        if(listIbColonyCount==null)
            return;
        if(listIbColonyCount.size()==0)
            return;

        // onNext caches the result before broadcasting it so later listeners can get it through
        // getColonyCount; errors are ignored, so listeners keep their previous values.
        new GCColonyCountCommand(new Observer<GCColonyCountResult>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GCColonyCountResult result) {

                gcColonyCountResult = result;

                ExecuteIBColonyCount (gcColonyCountResult.getColony(),gcColonyCountResult.getActivity());


            }
        },longitude,latitude,this.ColonyCountdistance).Execute();

    }
    //取消AppOpen ob
    public void appOpenCompleted()
    {
        // Same cancellation as AppOpenCancel, but without logout, so the caches and the cached
        // user stay in place.
        if (commandLogin != null) {
            commandLogin.Cancel();
            commandLogin = null;
        }

        if (commandLoginCombineApi != null) {
            commandLoginCombineApi.Cancel();
            commandLoginCombineApi = null;
        }

        loginob = null;
    }

    //登出
    public void logout() {
        // The no-argument form also updates the stored login record.
        logout(true);
    }

    //isLogout为true时同时更新本地登录记录
    public void logout(boolean isLogout) {
        // Only a real logout marks the stored login record with -1L; AppOpenCancel passes false
        // and skips this.
        if(isLogout){
            new OperateLoginUser().UpdateStatic(-1L);
        }
        // With the field null, the next getUserInfo call goes back to the LoginUser table.
        userInfo = null;
        // Runs logout on a new TimeLine helper, as timeline() builds one per call.
        timeline().logout();

        // Caches are cleared in place rather than replaced, so objects that hold these same maps
        // and lists see them empty at once.
        if (mapmyFriendEntity != null)
            mapmyFriendEntity.clear();
        if (listmyFriendEntity != null)
            listmyFriendEntity.clear();
        if (mapblackList != null)
            mapblackList.clear();
        if (imBaseUserInfoMap != null)
            imBaseUserInfoMap.clear();
        if (emgrouplogo != null)
            emgrouplogo.clear();
        if (grouplist != null)
            grouplist.clear();
        if (activitylist != null)
            activitylist.clear();
    }

    //检查是否有用户登录的信息
    public boolean isUserLogin() {

        // Reads the field directly, so this is false until getUserInfo or setUserInfo has filled
        // it, even when a login row exists.
        if (userInfo != null && userInfo.getUserId() > 0)
            return true;
        return false;
    }


    //<editor-fold desc="提醒">
    private GCCommand GetTimeLineAdd(Observer<Long> observer,RestEntityAddTimeLine model,Integer urlIndex)
    {
        // Shared by the group, activity and shop reminder creators; urlIndex is one of the URL
        // constants of GCTimeLineAddCommand.
        return new GCTimeLineAddCommand(observer,model,urlIndex);
    }
    public GCCommand GetTimeLineForId(Observer<UITimeLineEntity> observer,long timelineid)
    {
        // Loads a single reminder by its id.
        return new GCTimeLineForIdCommand(observer,timelineid);
    }

    //商铺提醒获取最新的Web方法
    public GCCommand GetTimeLineShop(Observer<List<UITimeLineEntity>> observer,long shopId)
    {
        // Latest reminders of one shop.
        return new GCShopTimeLineGetCommand(observer,shopId);
    }

    //商铺提醒获取更多历史信息的Web方法
    public GCCommand GetTimeLineShopHistory(Observer<List<UITimeLineEntity>> observer, long shopId, long last_timeline_id)
    {
        // Older reminders, paged from last_timeline_id.
        return new GCShopTimeLineGetHistoryCommand(observer,shopId,last_timeline_id);
    }

    //商铺提醒删除商铺提醒的Web方法
    public GCCommand GetTimeLineShopRemove(Observer<Boolean> observer,long shopId)
    {
        // For shops the first id slot holds the current user id, where the group and activity
        // variants put the group or activity id.
        return new GCTimeLineRemoveCommand(observer, ParaAndroidConfig.getUserId(), shopId,GCTimeLineRemoveCommand.URL_SHOP);
    }

    //</editor-fold>

    //<editor-fold desc="商铺">

    public GCCommand GetShopDetailInfo(Observer<UIShopDetailInfo> observer,long id){
        // Loads the shop detail by id.
        return new GCGetShopDetailInfoCommand(observer,id);
    }

    public GCCommand GetTemplates(Observer<ArrayList<ActivitySearchShopEntity>> observer){
        // Fetches the shop template list.
        return new GCGetTemplatesCommand(observer);
    }

    public GCCommand GetAddTell(Observer<Boolean> observer, long shopId,String mobile){
        // Records one call for the shop with the given mobile number.
        return new GCAddCallTimesCommand(observer,shopId,mobile);
    }
    //</editor-fold>

    //<editor-fold desc="用户">
    public GCCommand GetBaseUserInfo(Observer<GCGetBaseUserInfoResult> observer,Long userId){
        // Fetches base user info for one id from the server.
        return new GCGetBaseUserInfoCommand(observer, userId);
    }

    public GCCommand GetBaseUserInfosFriend(Observer<ActivityMyFriendEntity> observer,Long userId){
        // Single-user form; like the list and map forms it gets both the base user-info map and
        // the friend map to look names and logos up.
        return new GCGetUserInfoLogoOneCommand(observer, imBaseUserInfoMap, mapmyFriendEntity, userId);
    }

    public GCCommand GetBaseUserInfosFriend(Observer<ArrayList<ActivityMyFriendEntity>> observer,ArrayList<Long> idlist){
        // List form of the same lookup.
        return new GCGetUserInfoLogoCommand(observer, imBaseUserInfoMap, mapmyFriendEntity, idlist);
    }
    public GCCommand GetBaseUserInfosFriendMap(Observer<HashMap<Long,ActivityMyFriendEntity>> observer,List<Long> idlist){
        // GetBaseUserInfosFriendMap and GetBaseUserInfosFriendAllMap differ only in the final
        // flag, false here and true there.
        return new GCGetUserInfoLogoMapCommand(observer, imBaseUserInfoMap, mapmyFriendEntity, idlist, false);}

    public GCCommand GetBaseUserInfosFriendAllMap(Observer<HashMap<Long,ActivityMyFriendEntity>> observer,List<Long> idlist){
        return new GCGetUserInfoLogoMapCommand(observer, imBaseUserInfoMap, mapmyFriendEntity, idlist, true);
    }

    public HashMap<Long,ActivityMyFriendEntity> getImBaseUserInfoMap(){
        // Creates an empty map when none exists, so callers get a map rather than null.
        try{
            if(imBaseUserInfoMap==null){
                imBaseUserInfoMap = new HashMap<>();
            }
        }catch (Exception e){

        }


        return imBaseUserInfoMap;
    }

    /**
     * A null blacklist map raises an exception that is caught, so the answer is false until
     * setBlackMap has run.
     */
    public boolean IsBlack (long userId)
    {
        try {
            if (mapblackList.get(userId) != null) {
                return true;
            }
        }catch (Exception e){

        }
        return false;
    }

    /**
     * Returns the blacklist entry or null; a null map also gives null.
     */
    public UIUserBlacklistEntity getBlack (long userId){
        UIUserBlacklistEntity entity  = null;
        try {
            entity = mapblackList.get(userId);

        }catch (Exception e){

        }
        return entity;
    }

    /**
     * Returns the friend map itself, which can be null before the first setListMyFriendEntity.
     */
    public HashMap<Long,ActivityMyFriendEntity> getMyFriendMap(){return mapmyFriendEntity;}

    public HashMap<Long,UIUserBlacklistEntity> getBlackMap(){return mapblackList;}

    /**
     * Replaces the map reference; later IsBlack and getBlack calls read the new map.
     */
    public void setBlackMap(HashMap<Long,UIUserBlacklistEntity> map){this.mapblackList = map;}

    /**
     * Groups resolve through the group-logo map. Users parse the id as a number and try the friend
     * map, then the base user-info map. For "123" found only in the base map, that entry's show
     * name is returned; a non-numeric id parses to nothing, key 0 is looked up, and null is
     * returned when nothing matches.
     */
    public String getNotificationName(String emid,Boolean IsGroup){
        if(IsGroup){
            try {
                UIEMLogoEntity gins = emgrouplogo.get(emid);
                if(gins!=null){
                    return gins.getShowName();
                }
            }catch (Exception e){}
        }else{
            Long longId = 0L;
            try {
                // A non-numeric id throws here and the exception is caught, leaving the 0 default.
                longId = Long.valueOf(emid);
            }catch (Exception e){}

            if(longId==null){
                longId = 0L;
            }

            try {
                // Friends are checked first, so a friend's own show name wins over the base
                // user-info entry.
                ActivityMyFriendEntity entity = mapmyFriendEntity.get(longId);
                if(entity!=null){
                    return entity.getShowName();
                }
            }catch (Exception e){}

            try {
                ActivityMyFriendEntity entity = imBaseUserInfoMap.get(longId);
                if(entity!=null){
                    return entity.getShowName();
                }
            }catch (Exception e){}
        }
        return null;
    }

    /**
     * Creates an empty map when needed so callers always get a map.
     */
    public HashMap<String,UIEMLogoEntity> getGroupLogo(){
        if(emgrouplogo==null)
            emgrouplogo=new HashMap<>();
            return emgrouplogo;}
    //</editor-fold>


    //<editor-fold desc="个人中心">
    public GCCommand GetImageUpload(Observer<GCImageUploadResult> observer, String path,String oss_key){
        // The path overloads of the upload build the same command; the Bitmap overload sends image
        // data from memory instead.
        return new GCImageListStringUploadCommand(observer,path,oss_key);
    }

    public GCCommand GetImageUploadFile(Observer<GCImageUploadResult> observer, String path,String oss_key){
        return new GCImageListStringUploadCommand(observer, path, oss_key);
    }

    public GCCommand GetImageUploadFile(Observer<GCImageUploadResult> observer, Bitmap bitmap,String oss_key){
        // Uploads a Bitmap held in memory under the given key.
        return new GCImageListStringUploadCommand(observer, bitmap, oss_key);
    }
    //</editor-fold>

    //<editor-fold desc="地址薄">

    public GCCommand GetAddress(Observer<ArrayList<Address>> observer){
        // Loads the address book with the flags false and true.
        return new GCAddressGetCommand(observer,false,true);
    }
    public GCCommand GetAddressOrderDefault(Observer<ArrayList<Address>> observer){
        // Separate command for the default order address.
        return new GCAddressOrderGetCommand(observer);
    }
    public GCCommand GetAddressAdd(Observer<Boolean> observer,Address address){
        // Add, update and delete share one command and differ only in the ADD, UPDATE or DELETE
        // constant.
        return new GCAddressOperateCommand(observer,address,GCAddressOperateCommand.ADD);
    }

    public GCCommand GetAddressUpdate(Observer<Boolean> observer,Address address){
        return new GCAddressOperateCommand(observer,address,GCAddressOperateCommand.UPDATE);
    }

    public GCCommand GetAddressDelete(Observer<Boolean> observer,Address address){
        return new GCAddressOperateCommand(observer,address,GCAddressOperateCommand.DELETE);
    }

    //</editor-fold>

    //<editor-fold desc="首页">
    public HomePage homePage(){ return new HomePage();}
    //</editor-fold>

    //<editor-fold desc="Time Line">
    public TimeLine timeline(){
        // Each call builds a new TimeLine, so it holds no state across calls in this class.
        return new TimeLine();
    }

    public GCCommand GetOrderSellWithUser(Observer<GCGetOrderSellWithUserResult> observer, long shopId, long userId, int page, int size){
        // Paged list of what a shop sold to one user; page and size are forwarded unchanged.
        return new GCGetSellWithUserCommand(observer,shopId,userId,page,size);
    }
    //</editor-fold>

    //<editor-fold desc="消息交换 联系人">
    public User user(){return new User();}

    //判断是否已加入该活动
    public boolean IsAddActivity(long activityId)
    {
        // Linear scan of the cached activity list by id under the lock; a list not yet set raises
        // an exception that is caught, giving false.
        boolean ret = false;

        lock.lock();

        try
        {
            for(UIActivityEntity entity:getActivityList())
            {
                if(entity.getId() == activityId)
                {
                    ret = true;
                    break;
                }
            }
        }
        catch (Exception exp)
        {

        }finally {
            lock.unlock();
        }

        return ret;
    }

    //根据环信群组Id判断是否已加入该活动
    public boolean IsAddActivityEM(String emId)
    {
        // Null or empty ids return false; otherwise the cached activities are scanned by chat
        // group id, and a null list ends in a caught exception and false.
        boolean ret = false;

        if(emId==null||emId.isEmpty())
            return ret;

        try
        {
            for(UIActivityEntity entity:getActivityList())
            {
                if(emId.equals(entity.getEaseGroupId()))
                {
                    ret = true;
                    break;
                }
            }
        }
        catch (Exception exp)
        {

        }

        return ret;
    }

    //获取群组如果存在
    public ActivityGroupEntity getAddGroupEMEntity(String emId)
    {
        // Returns the first cached group whose chat group id equals emId, or null when none
        // matches, the id is empty or the list is not set.
        ActivityGroupEntity ret = null;

        if(emId==null||emId.isEmpty())
            return ret;

        lock.lock();

        try
        {
            for(ActivityGroupEntity entity:getGroupList())
            {
                if(emId.equals (entity.getEaseGroupId()))
                {
                    ret = entity;
                    break;
                }
            }
        }
        catch (Exception exp)
        {

        }finally {
            lock.unlock();
        }

        return ret;
    }

    //获取群组如果存在
    public ActivityGroupEntity getAddGroupEntity(long groupId)
    {
        // Numeric-id version of the group lookup; the first match in list order is returned.
        ActivityGroupEntity ret = null;

        lock.lock();

        try
        {
            for(ActivityGroupEntity entity:getGroupList())
            {
                if(entity.getId() == groupId)
                {
                    ret = entity;
                    break;
                }
            }
        }
        catch (Exception exp)
        {

        }finally {
            lock.unlock();
        }

        return ret;
    }

    //获取活动如果存在
    public UIActivityEntity getAddActivityEMEntity(String emId)
    {
        // Activity counterpart of getAddGroupEMEntity, matching on the chat group id.
        UIActivityEntity ret = null;

        if(emId==null||emId.isEmpty())
            return ret;

        lock.lock();

        try
        {
            for(UIActivityEntity entity:getActivityList())
            {
                if(emId.equals(entity.getEaseGroupId()))
                {
                    ret = entity;
                    break;
                }
            }
        }
        catch (Exception exp)
        {

        }finally {
            lock.unlock();
        }

        return ret;
    }

    //获取活动如果存在
    public UIActivityEntity getAddActivityEntity(long actId)
    {
        // Returns the first cached activity with the given id, or null.
        UIActivityEntity ret = null;

        lock.lock();

        try
        {
            for(UIActivityEntity entity:getActivityList())
            {
                if(entity.getId() == actId)
                {
                    ret = entity;
                    break;
                }
            }
        }
        catch (Exception exp)
        {

        }finally {
            lock.unlock();
        }

        return ret;
    }

    /**
     * Returns the stored list itself without taking the lock.
     */
    public ArrayList<UIActivityEntity> getActivityList(){return activitylist;}

    public void setActivityList(ArrayList<UIActivityEntity> list) {
        // A null list is ignored, so the previous activity list stays cached.
        if(list==null)
            return;

        lock.lock();
        try
        {
            activitylist = list;
        }
        finally {lock.unlock();}


    }
    //</editor-fold>

    public void setLongUpdate(int index,boolean istrue){
        // Sets one step flag and then checks the whole array. An index past the array length, for
        // example 3 after a non-login AppOpen made 3 slots, throws from this method. With 5 slots,
        // only the fifth true flag leads to the final step.
        LogConfig.setLog("loginChatServer setLongUpdate" + index);
        appopen[index] = istrue;

        boolean isloginchat = true;

        // The loop does not stop early, but any false slot keeps the login from finishing.
        for(boolean tmp:appopen)
        {
            if(!tmp)
            {
                isloginchat=false;
            }
        }

        if(isloginchat)
        {
            // Only a user status of 10 or 50 continues to messaging start-up; any other status
            // fails the login with ERRCODE_LOGIN_STATUS.
            if(getUserInfo().getStatus() == 10 || getUserInfo().getStatus() == 50)
            {
                // Both the error callback and the completion callback call onCompleted on the
                // login observer, so a failed messaging start still reports a completed login.
                new MessageManagerViewModel(null).init(
                        e -> {
                            if (getLoginObserver() != null)
                                getLoginObserver().onCompleted();
                        },
                        () -> {
                            if (getLoginObserver() != null)
                                getLoginObserver().onCompleted();}
                );
            }
            else
            {
                // The observer can be null here after AppOpenCancel or appOpenCompleted, in which
                // case the status failure is not reported.
                if(getLoginObserver()!=null){
                    getLoginObserver().onError(new GCResultException(ResultCode.ERRCODE_LOGIN_STATUS));
                }
            }
        }
    }

    /**
     * Returns the outer login observer, or null once it has been dropped.
     */
    public Observer<GCLoginUserResult> getLoginObserver(){
        return loginob;
    }
}
