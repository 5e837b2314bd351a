/*
 * Loads one shop's details through ShopModel and spreads its fields over BehaviorSubjects that the
 * detail screen subscribes to. It also hands out per-row view models for the shop's activities,
 * groups, products and coupons. bindShop stores the loaded entity and calls sendUiBind, which
 * pushes every field and refills the shared activity, group and product lists in place. It also
 * gives those lists to any adapters already attached; adapters attached later get the same lists
 * in their setters. The getters ending in Observable read a snapshot of whichever entity is
 * current when they are called. The instance registers on EventBus at construction, and onDestroy
 * must run to unregister it.
 */
package com.quanofen.viewmodel.shop;

import com.google.common.collect.Lists;
import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.model.entity.activity.ActivityEntity;
import com.quanofen.model.entity.event.ShoppingCartCountEvent;
import com.quanofen.model.entity.group.GroupEntity;
import com.quanofen.model.entity.order.MyShoppingCartEntity;
import com.quanofen.model.entity.product.ProductEntity;
import com.quanofen.model.entity.shop.ShopDetailEntity;
import com.quanofen.model.entity.shop.ShopDetailHeader;
import com.quanofen.model.entity.shop.ShopFlagEntity;
import com.quanofen.model.entity.shop.VideoLinkEntity;
import com.quanofen.model.entity.voucher.CouponUserManagerEntity;
import com.quanofen.model.entity.voucher.ShopVoucherTypeEntity;
import com.quanofen.model.order.ShoppingCartModel;
import com.quanofen.model.shop.ShopModel;
import com.quanofen.viewmodel.BaseViewModel;
import com.quanofen.viewmodel.activity.ActivityListHandleViewModel;
import com.quanofen.viewmodel.activity.ActivityListItemViewModel;
import com.quanofen.viewmodel.group.GroupListHandleViewModel;
import com.quanofen.viewmodel.group.GroupListItemViewModel;
import com.quanofen.viewmodel.order.ShoppingCartViewModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * 加载商家详细资料 和需要绑定到DetailUi的控件
 */
public class ShopDetailViewModel extends BaseViewModel implements ActivityListHandleViewModel ,GroupListHandleViewModel,ProductListHandleViewModel,ShopBaseInfoHandleViewModel{


    /**
     * Registers with the default EventBus so that onEventMainThread receives cart count events.
     * The matching unregister is in onDestroy; without it the bus keeps this instance reachable.
     */
    public ShopDetailViewModel(Object object){
        super(object);
        EventBus.getDefault().register(this);
    }

    /**
     * Neither subject has an initial value, so subscribers see nothing until bindShop fails or
     * completes. clearError later pushes null into error, so error subscribers must accept null.
     */
    private final BehaviorSubject<Throwable> error                  = BehaviorSubject.create();
    private final BehaviorSubject<Object> loadComplete              = BehaviorSubject.create();

