/*
 * A single voucher: its id, names, face value, spending threshold, expiry, status and whether it
 * can be used, with the reason when not.
 */
package com.quanofen.model.entity.shop;

import com.quanofen.model.entity.BaseEntity;

/**
 * 优惠券实例
 */
public class ShopVoucherEntity extends BaseEntity
{
    public String statusName;                   //    券状态名称
    public long issued;                         //    券发行机构
    public String detailUri;                    //    详情链接
    public long faceValue;                      //    券面金额
    /**
     * Starts at -1, so an unset status differs from 0.
     */
    public int status = -1;                         //    券状态
    public Long expireTime;                      //    券逾期时间
    public String name;                         //     券名
    public String voucherId;					//	   券ID
    public boolean isUse = false;                     //    是否可以使用
    public boolean isDiscountTag;               //    是否优惠标记
    /**
     * Boxed, so a missing threshold stays null rather than 0.
     */
    public Long paymentLimit;                      //    消费门槛
    public String typeName;                     //    券种分类名称
    public String notCanReason;                 //    券不可用的原因
}
