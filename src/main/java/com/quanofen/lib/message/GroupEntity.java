/*
 * Carries a chat group's identity plus the admin, inviting, joining and applying users tied to it,
 * and passes it between Android components through a Parcel. Every field is a plain property with
 * a getter and a setter. The only logic is the Parcel round trip, where writeToParcel and
 * GroupEntity(Parcel) must list the same fields in the same order.
 */
package com.quanofen.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupEntity implements Parcelable {
    /**
     * Some fields are declared below CREATOR and between methods, and the declaration order
     * differs from the Parcel order. Only the order shared by writeToParcel and the Parcel
     * constructor matters for serialisation.
     */
    private long groupId;
    private long applyUserId;
    private String easeGroupId;
    /**
     * Rebuilds instances through the Parcel constructor; newArray returns an array of null slots.
     */
    public static final Parcelable.Creator<GroupEntity> CREATOR = new Parcelable.Creator<GroupEntity>() {
        @Override
        public GroupEntity createFromParcel(Parcel parcel) {
            return new GroupEntity(parcel);
        }

        @Override
        public GroupEntity[] newArray(int size) {
            return new GroupEntity[size];
        }
    };

    private String groupName;
    private String groupLogo;
    private String logo;
    private String name;
    private long userId;
    private long adminUserId;

    public long getAdminUserId() {
        return adminUserId;
    }

    public void setAdminUserId(long adminUserId) {
        this.adminUserId = adminUserId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String adminNickname;
    private String adminLogo;
    private long inviteUserId;
    private long joinUserId;
    private String userNickname;
    private String userLogo;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Leaves every id at 0 and every string null until setters are called.
     */
    public GroupEntity() {

    }

    /**
     * Reads the 15 values in exactly the order writeToParcel writes them. For example, applyUserId
     * comes after joinUserId even though it is declared near the top. A mismatch would assign
     * values to the wrong fields.
     */
    public GroupEntity(Parcel parcel) {
        this.groupId = parcel.readLong();
        this.groupName = parcel.readString();
        this.groupLogo = parcel.readString();
        this.easeGroupId = parcel.readString();
        this.logo = parcel.readString();
        this.name = parcel.readString();
        this.userId = parcel.readLong();
        this.adminUserId = parcel.readLong();
        this.adminNickname = parcel.readString();
        this.adminLogo = parcel.readString();
        this.inviteUserId = parcel.readLong();
        this.joinUserId = parcel.readLong();
        this.applyUserId = parcel.readLong();
        this.userNickname = parcel.readString();
        this.userLogo = parcel.readString();
    }

    public String getAdminLogo() {
        return adminLogo;
    }

    public void setAdminLogo(String adminLogo) {
        this.adminLogo = adminLogo;
    }

    public String getAdminNickname() {
        return adminNickname;
    }

    public void setAdminNickname(String adminNickname) {
        this.adminNickname = adminNickname;
    }

    public long getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(long applyUserId) {
        this.applyUserId = applyUserId;
    }

    public String getEaseGroupId() {
        return easeGroupId;
    }

    public void setEaseGroupId(String easeGroupId) {
        this.easeGroupId = easeGroupId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getInviteUserId() {
        return inviteUserId;
    }

    public void setInviteUserId(long inviteUserId) {
        this.inviteUserId = inviteUserId;
    }

    public long getJoinUserId() {
        return joinUserId;
    }

    public void setJoinUserId(long joinUserId) {
        this.joinUserId = joinUserId;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Strings may be null; writeString records the null and readString returns it, so unset
        // names and logos stay null after the round trip. The flags argument i is not used.
        parcel.writeLong(this.groupId );
        parcel.writeString(this.groupName );
        parcel.writeString(this.groupLogo);
        parcel.writeString(this.easeGroupId);
        parcel.writeString(this.logo);
        parcel.writeString(this.name);
        parcel.writeLong(this.userId );
        parcel.writeLong(this.adminUserId );
        parcel.writeString(this.adminNickname);
        parcel.writeString(this.adminLogo);
        parcel.writeLong(this.inviteUserId );
        parcel.writeLong(this.joinUserId );
        parcel.writeLong(this.applyUserId);
        parcel.writeString(this.userNickname);
        parcel.writeString(this.userLogo);
    }
}
