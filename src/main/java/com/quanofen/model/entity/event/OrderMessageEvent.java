/*
 * Event carrying a single order message count, set through the constructor.
 */
package com.quanofen.model.entity.event;

/** 销售 订单消息Event*/
public class OrderMessageEvent {
    public int count = 0;

    public OrderMessageEvent(int count) {
        this.count = count;
    }
}
