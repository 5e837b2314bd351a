package com.quanofen.viewmodel.order;

import com.quanofen.viewmodel.shop.ShopVoucherItemViewModel;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * 优惠券选择页面的VM
 */
public interface CreateOrderApplyCouponViewModel {
    /**
     * 将view model 解析为 view
     */
    public void bindUiCoupon();
    /**
     * 得到一个优惠券的集合
     */
    public List<ShopVoucherItemViewModel> getCouponList();

    /**
     * 服务错误
     */
    public BehaviorSubject<Throwable> loadCouponError();

    /**
     * 将优惠券 绑定到选择的item上
     */
    public void setSelectedCoupon(int position);

    /**
     * 当前券是否被选中
     */
    public boolean isUse(int position);

    /**
     * 加载优惠券完成
     */
    public BehaviorSubject<Object> loadCouponComplete();

    /**
     * 获取当前券不能选择的理由
     */
    public Observable<String> getNotCanReason(int position);

    /**
     * 得到优惠券使用帮助文案
     */
    public BehaviorSubject<String> getCouponFAQInfo();

    /**
     * 当前的优惠券是否是店铺券
     */
    public boolean isShopCoupon(int position);

    /**
     * 检查优惠券
     */
    public void checkCoupon(Action1<Throwable> error, Action0 onComplete);
}