    /**
     * Unlike most fields below, id has no default, so an id subscriber gets its first value only
     * from sendUiBind. The other subjects replay their default to new subscribers until the first
     * bind replaces it.
     */
    private final BehaviorSubject<Long> id                          = BehaviorSubject.create();
    private final BehaviorSubject<Byte> gender                      = BehaviorSubject.create((byte) 0);
    private final BehaviorSubject<String> logo                      = BehaviorSubject.create("");
    private final BehaviorSubject<Integer> binding                  = BehaviorSubject.create(0);
    private final BehaviorSubject<String> nickname                  = BehaviorSubject.create("");
    private final BehaviorSubject<Long> lastActiveTime              = BehaviorSubject.create(0l);
    private final BehaviorSubject<Byte> shopLevel                   = BehaviorSubject.create((byte) 0);
    private final BehaviorSubject<Location> location                = BehaviorSubject.create(new Location());
    private final BehaviorSubject<String> title                     = BehaviorSubject.create("");
    private final BehaviorSubject<String> name                      = BehaviorSubject.create("");
    private final BehaviorSubject<String> tags                      = BehaviorSubject.create("");
    private final BehaviorSubject<Integer> scoreCount               = BehaviorSubject.create(0);
    private final BehaviorSubject<Integer> dealCount                = BehaviorSubject.create(0);
    private final BehaviorSubject<Integer> totalScore               = BehaviorSubject.create(0);
    private final BehaviorSubject<Integer> hightScoreTimes          = BehaviorSubject.create(0);
    private final BehaviorSubject<Integer> last30DaysDeals          = BehaviorSubject.create(0);
    private final BehaviorSubject<Integer> highScoreRate            = BehaviorSubject.create(0);
    private final BehaviorSubject<Integer> avgScore                 = BehaviorSubject.create(0);
    private final BehaviorSubject<String> tel                       = BehaviorSubject.create("");
    private final BehaviorSubject<String> address                   = BehaviorSubject.create("");
    private final BehaviorSubject<String> scope                     = BehaviorSubject.create("");
    private final BehaviorSubject<String> mobile                    = BehaviorSubject.create("");
    private final BehaviorSubject<Long> registTime                  = BehaviorSubject.create(0l);
    private final BehaviorSubject<Boolean> opening                  = BehaviorSubject.create(false);
    private final BehaviorSubject<Boolean> follow                   = BehaviorSubject.create(false);
    private final BehaviorSubject<List<String>> pics                = BehaviorSubject.create(Lists.<String>newArrayList());
    private final BehaviorSubject<String> cityCode                  = BehaviorSubject.create("");
    private final BehaviorSubject<Byte> relationship                = BehaviorSubject.create((byte) 0);
    private final BehaviorSubject<Byte> auth                        = BehaviorSubject.create((byte) 0);
    private final BehaviorSubject<Byte> userType                    = BehaviorSubject.create((byte) 0);
    private final BehaviorSubject<Byte> shopType                    = BehaviorSubject.create((byte) 0);
    private final BehaviorSubject<Integer> categoryId               = BehaviorSubject.create(0);
    private final BehaviorSubject<Boolean> hasHtml                  = BehaviorSubject.create(false);
    private final BehaviorSubject<List<String>> timelinePics        = BehaviorSubject.create(Lists.<String>newArrayList());
    private final BehaviorSubject<Boolean> homeService              = BehaviorSubject.create(false);
    private final BehaviorSubject<String> hsScope                   = BehaviorSubject.create("");
    /**
     * Both home-service costs start at -1 rather than 0, so UI code can tell the initial state
     * apart from a bound value until sendUiBind pushes the entity's costs.
     */
    private final BehaviorSubject<Long> hsCost                      = BehaviorSubject.create(-1l);
    private final BehaviorSubject<Long> freeHsCost                  = BehaviorSubject.create(-1l);
    private final BehaviorSubject<Byte> promotionType               = BehaviorSubject.create((byte)0);
    private final BehaviorSubject<Long> promotionSTime              = BehaviorSubject.create(0l);
    private final BehaviorSubject<Long> promotionETime              = BehaviorSubject.create(0l);
    private final BehaviorSubject<Integer> openingTime              = BehaviorSubject.create(0);
    private final BehaviorSubject<Integer> closeTime                = BehaviorSubject.create(0);
    private final BehaviorSubject<String> notice                    = BehaviorSubject.create("");
    private final BehaviorSubject<String> freeInfo                  = BehaviorSubject.create("");
    /**
     * Has no initial value; sendUiBind always emits a non-null list here, substituting an empty
     * one when the entity's flags are null.
     */
    private final BehaviorSubject<List<ShopFlagEntity>> shopFlags   = BehaviorSubject.create();
    private final BehaviorSubject<ShopDetailHeader> shopDetailHeader= BehaviorSubject.create(new ShopDetailHeader());
    private final BehaviorSubject<List<VideoLinkEntity>> videoLink  = BehaviorSubject.create(Lists.<VideoLinkEntity>newArrayList());
    /**
     * Receives a value only when the bound entity has hasHtml set. Otherwise it keeps its previous
     * value, which is the empty default before any HTML shop was bound.
     */
    private final BehaviorSubject<String> html                      = BehaviorSubject.create("");

    /**
     * Both values come from accessor methods on the entity rather than raw fields, and sendUiBind
     * pushes them unchanged without a null guard.
     */
    private final BehaviorSubject<Integer> blackListStatus          = BehaviorSubject.create(0);
    private final BehaviorSubject<List<String>> contactWayList      = BehaviorSubject.create(Lists.<String>newArrayList());

    /**
     * Protected and without a default, so the cart badge stays empty until either the asynchronous
     * cart sum in sendUiBind or a matching ShoppingCartCountEvent arrives.
     */
    protected final BehaviorSubject<Integer> shoppingCartSumCount   = BehaviorSubject.create();
    /**
     * Emits a freshly built list of CouponItemView each time a bound entity carries a non-null
     * voucher type list; a null list leaves the last emission in place.
     */
    protected final BehaviorSubject<List<ShopCouponListViewModel>> shopCouponList = BehaviorSubject.create();


    /**
     * Starts as an empty entity, so the snapshot getters and the relationship checks work before
     * loading, and bindShop replaces the reference on each successful load.
     */
    private ShopDetailEntity                    shopDetailEntity    = new ShopDetailEntity();
    /**
     * The adapters stay null until the screen attaches them through the setters below. sendUiBind
     * skips pushing data to any adapter that is still null.
     */
    private ArrayListAdapter<ActivityEntity>    activityAdapter;
    private BaseFooterViewAdapter<GroupEntity>  groupAdapter        ;
    private ArrayListAdapter<ProductEntity>     productAdapter      ;
    /**
     * These three lists are owned here and handed to the adapters by reference. sendUiBind clears
     * and refills them rather than replacing them, so an attached adapter and the row view models
     * always index the same list object.
     */
    private List<ActivityEntity>                activityEntityList  = Lists.newArrayList();
    private List<GroupEntity>                   groupEntityList     = Lists.newArrayList();
    private List<ProductEntity>                 productList         = Lists.newArrayList();
    /**
     * Rebuilt as a new list on each bind that has vouchers, then emitted through shopCouponList.
     */
    private List<ShopCouponListViewModel> listCoupon;

    public ShopDetailEntity getShopDetailEntity(){ return shopDetailEntity;}

