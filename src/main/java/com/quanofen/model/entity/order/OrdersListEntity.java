/*
 * Summary row of the user's order list: ids, code, subject, item count, amounts, receiver contact,
 * type codes, and accept and finish times. The codes are plain ints, and no constants for them are
 * defined here.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

/**
 * 获取我的订单的列表信息
 */
public class OrdersListEntity extends BaseEntity {

    public long createTime;
    public long orderId;
    public int count;
    public String statusName;
    public String orderCode;
    public String subject;
    public long orderAmount;
    public long payAmount;
    public String receiverName;
    public String receiverTel;
    public int orderType;

    public int specialType; //用户来源
    public int deliverType; //配送方式
    public int payType; //支付方式
    public long acceptTime; //接单时间
    public long finishTime; //完成时间
}
