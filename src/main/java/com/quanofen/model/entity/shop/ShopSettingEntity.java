package com.quanofen.model.entity.shop;

import com.quanofen.model.entity.BaseEntity;

/**
 * 店铺设置
 */
public class ShopSettingEntity extends BaseEntity
{
    /**
     * A read-only summary of counts and flags for the settings screen; it adds no serialization of
     * its own.
     */
    public int commodityCount;          //商品数量
    public int activityCount;           //活动数量
    public boolean payPromotionFlag;    //乐惠服务标记
    public int groupCount;              //拼团数量
    public boolean openShop;            //是否开店
    public boolean homeService;         //是否启用上门服务
    public int auth;                //商家认证
    public boolean promotion;           //是否启用优惠
    public int expiredActivityCount;    //过期的活动数量
    public boolean hidding;             //是否隐身
    public int replyCount;              //评论数量
    public int paymentAccount;          //绑定的支付账号
    public int shopStatus;              //商家状态
    public boolean follow;          //是否关注该店铺
    public int addressCount;            //地址数量
}
