/*
 * Result of a seckill purchase: order id, price and a result code.
 */
package com.quanofen.model.entity.seckill;

import com.quanofen.model.entity.BaseEntity;

public class ProductSecKill extends BaseEntity {

    public long orderId;
    public long price;
    public int result;
}
