package com.quanofen.model.entity.order;

/**
 * 购物车的服务费以及可使用优惠券的信息
 */
public class CartOrderBottomEntity {

    /**
     * 服务描述
     */
    public String strServer;

    /**
     * 优惠券信息描述
     */
    public String strCoupon;

    /**
     * 服务确认码扣减款项
     */
    public long serviceReductionPrice;

    /**
     * 是否是店铺优惠券
     */
    public boolean isShopCoupon;
}
