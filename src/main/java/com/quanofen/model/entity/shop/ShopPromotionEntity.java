/*
 * A shop's promotion setup: tiers of PromotionEntity, a type, a time window and an enable flag,
 * sent through toJsonString.
 */
package com.quanofen.model.entity.shop;

import com.google.common.collect.Maps;
import com.quanofen.model.entity.BaseEntity;

import java.util.List;
import java.util.Map;

/**
 * 商家促销活动设置
 */
public class ShopPromotionEntity extends BaseEntity
{
    public List<PromotionEntity> promotions;    //阶梯活动
    public int promotionType;                   //促销方式
    public Long startTime;                       //开始时间
    public Long endTime;                         //结束时间
    public boolean enable;

    @Override
    public String toJsonString() {
        Map<String,Object> map = Maps.newLinkedHashMap();
        map.put("promotions", promotions);
        map.put("promotionType", promotionType);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("enable", enable);
        return toJson(map);
    }
}