    /**
     * 获取商店购物车里的商品总数
     */
    private Observable<Integer> getShoppingCartSumCountObservable()
    {
        // Reads the cart for the current entity's id and sums the item counts. Counts of zero or
        // below are skipped, so counts of 3, 0 and -1 give a sum of 3; an empty map gives 0.
        return  ShoppingCartModel.getShoppingCart(shopDetailEntity.id)
                .map(new Func1<Map<Long, MyShoppingCartEntity>, Integer>() {
                    @Override
                    public Integer call(Map<Long, MyShoppingCartEntity> longMyShoppingCartEntityHashMap) {
                        int sumCount = 0;
                        for (Map.Entry<Long, MyShoppingCartEntity> entry : longMyShoppingCartEntityHashMap.entrySet()) {
                            Long key = entry.getKey();
                            MyShoppingCartEntity value = entry.getValue();

                            // The value is looked up again by key; it is the same entry value
                            // already held in value.
                            MyShoppingCartEntity myShoppingCartEntity = longMyShoppingCartEntityHashMap.get(key);
                            sumCount = myShoppingCartEntity.count>0 ? sumCount + myShoppingCartEntity.count : sumCount;
                        }
                        return sumCount;
                    }
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pushes every field of the current entity into its subject, then refills the row lists and
     * triggers the optional HTML, cart-count and coupon emissions. It runs from bindShop's success
     * callback, and each call overwrites all previously pushed values.
     */
    private void sendUiBind()
    {
        id.onNext(shopDetailEntity.id);
        gender.onNext(shopDetailEntity.gender);
        logo.onNext(shopDetailEntity.logo);
        binding.onNext(shopDetailEntity.binding);
        nickname.onNext(shopDetailEntity.nickname);
        lastActiveTime.onNext(shopDetailEntity.lastActiveTime);
        shopLevel.onNext(shopDetailEntity.shopLevel);
        location.onNext(shopDetailEntity.getLocation());
        title.onNext(shopDetailEntity.title);
        name.onNext(shopDetailEntity.name);
        tags.onNext(shopDetailEntity.tags);
        scoreCount.onNext(shopDetailEntity.scoreCount);
        dealCount.onNext(shopDetailEntity.dealCount);
        totalScore.onNext(shopDetailEntity.totalScore);
        hightScoreTimes.onNext(shopDetailEntity.hightScoreTimes);
        last30DaysDeals.onNext(shopDetailEntity.last30DaysDeals);
        highScoreRate.onNext(shopDetailEntity.highScoreRate);
        avgScore.onNext(shopDetailEntity.avgScore);
        tel.onNext(shopDetailEntity.tel);
        address.onNext(shopDetailEntity.address);
        scope.onNext(shopDetailEntity.scope);

        mobile.onNext(shopDetailEntity.mobile);

        registTime.onNext(shopDetailEntity.registTime);
        opening.onNext(shopDetailEntity.opening);
        follow.onNext(shopDetailEntity.follow);

        // pics is passed straight to getPicsImage, whereas timelinePics below is guarded against
        // null first.
        pics.onNext(getPicsImage(shopDetailEntity.pics));

        cityCode.onNext(shopDetailEntity.cityCode);
        relationship.onNext(shopDetailEntity.relationship);
        auth.onNext(shopDetailEntity.auth);
        userType.onNext(shopDetailEntity.userType);
        shopType.onNext(shopDetailEntity.shopType);
        categoryId.onNext(shopDetailEntity.categoryId);
        hasHtml.onNext(shopDetailEntity.hasHtml);
        timelinePics.onNext(shopDetailEntity.timelinePics == null ? Lists.<String>newArrayList() : getPicsImage(shopDetailEntity.timelinePics));
        homeService.onNext(shopDetailEntity.homeService);
        hsScope.onNext(shopDetailEntity.hsScope);
        hsCost.onNext(shopDetailEntity.hsCost);
        freeHsCost.onNext(shopDetailEntity.freeHsCost);
        promotionType.onNext(shopDetailEntity.promotionType);
        promotionSTime.onNext(shopDetailEntity.promotionSTime);
        promotionETime.onNext(shopDetailEntity.promotionETime);
        openingTime.onNext(shopDetailEntity.openingTime);
        closeTime.onNext(shopDetailEntity.closeTime);
        notice.onNext(shopDetailEntity.notice);
        freeInfo.onNext(shopDetailEntity.freeInfo == null ? "" : shopDetailEntity.freeInfo);
        shopFlags.onNext(shopDetailEntity.shopFlags == null ? Lists.<ShopFlagEntity>newArrayList() : shopDetailEntity.shopFlags);
        // The header is built from several entity fields, including payPromotion, which has no
        // subject of its own; it is rebuilt on each bind.
        shopDetailHeader.onNext(ShopDetailHeader.Builder(shopDetailEntity.id, shopDetailEntity.shopFlags, shopDetailEntity.avgScore, shopDetailEntity.payPromotion, shopDetailEntity.shopType));
        videoLink.onNext(shopDetailEntity.videoLinks == null ? Lists.<VideoLinkEntity>newArrayList() : shopDetailEntity.videoLinks);
        blackListStatus.onNext(shopDetailEntity.getBlackListStatus());
        contactWayList.onNext(shopDetailEntity.getContactWayList());
        // The list is cleared before refilling so rows from a previous bind do not remain. A null
        // activities list on the entity is replaced with an empty list, so later readers of the
        // entity can iterate it.
        activityEntityList.clear();
        if (shopDetailEntity.activities==null)
        {
            shopDetailEntity.activities = Lists.newArrayList();
        }
        activityEntityList.addAll(shopDetailEntity.activities);
        if (activityAdapter!=null)
        {
            activityAdapter.setData(activityEntityList);
        }

        groupEntityList.clear();
        // Same in-place refill as for activities. The group adapter is given the list through
        // setList rather than setData.
        if (shopDetailEntity.groups == null)
        {
            shopDetailEntity.groups = Lists.newArrayList();
        }
        groupEntityList.addAll(shopDetailEntity.groups);
        if (groupAdapter!=null)
        {
            groupAdapter.setList(groupEntityList);
        }

        productList.clear();
        // Products are refilled in place because ProductItemView reads productList by position
        // when each row is built.
        if (shopDetailEntity.commodities == null)
        {
            shopDetailEntity.commodities = Lists.newArrayList();
        }
        productList.addAll(shopDetailEntity.commodities);
        if (productAdapter!=null)
        {
            productAdapter.setData(productList);
        }


        if (shopDetailEntity.hasHtml)
        {
            //假如是使用HTML来显示商店信息那么就使用返回的HTML信息来显示商店详细信息
            html.onNext(shopDetailEntity.html==null ? "" : shopDetailEntity.html);
        }

        // Only entities flagged as shop start the asynchronous cart sum. Its result may arrive
        // after this method returns and after other fields have been pushed.
        if (shopDetailEntity.shop)
        {
            //是商家那么就默认获取购物车里的商品总数
            getShoppingCartSumCountObservable().subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    shoppingCartSumCount.onNext(integer);
                }
            });
        }

        // Each voucher type is wrapped in its own CouponItemView. For two voucher types the
        // emitted list holds two row view models that map fields lazily from their entities.
        if (shopDetailEntity.voucherTypeList!=null)
        {
            listCoupon = Lists.newArrayList();
            for (ShopVoucherTypeEntity shopVoucherTypeEntity : shopDetailEntity.voucherTypeList) {
                listCoupon.add(new CouponItemView(shopVoucherTypeEntity));
            }
            shopCouponList.onNext(listCoupon);
        }
    }

