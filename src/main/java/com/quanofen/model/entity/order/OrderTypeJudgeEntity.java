package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

/**
 * 订单信息Order基础信息实体
 */
public class OrderTypeJudgeEntity extends BaseEntity {
    /**
     * 订单类型
     */
    public int orderType;
    /**
     * 运送类型
     */
    public int deliveryType;
    /**
     * 运送类型名称
     */
    public String deliveryTypeName;

}
