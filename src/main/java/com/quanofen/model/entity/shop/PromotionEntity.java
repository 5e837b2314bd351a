/*
 * One promotion tier pairing a spend amount with its reduction; both boxed.
 */
package com.quanofen.model.entity.shop;

import com.quanofen.model.entity.BaseEntity;

/**
 * 店铺营销活动
 */
public class PromotionEntity extends BaseEntity
{
    public Long cost;              //花费
    public Long free;            //减免

}
