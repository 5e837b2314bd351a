/*
 * Print-button visibility for a single order, identified by orderId.
 */
package com.quanofen.model.entity.order;

/**
 * 订单打印信息实体
 */
public class OrderPrintEntity {

    public boolean isShowPrintBtn;
    public long orderId;
}