    public BehaviorSubject<Integer> getShoppingCartSumCount(){return  shoppingCartSumCount;}
    public BehaviorSubject<Integer> getBlackListStatus()                {return  blackListStatus;}
    public BehaviorSubject<List<String>> getContactWayList()            {return  contactWayList;}
    public BehaviorSubject<Long> getId()                                {return  id;}
    public Observable<Byte> getGender()                                 {return  gender;}
    public Observable<String> getLogo(){return  logo;}
    public Observable<Integer> getBinding(){return  binding;}
    public Observable<String> getNickname(){return  nickname;}
    public Observable<Long> getLastActiveTime(){return  lastActiveTime;}
    public Observable<Byte> getShopLevel(){return  shopLevel;}
    public Observable<Location> getLocation(){return  location;}
    public Observable<String> getTitle(){return  title;}
    public Observable<String> getName(){return  name;}
    public Observable<String> getTags(){return  tags;}
    public Observable<Integer> getScoreCount(){return  scoreCount;}
    public Observable<Integer> getDealCount(){return  dealCount;}
    public Observable<Integer> getTotalScore(){return  totalScore;}
    public Observable<Integer> getHightScoreTimes(){return  hightScoreTimes;}
    public Observable<Integer> getLast30DaysDeals(){return  last30DaysDeals;}
    public Observable<Integer> getHighScoreRate(){return  highScoreRate;}
    public Observable<Integer> getAvgScore(){return  avgScore;}
    public Observable<String> getTel(){return  tel;}
    public Observable<String> getAddress(){return  address;}
    public Observable<String> getScope(){return  scope;}
    public Observable<String> getMobile(){return  mobile;}
    public BehaviorSubject<Long> getRegistTime(){return  registTime;}
    public BehaviorSubject<Boolean> getOpening(){return  opening;}
    public BehaviorSubject<Boolean> getFollow(){return  follow;}
    public BehaviorSubject<List<String>> getPics(){return  pics;}
    public BehaviorSubject<String> getCityCode(){return  cityCode;}
    public BehaviorSubject<Byte> getRelationship(){return  relationship;}
    public BehaviorSubject<Byte> getAuth(){return  auth;}
    public BehaviorSubject<Byte> getUserType(){return  userType;}
    public BehaviorSubject<Byte> getShopType(){return  shopType;}
    /**
     * Wraps the entity reference held at call time. Called before bindShop finishes, it emits the
     * empty entity's shopType and does not update after a later bind.
     */
    public Observable<Byte> getShopTypeObservable(){return Observable.just(shopDetailEntity).map(new Func1<ShopDetailEntity, Byte>() {
        @Override
        public Byte call(ShopDetailEntity shopDetailEntity) {
            return shopDetailEntity.shopType;
        }
    });}
    public BehaviorSubject<Integer> getCategoryId(){return  categoryId;}
    public BehaviorSubject<Boolean> getHasHtml(){return  hasHtml;}
    public BehaviorSubject<List<String>> getTimelinePics(){return  timelinePics;}
    public BehaviorSubject<Boolean> getHomeService(){return  homeService;}
    public BehaviorSubject<String> getHsScope(){return  hsScope;}
    public BehaviorSubject<Long> getHsCost(){return  hsCost;}
    public BehaviorSubject<Long> getFreeHsCost(){return  freeHsCost;}
    public BehaviorSubject<Byte> getPromotionType(){return  promotionType;}
    public BehaviorSubject<Long> getPromotionSTime(){return  promotionSTime;}
    public BehaviorSubject<Long> getPromotionETime(){return  promotionETime;}
    public BehaviorSubject<Integer> getOpeningTime(){return  openingTime;}
    public BehaviorSubject<Integer> getCloseTime(){return  closeTime;}
    public BehaviorSubject<String> getNotice(){return  notice;}
    public BehaviorSubject<String> getFreeInfo(){return  freeInfo;}
    public BehaviorSubject<ShopDetailHeader> getShopDetailHeader(){return  shopDetailHeader;}
    public BehaviorSubject<List<VideoLinkEntity>> getVideoLink(){return  videoLink;}
    public BehaviorSubject<String> getHtml(){return  html;}
    public BehaviorSubject<List<ShopCouponListViewModel>> getShopCouponList(){return  shopCouponList;}


