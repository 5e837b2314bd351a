/*
 * Describes one shop's group in a shopping cart: its name, its listed products, delivery and
 * home-service settings with their costs, and promotions with a type and a start and end time;
 * systemTime is the one field with a chainable setter.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;
import com.quanofen.model.entity.product.ProductEntity;
import com.quanofen.model.entity.shop.PromotionEntity;

import java.util.List;

public class ShoppingCartEntity extends BaseEntity {

    public String name;
    public List<ProductEntity> commodityRespVos;
    public String freeDistribution;
    public String freeInfo;
    public String hsScope;
    public boolean cod;
    public boolean homeService;
    public long hsCost;
    public long freeHsCost;
    public boolean opening;

    public List<PromotionEntity> promotions;
    public long systemTime;
    public int promotionType;
    public long promotionSTime;
    public long promotionETime;

    /**
     * Returns a fresh instance with every field at Java's default value.
     */
    public static ShoppingCartEntity newDefault() {
        return new ShoppingCartEntity();
    }

    /**
     * Returns this, so the call can follow newDefault() in one expression.
     */
    public ShoppingCartEntity setSystemTime(long systemTime) {
        this.systemTime = systemTime;
        return this;
    }
}
