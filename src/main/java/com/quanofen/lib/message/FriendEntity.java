/*
 * Holds a friend-relation record: the user, the applying user with nickname, logo and message, and
 * the ids of the users who rejected or accepted the invitation. As a Parcelable it is flattened by
 * writeToParcel and rebuilt through CREATOR and the Parcel constructor. Both walk the seven fields
 * in the same fixed order, so any field change must be made in both places or later values will
 * land in the wrong fields.
 */
package com.quanofen.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 好友关系实体类
 *
 */
public class FriendEntity implements Parcelable{

    /**
     * Android looks up this factory by name to recreate instances; newArray yields an array with
     * null slots.
     */
    public static final Creator<FriendEntity> CREATOR = new Creator<FriendEntity>() {
        @Override
        public FriendEntity createFromParcel(Parcel in) {
            return new FriendEntity(in);
        }

        @Override
        public FriendEntity[] newArray(int size) {
            return new FriendEntity[size];
        }
    };

    /** id */
    private long   userId;
    /** 邀请人ID */
    private long   applyUserId;
    /** 邀请人昵称 */
    private String nickname;
    /** 邀请人logo */
    private String logo;
    /** 邀请信息 */
    private String reason;
    /** 拒绝好友邀请的用户ID */
    private long rejectUserId;
    /** 接受好友邀请的用户ID */
    private long acceptUserId;
    
    /**
     * Fields start at 0 or null until the setters fill them.
     */
    public FriendEntity() {
        super();
    }
    
    /**
     * Mirrors writeToParcel exactly: two longs, then three strings, then two longs, read in the
     * same sequence.
     */
    public FriendEntity(Parcel in) {
        userId         = in.readLong();
        applyUserId    = in.readLong();
        nickname       = in.readString();
        logo           = in.readString();
        reason         = in.readString();
        rejectUserId   = in.readLong();
        acceptUserId   = in.readLong();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeLong(applyUserId);
        dest.writeString(nickname);
        dest.writeString(logo);
        dest.writeString(reason);
        dest.writeLong(rejectUserId);
        dest.writeLong(acceptUserId);
    }
    
    public long getAcceptUserId() {
        return acceptUserId;
    }

    public long getApplyUserId() {
        return applyUserId;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReason() {
        return reason;
    }

    public long getRejectUserId() {
        return rejectUserId;
    }

    public long getUserId() {
        return userId;
    }

    public void setAcceptUserId(long acceptUserId) {
        this.acceptUserId = acceptUserId;
    }

    public void setApplyUserId(long applyUserId) {
        this.applyUserId = applyUserId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRejectUserId(long rejectUserId) {
        this.rejectUserId = rejectUserId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