    public Observable<String> getTelStringObservable(){return Observable.just(shopDetailEntity).map(new Func1<ShopDetailEntity, String>() {
        @Override
        public String call(ShopDetailEntity shopDetailEntity) {
            // Joins tel and mobile with a comma. For tel 123 and mobile 456 it gives 123,456; with
            // only mobile 456 it gives 456; with only tel 123 it gives 123, with a trailing comma.
            return (shopDetailEntity.tel==null ? "" :  shopDetailEntity.tel + ",") + (shopDetailEntity.mobile==null ? "" :  shopDetailEntity.mobile);
        }
    }).map(new Func1<String, String>() {
        @Override
        public String call(String s) {
            return s==null ? "": s;
        }
    });}
    @Override
    public Observable<List<String>> getTelObservable(){return Observable.just(shopDetailEntity).map(new Func1<ShopDetailEntity, String>() {
        @Override
        public String call(ShopDetailEntity shopDetailEntity) {
            // Builds the same joined string as getTelStringObservable, then turns it into a list
            // with ImageStringToList.toListNotNullNotRepeatImage.
            return (shopDetailEntity.tel==null ? "" :  shopDetailEntity.tel + ",") + (shopDetailEntity.mobile==null ? "" :  shopDetailEntity.mobile);
        }
    }).map(new Func1<String, List<String>>() {
        @Override
        public List<String> call(String s) {
            return ImageStringToList.toListNotNullNotRepeatImage(s);
        }
    });}
    @Override
    public Observable<Long> getIdObservable(){return Observable.just(shopDetailEntity).map(new Func1<ShopDetailEntity, Long>() {
        @Override
        public Long call(ShopDetailEntity shopDetailEntity) {
            return shopDetailEntity.id;
        }
    });}
    @Override
    public Observable<String> getNicknameObservable(){return Observable.just(shopDetailEntity).map(new Func1<ShopDetailEntity, String>() {
        @Override
        public String call(ShopDetailEntity shopDetailEntity) {
            return shopDetailEntity.nickname == null ? "" : shopDetailEntity.nickname;
        }
    });}
    @Override
    public Observable<Location> getLocationObservable(){return Observable.just(shopDetailEntity).map(new Func1<ShopDetailEntity, Location>() {
        @Override
        public Location call(ShopDetailEntity shopDetailEntity) {
            // Builds a new Location from the raw lat, lon and address fields instead of using the
            // entity's getLocation, which sendUiBind pushes into the location subject.
            return new Location(shopDetailEntity.lat,shopDetailEntity.lon,shopDetailEntity.address);
        }
    });}
    @Override
    public Observable<String> getCouponInfoObservable(){return Observable.just(shopDetailEntity).map(new Func1<ShopDetailEntity, String>() {
        @Override
        public String call(ShopDetailEntity shopDetailEntity) {
            return shopDetailEntity.freeInfo == null ? "" : shopDetailEntity.freeInfo;
        }
    });}
    @Override
    public Observable<String> getServiceHouseObservable(){return Observable.just(shopDetailEntity).map(new Func1<ShopDetailEntity, Boolean>() {
        @Override
        public Boolean call(ShopDetailEntity shopDetailEntity) {
            return shopDetailEntity.homeService;
        }
    }).map(new Func1<Boolean, Integer>() {
        @Override
        public Integer call(Boolean aBoolean) {
            // Maps the homeService flag to one of two string resource ids, then getString resolves
            // the chosen id into display text.
            return aBoolean ? R.string.btn_support : R.string.btn_support_not;
        }
    }).map(new Func1<Integer, String>() {
        @Override
        public String call(Integer integer) {
            return getString(integer);
        }
    });}
    @Override
    public Observable<String> getServicePriceObservable(){return Observable.just(shopDetailEntity).map(new Func1<ShopDetailEntity, String>() {
        @Override
        public String call(ShopDetailEntity shopDetailEntity) {
            // Yields an empty string if either cost is null. Otherwise it joins the red HTML price
            // for hsCost with the service price format text, whose {0} placeholder is replaced by
            // the formatted freeHsCost.
            return shopDetailEntity.hsCost==null || shopDetailEntity.freeHsCost==null ? "" :
                    PriceUtil.toPriceRedHtml(shopDetailEntity.hsCost) + " " + getString(R.string.str_servicePrice_format).replace("{0}",PriceUtil.getPrice(PriceUtil.toPriceDouble(shopDetailEntity.freeHsCost)));
        }
    });}
    @Override
    public Observable<String> getServiceTimeObservable(){return Observable.just(shopDetailEntity).map(new Func1<ShopDetailEntity, String>() {
        @Override
        public String call(ShopDetailEntity shopDetailEntity) {
            // Both times are passed as stored on the entity to TimeUtil.formatServiceMinuteHHmm,
            // which produces the display text.
            return TimeUtil.formatServiceMinuteHHmm(shopDetailEntity.openingTime, shopDetailEntity.closeTime);
        }
    });}
    @Override
    public Observable<String> getServiceInfoObservable(){return Observable.just(shopDetailEntity).map(new Func1<ShopDetailEntity, String>() {
        @Override
        public String call(ShopDetailEntity shopDetailEntity) {
            return shopDetailEntity.scope == null ? "" : shopDetailEntity.scope;
        }
    });}
    @Override
    public Observable<String> getServiceZoneObservable(){return Observable.just(shopDetailEntity).map(new Func1<ShopDetailEntity, String>() {
        @Override
        public String call(ShopDetailEntity shopDetailEntity) {
            return shopDetailEntity.hsScope == null ? "" : shopDetailEntity.hsScope;
        }
    });}

