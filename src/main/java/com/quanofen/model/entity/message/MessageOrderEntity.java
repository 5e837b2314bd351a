/*
 * Order message payload: extends the base message with the order record, the consignee's name,
 * phone and address, the shop details and the ordered item lines.
 */
package com.quanofen.model.entity.message;

import com.quanofen.model.entity.order.Order2Entity;
import com.quanofen.model.entity.order.OrderProductItemEntity;
import com.quanofen.model.entity.shop.ShopDetailEntity;

import java.util.List;

public class MessageOrderEntity extends MessageEntity{
    public Order2Entity order;
    public UserAddressEntity consignee;
    public ShopDetailEntity shop;
    public List<OrderProductItemEntity> goods;
}
