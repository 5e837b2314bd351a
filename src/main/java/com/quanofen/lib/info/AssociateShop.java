/*
 * Plain data holder for one shop cached for a user: ID, name, icon, description text, the shop's
 * JSON, the owning user and an update time, all reached through getters and setters. Of these
 * fields, only Json carries the CoontentValuesExpose(true) annotation.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.annotation.CoontentValuesExpose;

/**
 * 店铺缓存
 */
public class AssociateShop {

    /**保存店铺ID**/
    private long ShopId;
    /**保存店铺图标**/
    private String Icon;
    /**保存Json数据**/
    @CoontentValuesExpose(true)
    private String Json;
    /**保存店铺名称**/
    private String ShopName;
    /**保存描述文本**/
    private String text;
    /**保存更新时间**/
    private long UpdateTime;
    /**保存用户的ID**/
    private long UserId;

    public String getIcon() {
        return Icon;
    }

    public String getJson() {
        return Json;
    }

    public long getShopId() {
        return ShopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public String getText() {
        return text;
    }

    /**
     * UpdateTime is stored exactly as given; nothing in this class fills it automatically.
     */
    public long getUpdateTime() {
        return UpdateTime;
    }

    public long getUserId() {
        return UserId;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setJson(String json) {
        Json = json;
    }

    public void setShopId(long shopId) {
        ShopId = shopId;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

}
