/*
 * Holds one contact or group member for list display, with profile fields, a remark name, a group
 * role and an application status, and passes it between components as a Parcelable. Static helpers
 * read relation flags packed as bits in one byte: getFriendRole tests a single bit, and
 * getBlackListStatus folds the two blacklist bits into a code from 0 to 3. getOrder builds a
 * lowercase sort key from strKey and the best available name. getShowName chooses the display name
 * with the same preference: remark name, then nickname, then user id.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quanofen.lib.common.HanYu;
import com.quanofen.lib.common.ImageStringToList;

public class ActivityMyFriendEntity implements Parcelable {
    //联系人角色
    public static final byte FRIEND_ROLE_BLACKLIST = 0;
    /**
     * FRIEND_ROLE_* values are bit positions, not masks. getFriendRole shifts 1 left by them, so
     * they address bits 0 to 3 of the relation byte.
     */
    public static final byte FRIEND_ROLE_MY_BLACKLIST = 1;
    public static final byte FRIEND_ROLE_FRIEND = 2;
    public static final byte FRIEND_ROLE_MY_FRIEND = 3;

    public static final byte ROLE_NOT_USER = -1;//无角色
    public static final byte ROLE_USER = 0;//一般成员
    public static final byte ROLE_ADMIN = 1;//管理员
    public static final byte ROLE_CREATE = 2;//创建者

    public static final byte STATUS_NOT_USER = -1;//无申请状态
    public static final byte STATUS_USER = 0;//申请中
    public static final byte STATUS_ADMIN_CONFIRM = 2;//管理员同意
    public static final byte STATUS_USER_CONFIRM = 1;//用户同意

    private long userId;
    private byte gender;
    private String logo;
    private String nickname;
    private boolean shop;
    private String shopTags;
    private String remarkname;
    public String strKey;
    /**
     * order and groupUserNickName are not parceled. An unparcelled copy has order null, so
     * getOrder rebuilds the key, and groupUserNickName keeps its empty default.
     */
    private String  order;
    private String tags;
    /**
     * role and status start at -1 in every new instance; the Parcel constructor then overwrites
     * both with the bytes it reads.
     */
    private byte role = ROLE_NOT_USER;
    private byte status = STATUS_NOT_USER;
    private String groupUserNickName = "";

    public ActivityMyFriendEntity() {
    }

    public ActivityMyFriendEntity(Parcel in) {
        userId = in.readLong();
        gender = in.readByte();
        logo = in.readString();
        nickname = in.readString();
        shop = in.readInt()==1;
        shopTags = in.readString();
        remarkname = in.readString();
        strKey = in.readString();
        tags = in.readString();
        role = in.readByte();
        status = in.readByte();
    }

    /**
     * Combines bit FRIEND_ROLE_MY_BLACKLIST (1) and bit FRIEND_ROLE_BLACKLIST (0) into one code: 1
     * for only bit 1, 2 for only bit 0, 3 for both and 0 for neither. Example: 3 gives 3, 1 gives
     * 2, 2 gives 1.
     */
    public static int getBlackListStatus(byte blackStatus)
    {
        int status = 0;
        boolean MY = getFriendRole(blackStatus,FRIEND_ROLE_MY_BLACKLIST);
        boolean SYS = getFriendRole(blackStatus,FRIEND_ROLE_BLACKLIST);

        if(MY && SYS)
        {
            status = 3;
        }
        else
        {
            if(!MY && SYS)
            {
                status = 2;
            }
            else
            {
                if (MY && !SYS)
                {
                    status = 1;
                }
                else
                {
                    status = 0;
                }
            }
        }
        return status;
    }

    public static boolean getFriendRole(byte source,byte data)
    {
        // Builds the mask for bit data and checks that the bit is set in source. Example: source 6
        // (binary 110) with data 1 gives mask 2, and 6 & 2 = 2, so the result is true. With data 0
        // the mask is 1, and 6 & 1 = 0, so the result is false.
        byte b = (byte) (1 << data);
        return (b & source)==(1 << data);
    }

    public byte getGender() {
        return gender;
    }

    public String getGroupUserNickName() {
        return groupUserNickName;
    }

    /**
     * A null or empty logo both come back as the empty string, so callers need no null check.
     */
    public String getLogo() {
        return TextUtils.isEmpty(logo)?"":logo;
    }

    /**
     * A null logo yields the empty string; an empty one is still passed to ImageToS.
     */
    public String getLogo_s() {
        return logo==null?"":ImageStringToList.ImageToS(logo);
    }

    public String getNickname() {
        return nickname==null?"":nickname;
    }

    public String getOrder()
    {
        // The computed key is returned but not stored in order, so it is rebuilt on every call
        // until setOrder supplies one. The remark name wins over the nickname; with neither, the
        // key is strKey followed by the user id digits. A null strKey is concatenated as the text
        // null.
        if (TextUtils.isEmpty(order))
        {
            String b = "";
            boolean r = false;
            if (!TextUtils.isEmpty(getRemarkname()))
            {
                b = HanYu.getInstance().getStringPinYinOrder(strKey + getRemarkname());
                r = true;
            }

            if (!r && !TextUtils.isEmpty(getNickname()))
            {
                b = HanYu.getInstance().getStringPinYinOrder(strKey + getNickname());
                r = true;
            }

            if (!r)
            {
                b = strKey + getUserId();
            }

            // A null result from getStringPinYinOrder is returned as null, without lowercasing.
            return b != null ? b.toLowerCase() : b;
        }
        else
        {
            return order != null ? order.toLowerCase() : order;
        }
    }

    public String getRemarkname() {
        return remarkname;
    }

    public byte getRole() {
        return role;
    }

    public String getShopTags() {
        return shopTags==null?"":shopTags;
    }

    /**
     * Example: remark empty, nickname null and userId 42 give "42".
     */
    public String getShowName()
    {
        String text = "";
        if (!TextUtils.isEmpty(remarkname))
        {
            text = remarkname;
        }
        else  if (!TextUtils.isEmpty(nickname))
        {
            text = nickname;
        }
        else
        {
            text = String.valueOf(userId);
        }

        return text;
    }

    public byte getStatus() {
        return status;
    }

    public String getStrKey() {
        return strKey;
    }

    public String getTags() {
        return tags;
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

    public void setGroupUserNickName(String groupUserNickName) {
        this.groupUserNickName = groupUserNickName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setRemarkname(String remarkname) {
        this.remarkname = remarkname;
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

    public void setTags(String tags) {
        this.tags = tags;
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
        dest.writeInt(shop ? 1 : 2);
        dest.writeString(shopTags);
        dest.writeString(remarkname);
        dest.writeString(strKey);
        dest.writeString(tags);
        dest.writeByte(role);
        dest.writeByte(status);
    }

    public static final Creator<ActivityMyFriendEntity> CREATOR = new Creator<ActivityMyFriendEntity>() {
        @Override
        public ActivityMyFriendEntity createFromParcel(Parcel source) {
            return new ActivityMyFriendEntity(source);
        }

        @Override
        public ActivityMyFriendEntity[] newArray(int size) {
            return new ActivityMyFriendEntity[size];
        }
    };
}
