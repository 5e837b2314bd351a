/*
 * Price holder for an order: keeps product, service and reduction amounts and derives the
 * displayed totals from them.
 */
package com.quanofen.model.entity.order;

/**
 * 实体:计算订单的价格
 */
public class OrderPriceEntity {
    public long productTotalPrice = 0;//商品总价
    public long servicePrice = 0;// 服务价格

    /**
     * 服务价格抵扣，金额为负
     */
    public long serviceReductionPrice = 0;

    /**
     * 折扣减款
     */
    public long promotionReductionPrice = 0;

    /**
     * 代金券金额
     */
    public long couponReductionPrice = 0;

    /**
     * 产品的折扣价格
     * @return
     */
    public long getProductConsumeTotalPrice(){
        // Subtracts only the promotion, e.g. 1000 minus 150 gives 850; the service price is not
        // included.
        return productTotalPrice - promotionReductionPrice;
    }

    public long getProductTotalPrice(){
        return productTotalPrice;
    }

    /**
     * A positive service reduction is clamped to 0, so it never adds to the result. E.g. -300 with
     * a promotion of 200 gives 500, while +300 with 200 gives 200.
     */
    public long getReductionPrice(){
        long serviceReduction = serviceReductionPrice;
        if (serviceReduction > 0){
            serviceReduction = 0;//确保为负值
        }
        //服务的优惠 + 商品的折扣
        return Math.abs(serviceReduction) + Math.abs(promotionReductionPrice);
    }

    public long getTotalPrice(){
        return productTotalPrice+servicePrice;
    }

    public long total;

    public void setTotal(long total){
        this.total = total;
    }
}
