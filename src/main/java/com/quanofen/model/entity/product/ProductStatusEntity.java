/*
 * Pairs a status and an onsale value; unlike its neighbours it does not extend BaseEntity.
 */
package com.quanofen.model.entity.product;

public class ProductStatusEntity  {
    public int status;
    public int onsale;

    /**
     * Static factory that sets both fields in one call.
     */
    public static ProductStatusEntity Builder(int status, int onsale) {
        ProductStatusEntity entity = new ProductStatusEntity();
        entity.status = status;
        entity.onsale = onsale;
        return entity;
    }
}
