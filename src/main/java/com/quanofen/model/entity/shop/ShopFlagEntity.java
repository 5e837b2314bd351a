/*
 * A seller flag label: its text and the background color it is shown with.
 */
package com.quanofen.model.entity.shop;

import com.quanofen.model.entity.BaseEntity;

/**
 * 卖家分类标签
 */
public class ShopFlagEntity extends BaseEntity
{
    public String flag;         //标签名称
    public String bgColor;      //标签背景色

}
