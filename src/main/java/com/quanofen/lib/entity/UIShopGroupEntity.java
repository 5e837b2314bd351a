/*
 * A shop's group entry whose getLogo_s hands the raw logo string to ImageStringToList.ImageToS.
 */
package com.quanofen.lib.entity;

import com.quanofen.lib.common.ImageStringToList;

/**
 * 店铺的团：名称、头像与成员数
 */
public class UIShopGroupEntity {
    private String name;
    private String logo;
    private int memberCount;

    public String getName() {
        return name;
    }

    /**
     * The logo string is passed through ImageToS on every call; the raw logo has no getter.
     */
    public String getLogo_s() {
        return ImageStringToList.ImageToS(logo);
    }

    public int getMemberCount() {
        return memberCount;
    }
}