    /**
     * 获取UI错误消息的通知
     */
    public BehaviorSubject<Throwable> getError(){ return error; }

    /**
     * 如果执行业务成功，那么调用Notice的OnComplete调用此方法通知Ui更新数据
     */
    public BehaviorSubject<Object> getLoadComplete(){ return loadComplete; }

    /**
     * Each relationship check tests one bit of the byte. For relationship 10, binary 1010,
     * isMyBlack (bit 1) and isMyFriend (bit 3) are true and the other four checks are false. They
     * read the current entity, so before a bind every check reflects the empty entity.
     */
    public boolean isOtherBlack()           {return (shopDetailEntity.relationship & 1) == 1;}      //位运算获取最后一位数字
    public boolean isMyBlack()              {return ((shopDetailEntity.relationship >> 1) & 1) == 1;}   //位运算获取第2位数字
    public boolean isOtherFriend()          {return ((shopDetailEntity.relationship >> 2) & 1) == 1;}   //位运算获取第3位数字
    public boolean isMyFriend()             {return ((shopDetailEntity.relationship >> 3) & 1) == 1;}   //位运算获取第4位数字
    public boolean isApplyOtherFriend()     {return ((shopDetailEntity.relationship >> 4) & 1) == 1;}   //位运算获取第5位数字
    public boolean isAppleMyFriend()        {return ((shopDetailEntity.relationship >> 5) & 1) == 1;}   //位运算获取第6位数字

