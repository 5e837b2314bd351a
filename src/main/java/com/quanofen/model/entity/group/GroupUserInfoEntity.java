/*
 * Per-member group record with position, logo, nickname, shop tags, join time and a shop flag.
 * Role, status and gender are stored as bytes.
 */
package com.quanofen.model.entity.group;

import com.quanofen.model.entity.BaseEntity;

public class GroupUserInfoEntity extends BaseEntity {
    public long userId;
    public double lon;
    public double lat;
    public String logo;
    public String nickname;
    public String shopTags;
    public byte role;
    public byte status;
    public byte gender;
    public long joinTime;
    public boolean shop;

}
