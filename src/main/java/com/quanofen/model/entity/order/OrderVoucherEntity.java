/*
 * Vouchers usable on an order: a rule text plus the list of shop vouchers.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;
import com.quanofen.model.entity.shop.ShopVoucherEntity;

import java.util.List;

public class OrderVoucherEntity extends BaseEntity {

    public String rule;
    public List<ShopVoucherEntity> items;
}
