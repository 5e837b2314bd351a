/*
 * Wraps a shop id and the list of that shop's employees.
 */
package com.quanofen.model.entity.sell;

import com.quanofen.model.entity.BaseEntity;

import java.util.List;

public class JsonShopEmployee extends BaseEntity {

    public long shopId;
    public List<ShopEmployeeEntity> employees;
}