    /**
     * Loads the shop through the inherited subscribe helper with success, error and completion
     * callbacks. On success the entity reference is swapped before sendUiBind runs, so everything
     * pushed comes from the new entity. Errors go to error, and completion emits an empty string
     * on loadComplete.
     */
    public void bindShop(long id)
    {
        subscribe(ShopModel.getShop(id), new Action1<ShopDetailEntity>() {
            @Override
            public void call(ShopDetailEntity shopDetailEntity) {
                ShopDetailViewModel.this.shopDetailEntity = shopDetailEntity;
                sendUiBind();
            }
        },new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(throwable);
            }
        }, new Action0() {
            @Override
            public void call() {
                loadComplete.onNext("");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void clearError()
    {
        super.clearError();
        // Pushing null replaces the last error, so a subscriber that subscribes later is not
        // replayed an old failure.
        error.onNext(null);
    }

    @Override
    public ActivityListItemViewModel getActivityItemViewModel(int position)
    {
        // The returned row reads activityAdapter's items in its constructor, so setActivityAdapter
        // must have been called with a non-null adapter first.
        return new ActivityItemView(position);
    }

    @Override
    public void setActivityAdapter(ArrayListAdapter adapter) {
        // Attaching an adapter immediately hands it the current activity list. An adapter set
        // before loading gets the empty list and is refilled by sendUiBind; one set after loading
        // gets the loaded rows at once.
        this.activityAdapter = adapter;
        if(this.activityAdapter!=null)
            this.activityAdapter.setData(activityEntityList);
    }

    @Override
    public Observable<BaseFooterViewAdapter> getGroupAdapter()
    {
        // Emits whatever group adapter reference is held at call time, which is null until
        // setGroupItemView has run.
        return Observable.<BaseFooterViewAdapter>just(groupAdapter);
    }

    @Override
    public GroupListItemViewModel getGroupItemViewModel()
    {
        return new GroupItemView();
    }

    @Override
    public void setGroupItemView(BaseFooterViewAdapter adapter) {
        // Unlike the other two setters there is no null check here: the adapter is dereferenced
        // straight away to receive the shared group list.
        this.groupAdapter = adapter;
        this.groupAdapter.setList(groupEntityList);
    }

    @Override
    public ProductListItemViewModel getProductItemViewModel(Object obj,int position)
    {
        return new ProductItemView(obj,position);
    }

    @Override
    public void setProductAdapter(ArrayListAdapter adapter)
    {
        // Works like setActivityAdapter: a non-null adapter receives the shared product list at
        // once.
        this.productAdapter = adapter;
        if(this.productAdapter!=null)
            this.productAdapter.setData(productList);
    }

    /**
     * Row view model for one group. bindItem fills its three subjects, which start as empty string
     * or 0 so that a row shows blank values before it is bound.
     */
    public class GroupItemView implements GroupListItemViewModel{

        private final BehaviorSubject<String> logo = BehaviorSubject.create("");
        private final BehaviorSubject<Long> id = BehaviorSubject.create(0l);
        private final BehaviorSubject<String> name = BehaviorSubject.create("");


        @Override
        public void bindItem(final int position) {
            // Reads the shared group list when the chain runs, so position must be within the list
            // size at bind time. The three chains below have no scheduler, so they run
            // synchronously on the caller's thread.
            Observable<GroupEntity> observable = Observable.just(groupEntityList).map(new Func1<List<GroupEntity>, GroupEntity>() {
                @Override
                public GroupEntity call(List<GroupEntity> groupEntities) {
                    return groupEntities.get(position);
                }
            });

            observable.map(new Func1<GroupEntity, String>() {
                @Override
                public String call(GroupEntity s) {
                    // A null group name or logo is emitted as an empty string, while the id is
                    // emitted as stored.
                    return s.name==null ? "" : s.name;
                }
            }).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    name.onNext(s);
                }
            });
            observable.map(new Func1<GroupEntity, Long>() {
                @Override
                public Long call(GroupEntity s) {
                    return s.id;
                }
            }).subscribe(new Action1<Long>() {
                @Override
                public void call(Long s) {
                    id.onNext(s);
                }
            });
            observable.map(new Func1<GroupEntity, String>() {
                @Override
                public String call(GroupEntity s) {
                    return s.logo==null ? "" : s.logo;
                }
            }).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    logo.onNext(s);
                }
            });
        }

        @Override
        public BehaviorSubject<Long> getId() {
            return id;
        }

        @Override
        public BehaviorSubject<String> getLogo() {
            return logo;
        }

        @Override
        public BehaviorSubject<String> getName() {
            return name;
        }
    }
    /**
     * Row view model for one voucher type. The entity is wrapped once in the constructor, and each
     * getter maps a field from it lazily.
     */
    public class CouponItemView implements ShopCouponListViewModel{
        private Observable<ShopVoucherTypeEntity> observable;
        public CouponItemView( ShopVoucherTypeEntity item){
            observable =  Observable.just(item);
        }
        @Override
        public Observable<Long> getVoucherTypeId() {
            return observable.map(new Func1<ShopVoucherTypeEntity, Long>() {
                @Override
                public Long call(ShopVoucherTypeEntity shopVoucherTypeEntity) {
                    return shopVoucherTypeEntity.voucherTypeId;
                }
            });
        }

        @Override
        public Observable<Long> getFaceValue() {
            return observable.map(new Func1<ShopVoucherTypeEntity, Long>() {
                @Override
                public Long call(ShopVoucherTypeEntity shopVoucherTypeEntity) {
                    return shopVoucherTypeEntity.faceValue;
                }
            });
        }

        @Override
        public Observable<String> getLimitTips() {
            return observable.map(new Func1<ShopVoucherTypeEntity, String>() {
                @Override
                public String call(ShopVoucherTypeEntity shopVoucherTypeEntity) {
                    return shopVoucherTypeEntity.limitTips==null ? "" :shopVoucherTypeEntity.limitTips;
                }
            });
        }

        /**
         * 获取成员的优惠券管理模型
         */
        @Override
        public Observable<CouponUserManagerEntity> getUserManager() {
            // Uses the id of the shop entity current when this method is called, or 0 if that
            // reference is null, rather than the entity that was current when the coupon row was
            // built.
            Observable<Long>  observable1 = Observable.just(shopDetailEntity == null ? 0L : shopDetailEntity.id);
            Observable<Long>    observable2 = observable.map(new Func1<ShopVoucherTypeEntity, Long>() {
                @Override
                public Long call(ShopVoucherTypeEntity shopVoucherTypeEntity) {
                    return shopVoucherTypeEntity.voucherTypeId;
                }
            });

            // Both inputs emit exactly one item, so combineLatest emits one
            // CouponUserManagerEntity. The constructor takes the voucher type id first and the
            // shop id second, the reverse of the lambda's parameter order.
            return Observable.combineLatest(observable1, observable2, new Func2<Long, Long, CouponUserManagerEntity>() {
                @Override
                public CouponUserManagerEntity call(Long shopId, Long voucherTypeId) {
                    return new CouponUserManagerEntity(voucherTypeId,shopId);
                }
            });
        }

        @Override
        public Observable<Boolean> isTook() {
            return observable.map(new Func1<ShopVoucherTypeEntity, Boolean>() {
                @Override
                public Boolean call(ShopVoucherTypeEntity shopVoucherTypeEntity) {
                    return shopVoucherTypeEntity.isTook;
                }
            });
        }
    }
    /**
     * Row view model for one activity. Its data is fixed by position at construction, so bindItem
     * does nothing.
     */
    public class ActivityItemView implements ActivityListItemViewModel{

        private Observable<ActivityEntity> observable;

        public ActivityItemView(final int position) {

            // Captures the adapter's item list reference now but reads the position only when a
            // getter's chain runs. A refill by sendUiBind in between can therefore change which
            // activity a row shows.
            observable = Observable.just(activityAdapter.getItems()).map(new Func1<ArrayList<ActivityEntity>, ActivityEntity>() {
                @Override
                public ActivityEntity call(ArrayList<ActivityEntity> activityEntities) {
                    return activityEntities.get(position);
                }
            });
        }

        @Override
        public void bindItem(int position) {

        }

        @Override
        public Observable<String> getActivityLogo() {
            return observable.map(new Func1<ActivityEntity, String>() {
                @Override
                public String call(ActivityEntity s) {
                    return s.logo;
                }
            });
        }

        @Override
        public Observable<String> getActivityTime() {
            return observable.map(new Func1<ActivityEntity, String>() {
                @Override
                public String call(ActivityEntity s) {
                    // Formats the activity's from and to times together through
                    // Utils.getFormatDateTimeZone.
                    return Utils.getFormatDateTimeZone(s.fromTime, s.toTime);
                }
            });
        }

        @Override
        public Observable<Integer> getActivityMemberCount() {
            return observable.map(new Func1<ActivityEntity, Integer>() {
                @Override
                public Integer call(ActivityEntity s) {
                    return s.memberCount;
                }
            });
        }

        @Override
        public Observable<String> getActivityName() {
            return observable.map(new Func1<ActivityEntity, String>() {
                @Override
                public String call(ActivityEntity s) {
                    return s.name;
                }
            });
        }

        @Override
        public Observable<List<String>> getActivityPics() {
            return observable.map(new Func1<ActivityEntity, List<String>>() {
                @Override
                public List<String> call(ActivityEntity s) {
                    // Runs the activity's pics through the same getPicsImage helper that
                    // sendUiBind uses for the shop's pics.
                    return BaseViewModel.getPicsImage(s.pics);
                }
            });
        }

        @Override
        public Observable<Location> getActivityLocation() {
            return observable.map(new Func1<ActivityEntity, Location>() {
                @Override
                public Location call(ActivityEntity s) {
                    return new Location(s.lat, s.lon, s.address);
                }
            });
        }

        @Override
        public Observable<Integer> getActivityStatus() {
            return observable.map(new Func1<ActivityEntity, Integer>() {
                @Override
                public Integer call(ActivityEntity s) {
                    return s.startStatus;
                }
            });
        }

        @Override
        public Observable<Long> getActivityId() {
            return observable.map(new Func1<ActivityEntity, Long>() {
                @Override
                public Long call(ActivityEntity s) {
                    return s.id;
                }
            });
        }
    }
    /**
     * Product row that is also a shopping cart view model, so the cart logic it inherits works on
     * this product; getShoppingCartViewModel returns the row itself.
     */
    public class ProductItemView extends ShoppingCartViewModel implements ProductListItemViewModel{

        private Observable<ProductEntity> observable;

        public ProductItemView(Object obj,final int position) {
            super(obj);
            // The inherited shopId and productId fields are set during construction, before any
            // cart operation runs. They come from the current entity and the product at position,
            // which must be within productList.
            shopId = shopDetailEntity.id;
            // Unlike ActivityItemView, the product is read from the list immediately, so later
            // list refills do not change this row.
            observable = Observable.just(productList.get(position));

            productId = observable.map(new Func1<ProductEntity, Long>() {
                @Override
                public Long call(ProductEntity s) {
                    return s.id;
                }
            }).toBlocking().single();
        }

        @Override
        public void bindItem(int position) {

        }

        @Override
        public Observable<Long> getId() {
            return observable.map(new Func1<ProductEntity, Long>() {
                @Override
                public Long call(ProductEntity s) {
                    return s.id;
                }
            });
        }

        @Override
        public Observable<String> getLogo() {
            return observable.map(new Func1<ProductEntity, String>() {
                @Override
                public String call(ProductEntity s) {
                    return s.logo==null ? "" : s.logo;
                }
            });
        }

        @Override
        public Observable<String> getName() {
            return observable.map(new Func1<ProductEntity, String>() {
                @Override
                public String call(ProductEntity s) {
                    return s.name==null ? "" : s.name;
                }
            });
        }

        @Override
        public Observable<Long> getPrice() {
            return observable.map(new Func1<ProductEntity, Long>() {
                @Override
                public Long call(ProductEntity s) {
                    // A null price is emitted as -1; otherwise the price is converted with
                    // longValue.
                    return s.price==null ? -1L : s.price.longValue();
                }
            });
        }

        @Override
        public void shoppingCartNotifyDataSetChanged() {

        }

        @Override
        public ShoppingCartViewModel getShoppingCartViewModel() {
            return this;
        }
    }

    /**
     * EventBus calls this on the main thread for each ShoppingCartCountEvent. The count is applied
     * only when all three checks hold: the event's shop id equals the bound shop's id, that id is
     * positive, and the event type is TYPE_SUM_COUNT. Events for other shops or of other types are
     * ignored.
     */
    public void onEventMainThread(ShoppingCartCountEvent event)
    {
        if(shopDetailEntity.id == event.shopId && shopDetailEntity.id > 0 && event.type == ShoppingCartCountEvent.TYPE_SUM_COUNT)
        {
            shoppingCartSumCount.onNext(event.count);
        }
    }

}
