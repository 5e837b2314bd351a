/*
 * Holds the data for an activity group: the activity, the group, its creator, and the inviting,
 * joining and applying users, stored as plain fields with getters and setters. It implements
 * Parcelable so that instances can move between Android components in a Parcel. writeToParcel
 * flattens the fifteen fields in a fixed order. The Parcel constructor, reached through CREATOR,
 * reads them back in that same order. Any field that is added, removed or reordered must change
 * identically in both methods, because the Parcel carries no field names and a mismatch shifts
 * every later value into the wrong field.
 */
package com.quanofen.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活动群信息实体类
 *
 */
public class ActivityGroupEntity implements Parcelable{

    /**
     * Android's Parcelable machinery looks up this factory by this exact name to rebuild
     * instances. createFromParcel delegates to the Parcel constructor, and newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<ActivityGroupEntity> CREATOR = new Creator<ActivityGroupEntity>() {
        @Override
        public ActivityGroupEntity createFromParcel(Parcel in) {
            return new ActivityGroupEntity(in);
        }

        @Override
        public ActivityGroupEntity[] newArray(int size) {
            return new ActivityGroupEntity[size];
        }
    };

    /** id */
    private long   activityId;
    /** 名称 */
    private String activityName;
    /** logo */
    private String activityLogo;
    
    /** 群ID */
    private String easeGroupId;
    /** 群logo */
    private String logo;
    /** 群名称 */
    private String name;
    /** 群创建用户id */
    private long   userId;
    /** 创建人下表gridy用户id */
    private long   adminUserId;
    /** 创建人昵称 */
    private String adminNickname;
    /** 创建人logo */
    private String adminLogo;
    /** 邀请人下表gridy用户id */
    private long   inviteUserId;
    /** 加入审核人下表gridy用户id */
    private long   joinUserId;
    /** 申请人下表gridy用户id */
    private long   applyUserId;
    /** 申请人昵称 */
    private String userNickname;
    /** 申请人logo */
    private String userLogo;
    
    /**
     * Leaves every long at 0 and every String at null until the setters fill them.
     */
    public ActivityGroupEntity() {
        super();
    }
    
    /**
     * Reads the fields in exactly the order writeToParcel writes them, longs with readLong and
     * strings with readString, so a null string that writeString wrote comes back as null. For
     * example, a group with activityId 42 and a null userLogo round-trips to activityId 42 and
     * userLogo null.
     */
    public ActivityGroupEntity(Parcel in) {
        activityId     = in.readLong();
        activityName   = in.readString();
        activityLogo   = in.readString();
        easeGroupId    = in.readString();
        logo           = in.readString();
        name           = in.readString();
        userId         = in.readLong();
        adminUserId    = in.readLong();
        adminNickname  = in.readString();
        adminLogo      = in.readString();
        inviteUserId   = in.readLong();
        joinUserId     = in.readLong();
        applyUserId    = in.readLong();
        userNickname   = in.readString();
        userLogo       = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only thing this method
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. The order below is the wire format and must match the Parcel
     * constructor line for line.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
        dest.writeLong(activityId);
        dest.writeString(activityName);
        dest.writeString(activityLogo);
        dest.writeString(easeGroupId);
        dest.writeString(logo);
        dest.writeString(name);
        dest.writeLong(userId);
        dest.writeLong(adminUserId);
        dest.writeString(adminNickname);
        dest.writeString(adminLogo);
        dest.writeLong(inviteUserId);
        dest.writeLong(joinUserId);
        dest.writeLong(applyUserId);
        dest.writeString(userNickname);
        dest.writeString(userLogo);
    }
    
    public long getActivityId() {
        return activityId;
    }

    public String getActivityLogo() {
        return activityLogo;
    }

    public String getActivityName() {
        return activityName;
    }
    
    public String getAdminLogo() {
        return adminLogo;
    }

    public String getAdminNickname() {
        return adminNickname;
    }

    public long getAdminUserId() {
        return adminUserId;
    }

    public long getApplyUserId() {
        return applyUserId;
    }

    public String getEaseGroupId() {
        return easeGroupId;
    }

    public long getInviteUserId() {
        return inviteUserId;
    }

    public long getJoinUserId() {
        return joinUserId;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityLogo(String activityLogo) {
        this.activityLogo = activityLogo;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setAdminLogo(String adminLogo) {
        this.adminLogo = adminLogo;
    }

    public void setAdminNickname(String adminNickname) {
        this.adminNickname = adminNickname;
    }

    public void setAdminUserId(long adminUserId) {
        this.adminUserId = adminUserId;
    }

    public void setApplyUserId(long applyUserId) {
        this.applyUserId = applyUserId;
    }

    public void setEaseGroupId(String easeGroupId) {
        this.easeGroupId = easeGroupId;
    }

    public void setInviteUserId(long inviteUserId) {
        this.inviteUserId = inviteUserId;
    }

    public void setJoinUserId(long joinUserId) {
        this.joinUserId = joinUserId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }
}
