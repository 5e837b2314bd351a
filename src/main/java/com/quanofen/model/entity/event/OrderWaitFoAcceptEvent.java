/*
 * Event carrying only the id of one order, set at construction.
 */
package com.quanofen.model.entity.event;

/** 等待买家接受 订单事件 */
public class OrderWaitFoAcceptEvent {

    public long orderId;

    public OrderWaitFoAcceptEvent(long orderId){
        this.orderId = orderId;
    }
}
