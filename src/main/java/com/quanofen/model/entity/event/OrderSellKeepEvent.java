/*
 * Event pairing an order id with an int type, both set at construction.
 */
package com.quanofen.model.entity.event;

public class OrderSellKeepEvent {

    public long orderId;
    public int type;

    public OrderSellKeepEvent(long orderId,int type){
        this.orderId = orderId;
        this.type = type;
    }
}
