/*
 * Plain holder for one cart line: a user id, shop id and product id, an item count and an update
 * time, exposed both as public fields and through getters and setters.
 */
package com.quanofen.lib.info;

public class MyShopCartInfo {
    public long userId;
    public long shopId;
    public long productId;
    /**
     * The count is stored without bounds, so zero or negative counts pass through the setter
     * unchanged.
     */
    public int count;
    public long updateTime;

    public int getCount() {
        return count;
    }

    public long getProductId() {
        return productId;
    }

    public long getShopId() {
        return shopId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
