/*
 * Holds a user's notification settings for sound, vibration and push as nullable Booleans next to
 * the user id, and parcels them as ints. Because null and false are both written as 2 and only 1
 * reads back as true, a setting that was null arrives as false after the round trip.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接口用户设置实体类
 *
 */
public class UserSetting implements Parcelable {


    public UserSetting()
    {

    }
    /**
     * Each flag becomes a non-null Boolean here: true when 1 was written, false otherwise, so null
     * values from the sender are never restored.
     */
    public UserSetting(Parcel parcel)
    {
        userId = parcel.readLong();
        noticeSound = parcel.readInt() == 1;
        noticeVibra = parcel.readInt() == 1;
        noticePush = parcel.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(userId);
        // A null setting is written as 2, the same as false, so the receiving side cannot tell an
        // unset value from an explicit false.
        parcel.writeInt(noticeSound==null?2:(noticeSound?1:2));
        parcel.writeInt(noticeVibra==null?2:(noticeVibra?1:2));
        parcel.writeInt(noticePush==null?2:(noticePush?1:2));
    }


    public static final Parcelable.Creator<UserSetting> CREATOR = new Parcelable.Creator<UserSetting>()
    {
        public UserSetting createFromParcel(Parcel parcel) {
            return new UserSetting(parcel);
        }

        public UserSetting[] newArray(int size) {
            return new UserSetting[size];
        }
    };
    /**
     * userId
     */
    private long userId;

    /**
     * 提示音
     */
    private Boolean noticeSound;

    /**
     * 震动
     */
    private Boolean noticeVibra;

    /**
     * 应用推送
     */
    private Boolean noticePush;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setNoticeSound(Boolean noticeSound) {
        this.noticeSound = noticeSound;
    }

    public void setNoticeVibra(Boolean noticeVibra) {
        this.noticeVibra = noticeVibra;
    }

    public void setNoticePush(Boolean noticePush) {
        this.noticePush = noticePush;
    }

    public long getUserId() {
        return userId;
    }

    public Boolean getNoticeSound() {
        return noticeSound;
    }

    public Boolean getNoticeVibra() {
        return noticeVibra;
    }

    public Boolean getNoticePush() {
        return noticePush;
    }
}
