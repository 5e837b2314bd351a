/*
 * Defines the binding contract for one voucher row in a list. Integer constants name the row kinds
 * and voucher states, and Observable getters supply each displayed field.
 */
package com.quanofen.viewmodel.shop;

import com.quanofen.viewmodel.RecyclerViewItemBind;

import rx.Observable;

public interface ShopVoucherItemViewModel extends RecyclerViewItemBind {

    /**
     * Row-type codes, all distinct, so a row's kind can be matched with a plain equality check.
     * Some are negative and some are not.
     */
    int TYPE_CENTER = -10;//划分店铺中心
    int TYPE_CENTER_RECEIVE = -13;//划分店铺中心
    int TYPE_CENTER_RECEIVE_END = -12;//划分店铺中心
    int TYPE_CENTER_SHOP = -20;//店铺中心
    int TYPE_CENTER_SHOP_RECEIVE = -23;//店铺中心
    int TYPE_CENTER_SHOP_RECEIVE_END = 22;//店铺中心
    int TYPE_GRIDY = 0;//券中心或领取网店
    int TYPE_SHOP = 1;//划分店铺
    int TYPE_HIS = -1;//领取记录

    /**
     * Voucher status codes, numbered 1 to 5. Per the comments, some states are merged with others
     * for display.
     */
    int STATUS_NOT_ACTIVATED = 1;// 未激活
    int STATUS_ACTIVATED = 2;// 已激活 和优惠券使用要求中的未使用置灰
    int STATUS_OVERDUE = 3;// 已过期 和状态未激活合并
    int STATUS_USED = 4;// 已使用 (和状态已过期合并)或订单支付后（现订单支付后属于已使用）
    int STATUS_GOOD = 5;//可用 和优惠券状态优惠券使用要求金额中的已使用颜色一样

    Observable<Integer> getStatusType();

    /**
     * The background is exposed as an Integer stream, so a view receives it as a number rather
     * than a drawable.
     */
    Observable<Integer> getItemBackground();

    Observable<String> getNotCanReason();

    Observable<String> getStatus();

    Observable<String> getName();

    Observable<String> getId();

    Observable<String> getLimit();

    Observable<String> getUse();

    Observable<Long> getExpireTime();

    Observable<Long> getFaceValue();

    Observable<Long> getIssued();

    Observable<Boolean> getIsUse();
}
