/*
 * Header data for a shop page, assembled by Builder from a shop id, flags, level, an optional
 * Leihui entity and a user level. Builder copies the Leihui fields, then adjusts isLehuiEnable by
 * user level, and never leaves shopFlag null.
 */
package com.quanofen.model.entity.shop;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * 店铺信息头部信息
 */
public class ShopDetailHeader
{
    public long shopId;         //店铺id
    public boolean isLehuiEnable;       //乐惠是否可用
    public boolean isTakeEffect;     //乐惠是否生效
    public String lehuiInfo;        //乐惠信息
    public int shopLevel;
    public List<ShopFlagEntity> shopFlag = Lists.newArrayList();
    public ShopDetailHeader()
    {
        lehuiInfo = "";
    }

    public static ShopDetailHeader Builder(long shopId, List<ShopFlagEntity> shopFlag, int shopLevel , LeihuiEntity entity, int userLevel)
    {
        ShopDetailHeader entity2 = new ShopDetailHeader();
        entity2.shopId = shopId;

        if(entity != null)
        {
            // info is copied as is, so lehuiInfo can be null here despite the constructor default.
            entity2.lehuiInfo = entity.info;
            entity2.isLehuiEnable = entity.enable;
            entity2.isTakeEffect = entity.isTakeEffect;
        }
        else
        {
            entity2.lehuiInfo = "";
            entity2.isLehuiEnable = false;
            entity2.isTakeEffect = false;
        }
        // 乐惠只对等级大于100的用户开放
        if(entity2.isLehuiEnable)
        {
            if(userLevel <= 20)
            {
                entity2.isLehuiEnable = false;
            }
            else if(userLevel > 20 && userLevel <= 50)
            {
                entity2.isLehuiEnable = false;
            }
            else if(userLevel > 50 && userLevel <= 100)
            {
                entity2.isLehuiEnable = false;
            }
            else if(userLevel > 100)
            {
                entity2.isLehuiEnable = true;
            }
        }

        entity2.shopLevel = shopLevel;
        // The caller's list is stored by reference, not copied.
        entity2.shopFlag = shopFlag;
        if(entity2.shopFlag == null)
            entity2.shopFlag = Lists.newArrayList();

        return entity2;
    }
}
