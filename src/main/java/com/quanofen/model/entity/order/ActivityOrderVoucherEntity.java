package com.quanofen.model.entity.order;

/**
 * 计算服务类优惠券实体
 */
public class ActivityOrderVoucherEntity extends RequestOrderVoucherEntity{

    /**
     * 活动Id
     */
    public long activityId;

    /**
     * 数量
     */
    public int quantity;

}
