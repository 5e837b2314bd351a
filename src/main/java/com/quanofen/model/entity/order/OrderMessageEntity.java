/*
 * A message left on an order: order id and code, author user id, acceptRole, text, and create and
 * update times.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

/**
 * 订单信息留言实体
 */
public class OrderMessageEntity extends BaseEntity {

    public long indexId;
    public long orderId;
    public int acceptRole;
    public String info;
    public long updateTime;
    public long createTime;
    public long userId;
    public String orderCode;

}
