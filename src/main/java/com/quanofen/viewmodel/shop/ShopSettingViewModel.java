/*
 * Loads the shop settings once and spreads them over one BehaviorSubject per field, so each
 * subscriber gets the latest value as soon as it subscribes. bind() passes
 * ShopModel.getShopSetting() and three handlers to the inherited subscribe. Each entity it
 * receives replaces the stored one, and sendUiBind then pushes every field out. Failures go to the
 * error subject and completion goes to loadComplete. Until bind() delivers data, the subjects hold
 * their create() defaults.
 */
package com.quanofen.viewmodel.shop;

import com.quanofen.model.entity.shop.ShopSettingEntity;
import com.quanofen.model.shop.ShopModel;
import com.quanofen.viewmodel.BaseViewModel;

import rx.subjects.BehaviorSubject;

public class ShopSettingViewModel extends BaseViewModel{

    /**
     * Receives the Throwable from bind's error handler, and a late subscriber still gets the last
     * one replayed.
     */
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();
    /**
     * Signals that bind's request has completed; the emitted empty string carries no meaning, only
     * the emission does.
     */
    private final BehaviorSubject<Object> loadComplete = BehaviorSubject.create();

    /**
     * Each state subject starts with a default such as false or 0, so subscribers see a value
     * before any data arrive; sendUiBind overwrites them all.
     */
    private final BehaviorSubject<Boolean> openShop = BehaviorSubject.create(false);//营业状态
    private final BehaviorSubject<Integer> shopStatus = BehaviorSubject.create(0);
    private final BehaviorSubject<Boolean> hidding = BehaviorSubject.create(false);// 指明正在隐藏的店铺
    private final BehaviorSubject<Boolean> follow = BehaviorSubject.create(false);//自己是否关注了
    private final BehaviorSubject<Integer> commodityCount = BehaviorSubject.create(0);//我的商品
    private final BehaviorSubject<Integer> groupCount = BehaviorSubject.create(0);//社区
    private final BehaviorSubject<Integer> activityCount = BehaviorSubject.create(0);//拼拼
    private final BehaviorSubject<Integer> addressCount = BehaviorSubject.create(0);//地址
    private final BehaviorSubject<Integer> replyCount = BehaviorSubject.create(0);

    private final BehaviorSubject<Integer> expiredActivityCount = BehaviorSubject.create(0);
    private final BehaviorSubject<Integer> auth = BehaviorSubject.create(0);

    /**
     * 到家服务的开关
     */
    private final BehaviorSubject<Boolean> homeService = BehaviorSubject.create(false);
    /**
     * 会员营销的开关
     */
    private final BehaviorSubject<Boolean> promotion = BehaviorSubject.create(false);
    /**
     * 店铺渠道营销系统账户接口
     */
    private final BehaviorSubject<Boolean> payPromotionFlag = BehaviorSubject.create(false);
    /**
     * 支付管家提现账号是否已经设置
     */
    private final BehaviorSubject<Integer> paymentAccount = BehaviorSubject.create(1);
    /**
     * Holds the most recent result of bind(); sendUiBind reads this field rather than a parameter,
     * so it must be assigned first.
     */
    private ShopSettingEntity entity = new ShopSettingEntity();

    public ShopSettingViewModel(Object context) {
        super(context);
    }

    /**
     * Re-emits every entity field on its matching subject, in this fixed order. BehaviorSubject
     * does not drop repeated values, so each call notifies every subscriber even if nothing
     * changed.
     */
    private void sendUiBind(){
        openShop.onNext(entity.openShop);
        shopStatus.onNext(entity.shopStatus);
        hidding.onNext(entity.hidding);
        follow.onNext(entity.follow);
        commodityCount.onNext(entity.commodityCount);
        groupCount.onNext(entity.groupCount);
        activityCount.onNext(entity.activityCount);
        addressCount.onNext(entity.addressCount);
        replyCount.onNext(entity.replyCount);
        expiredActivityCount.onNext(entity.expiredActivityCount);
        auth.onNext(entity.auth);
        homeService.onNext(entity.homeService);
        promotion.onNext(entity.promotion);
        payPromotionFlag.onNext(entity.payPromotionFlag);
        paymentAccount.onNext(entity.paymentAccount);

    }

    /**
     * Each entity the stream emits replaces the stored entity and is published at once. Only the
     * error or the completion handler ends the request.
     */
    public void bind(){
        subscribe(ShopModel.getShopSetting()
                , (ShopSettingEntity entity) -> {
                    // This must come before sendUiBind, or the subjects would be filled from the
                    // previous entity.
                    this.entity = entity;
                    sendUiBind();
                }
                , (Throwable e1) -> {
                    error.onNext(e1);
                }
                , () -> {
                    loadComplete.onNext("");
                });
    }

    /**
     * The getters hand out the subjects themselves, not read-only views, so a caller can also push
     * values into them with onNext.
     */
    public BehaviorSubject<Integer> getActivityCount() {
        return activityCount;
    }

    public BehaviorSubject<Integer> getAddressCount() {
        return addressCount;
    }

    public BehaviorSubject<Integer> getAuth() {
        return auth;
    }

    public BehaviorSubject<Integer> getCommodityCount() {
        return commodityCount;
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<Integer> getExpiredActivityCount() {
        return expiredActivityCount;
    }

    public BehaviorSubject<Boolean> getFollow() {
        return follow;
    }

    public BehaviorSubject<Integer> getGroupCount() {
        return groupCount;
    }

    public BehaviorSubject<Boolean> getHidding() {
        return hidding;
    }

    public BehaviorSubject<Boolean> getHomeService() {
        return homeService;
    }

    public BehaviorSubject<Object> getLoadComplete() {
        return loadComplete;
    }

    public BehaviorSubject<Boolean> getOpenShop() {
        return openShop;
    }

    public BehaviorSubject<Boolean> getPayPromotionFlag() {
        return payPromotionFlag;
    }

    public BehaviorSubject<Integer> getPaymentAccount() {
        return paymentAccount;
    }

    public BehaviorSubject<Boolean> getPromotion() {
        return promotion;
    }

    public BehaviorSubject<Integer> getReplyCount() {
        return replyCount;
    }

    public BehaviorSubject<Integer> getShopStatus() {
        return shopStatus;
    }
}
