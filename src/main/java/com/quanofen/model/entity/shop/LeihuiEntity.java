/*
 * Carries one shop's Leihui service configuration: daily hours, date range, weekday range, fee,
 * free allowance, role and the enable and effect flags. toJsonString fills a LinkedHashMap, so
 * keys come out in the order put, and it leaves out isTakeEffect and info.
 */
package com.quanofen.model.entity.shop;

import com.google.common.collect.Maps;
import com.quanofen.model.entity.BaseEntity;

import java.util.Map;

/**
 * 本地店铺乐惠服务配置
 */
public class LeihuiEntity extends BaseEntity
{
    /**
     * Starts at -1, as does closeTime, so hours that were never set are sent as -1 rather than
     * null.
     */
    public Long openTime = -1L;         //每日营业开始时间
    public Long closeTime = -1L;        //每日营业结束时间
    public long openDate;       //营业起始日期
    public long closeDate;      //营业结束日期
    public Long cost;                //服务费
    public Long free;              //免费额度
    public int openWeek;       //店铺营业起始日
    public int closeWeek;              //店铺营业结束日
    public boolean enable;              //乐惠服务是否可用
    public boolean isTakeEffect;        //乐惠信息是否生效
    public String role;                 //角色
    public String info;                 //乐惠信息

    @Override
    public String toJsonString() {
        Map<String,Object> map = Maps.newLinkedHashMap();
        map.put("openTime",openTime);
        map.put("closeTime",closeTime);
        map.put("openDate",openDate);
        map.put("closeDate",closeDate);
        map.put("cost",cost);
        map.put("free",free);
        map.put("openWeek",openWeek);
        map.put("closeWeek",closeWeek);
        map.put("enable",enable);
        map.put("role",role);
        return toJson(map);
    }
}
