/*
 * Goods part of an order detail: item lines, delivery type and fee, coordinates, consignee
 * contact, deliveryman and salesman contacts, and discount info.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

import java.util.List;

/**
 * 订单信息商品信息
 */
public class CommodityOrderEntity extends BaseEntity {

    /**
     * Starts null until filled, so check it before iterating.
     */
    public List<OrderProductItemEntity> items = null;

    public String deliveryTypeName;
    public Integer deliveryType;
    public long deliveryFee;
    public double lat;
    public double lon;

    public String consigneeName;
    public String consigneeTel;
    public String consigneeAddress;
    public String consigneeMobile;

    public String deliverymanName;
    public String deliverymanTel;
    public String salesmanName;
    public String salesmanTel;

    public String freeInfo;
    public long sellerFree;
}
