/*
 * Describes one member of a group: identity, gender, logo, location, shop details, role and status
 * codes, join time, a sort key and a per-group nickname. The name getters prefer memberNickname
 * over nickname, and getNotNullNickName adds a final fallback to the user id. The static setStrKey
 * fills each member's strKey from that display name. getOrder joins role, status and strKey into
 * one string, so setStrKey should run first or the key part reads as null. Booleans are parceled
 * as ints: 1 for true, 2 for false.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quanofen.lib.common.HanYu;
import com.quanofen.lib.common.ImageStringToList;

import java.util.ArrayList;

public class UIGroupUserEntity implements Parcelable {

    /**
     * Role and status are stored as raw bytes. setRole and setStatus accept any byte without
     * checking it against these constants.
     */
    public static final byte ROLE_NOT_USER = -1;
    public static final byte ROLE_USER = 0;
    public static final byte ROLE_ADMIN = 1;
    public static final byte ROLE_CREATE = 2;

    public static final byte STATUS_NOT_USER = -1;
    public static final byte STATUS_USER = 0;
    public static final byte STATUS_USER_CONFIRM = 1;
    public static final byte STATUS_ADMIN_CONFIRM = 2;

    private long userId;
    private byte gender;
    private String logo;
    private String nickname;
    private double lat;
    private double lon;
    private boolean shop;
    private String shopTags;
    private byte role;
    private byte status;
    private long joinTime;
    /**
     * Public, but also reachable through getStrKey and setStrKey. The static setStrKey overwrites
     * it for every user in the list.
     */
    public String strKey;
    public boolean isSignUp;
    public int count;
    /**
     * When non-empty, this takes priority over nickname in getNickname and getNotNullNickName, and
     * so also in the computed strKey.
     */
    public String memberNickname;

    public UIGroupUserEntity() {
    }

    /**
     * Reads in the same order writeToParcel writes. shop and isSignUp come back true only for the
     * int 1, so the 2 written for false, or any other value, reads as false.
     */
    public UIGroupUserEntity(Parcel in) {
        userId = in.readLong();
        gender = in.readByte();
        logo = in.readString();
        nickname = in.readString();
        lat = in.readDouble();
        lon = in.readDouble();
        shop = (in.readInt() == 1 ? true : false);
        shopTags = in.readString();
        role = in.readByte();
        status = in.readByte();
        joinTime = in.readLong();
        strKey = in.readString();
        isSignUp = (in.readInt() == 1 ? true : false);
        count = in.readInt();
        memberNickname = in.readString();
    }

    public static final Creator<UIGroupUserEntity> CREATOR = new Creator<UIGroupUserEntity>() {
        @Override
        public UIGroupUserEntity createFromParcel(Parcel in) {
            return new UIGroupUserEntity(in);
        }

        @Override
        public UIGroupUserEntity[] newArray(int size) {
            return new UIGroupUserEntity[size];
        }
    };

    public byte getGender() {
        return gender;
    }

    /**
     * Returns the raw nickname and ignores memberNickname, unlike getNickname.
     */
    public String getHisNickname() {
        return nickname;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public double getLat() {
        return lat;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogo_s() {
        return ImageStringToList.ImageToS(logo);
    }

    public double getLon() {
        return lon;
    }

    /**
     * Can still return null or empty when both memberNickname and nickname are empty.
     */
    public String getNickname() {
        return (!TextUtils.isEmpty(memberNickname) ? memberNickname : nickname);
    }

    /**
     * Example: memberNickname empty, nickname null and userId 42 give "42". With nickname set, it
     * returns nickname instead.
     */
    public String getNotNullNickName() {
        if (!TextUtils.isEmpty(memberNickname)) {
            return memberNickname;
        } else {
            return TextUtils.isEmpty(nickname) ? String.valueOf(userId) : nickname;
        }
    }

    /**
     * Example: role 1, status 0 and strKey "A" give "1_0_A". A negative role such as -1 keeps its
     * minus sign, and a null strKey appears as the text null.
     */
    public String getOrder() {
        return String.valueOf(role) + "_" + String.valueOf(status) + "_" + strKey;
    }

    public byte getRole() {
        return role;
    }

    public String getShopTags() {
        return shopTags;
    }

    public byte getStatus() {
        return status;
    }

    public String getStrKey() {
        return strKey;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isShop() {
        return shop;
    }

    public void setGender(byte gender) {
        this.gender = gender;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRole(byte role) {
        this.role = role;
    }

    public void setShop(boolean shop) {
        this.shop = shop;
    }

    public void setShopTags(String shopTags) {
        this.shopTags = shopTags;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public void setStrKey(String strKey) {
        this.strKey = strKey;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeByte(gender);
        dest.writeString(logo);
        dest.writeString(nickname);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeInt(shop ? 1 : 2);
        dest.writeString(shopTags);
        dest.writeByte(role);
        dest.writeByte(status);
        dest.writeLong(joinTime);
        dest.writeString(strKey);
        dest.writeInt(isSignUp ? 1 : 2);
        dest.writeInt(count);
        dest.writeString(memberNickname);
    }

    /**
     * Does nothing for a null or empty list. One HanYu is created for the whole pass and reused.
     * Any user whose converted name is null or empty gets "#", so every user in the list ends with
     * a non-empty key.
     */
    public static void setStrKey(ArrayList<UIGroupUserEntity> users){
        if (users != null && users.size() > 0) {
            HanYu hanyu = new HanYu();
            for (UIGroupUserEntity user : users) {
                user.setStrKey(hanyu.String2AlphaFirst(user.getNotNullNickName()));
                if (TextUtils.isEmpty(user.getStrKey())) {
                    user.setStrKey("#");
                }
            }
        }
    }
}
