/*
 * Flat order view that merges core order, goods, voucher-window and refund fields into one object.
 * Many numeric fields are boxed (Long, Integer), so they can be null, and auto-unboxing a null one
 * throws NullPointerException. The primitive fields default to 0 instead.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

import java.util.List;

/**
 * 订单信息详情Order信息实体
 */
public class OrderEntity extends BaseEntity {

    public Long payLimitTime;
    public Long activityId;
    public String description;
    public Long createTime;
    public boolean enable;
    public Long closeDate;
    public Long openDate;
    public long buyId;
    public List<OrderProductItemEntity> items;
    public long sellerId;
    public String consigneeName;
    public String userMobile;
    public Long closeTime;
    public Long price;
    public String role;
    public String consigneeTel;
    public String shopName;
    public Integer orderType;
    public boolean isCancelable;
    public String shopTel;
    public boolean isFinish;
    public String freeInfo;
    public boolean isAcceptable;
    public Integer openWeek;
    public int refundAmount;
    public Long cost;
    public String activityName;
    public boolean isRefundAnswerable;
    public int quantity;
    public int refundStatus;
    public String userLogo;
    /**
     * sellerFree and deliveryFee are strings here, unlike the long fields of the same names in
     * CommodityOrderEntity, so they need parsing before any arithmetic.
     */
    public String sellerFree;
    public Integer voucherAmount;
    public String deliveryTypeName;
    public String paymentTypeName;
    public String deliveryFee;
    public String consigneeMobile;
    public boolean isEditable;
    public boolean isTakeEffect;
    public Long openTime;
    public Integer closeWeek;
    public String consigneeAddress;
    public boolean isConfirmable;
    public String refundResponseReason;
    public boolean isRefundable;
    /**
     * payAmount is an Integer here, while Order2Entity uses a long.
     */
    public Integer payAmount;
    public Long free;
    public String orderCode;
    public Long refundResponseTime;
    public boolean isPayable;
    public String statusName;
    /**
     * id is a Long, so comparing two ids with == compares references; use equals instead.
     */
    public Long id;
    public Integer paymentType;
    public Integer deliveryType;
    public String confirmCode;
    public Long refundRequestTime;
    public String refundRequestReason;
    public boolean isRejectable;
    public int refundType;
}
