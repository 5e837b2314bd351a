/*
 * The shop's service settings: home service scope, fee and free allowance, tags, opening hours and
 * cash on delivery.
 */
package com.quanofen.model.entity.shop;

import com.google.common.collect.Maps;
import com.quanofen.model.entity.BaseEntity;

import java.util.Map;

/**
 * 本店服务配置
 */
public class ShopServiceSettingsEntity extends BaseEntity
{
    public String hsScope;          //上门服务范围
    public Long hsCost;            //上门服务的服务费
    public String tags;              //服务标签
    public Long freeHsCost;        //上门服务的免费额度
    public Long openingTime;               //营业时间段-开始
    public Long closeTime;                  //营业时间段-结束
    public boolean homeService;      //上门服务是否可用
    public boolean cod;              //货到付款

    @Override
    public String toJsonString() {
        Map<String,Object> map = Maps.newLinkedHashMap();
        map.put("openingTime",openingTime);
        map.put("closeTime",closeTime);
        map.put("homeService",homeService);
        map.put("cod", cod);
        map.put("hsCost", hsCost);
        map.put("freeHsCost", freeHsCost);
        map.put("hsScope", hsScope);
        map.put("tags", tags);
        return toJson(map);
    }
}
