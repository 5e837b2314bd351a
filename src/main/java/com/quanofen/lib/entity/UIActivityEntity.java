/*
 * Holds one activity's details (identity, owner, text, pictures, location, join rules, times, and
 * the signed-in user's status and role) and carries them between Android components as a
 * Parcelable. Picture data is stored as one pics string and converted to and from lists through
 * ImageStringToList. Location is exchanged as a Location built from, or split into, lat, lon and
 * address. writeToParcel and the Parcel constructor share one fixed field order, so any new field
 * must be written and read at the same position.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quanofen.lib.common.ImageStringToList;

import java.util.List;

public class UIActivityEntity implements Parcelable {
    /**
     * 活动id
     */
    private long id;

    /**
     * 创建者id
     */
    private long ownerId;

    /**
     * 活动名称
     */
    private String name;

    /**
     * 图标
     */
    private String logo;

    /**
     * 宣传图
     */
    private String pics;

    /**
     * 活动的简短描述
     */
    private String description;

    /**
     * 活动标签,用至少一个至多3个关键词描述，关键词之间用空格分开
     */
    private String tags;

    /**
     * 活动的位置
     */
    private double lat;
    /**
     * lon is paired with lat: getLocation reads both and setLocation overwrites both together.
     */
    private double lon;
    /**
     * 用户加入活动的方式,0 = 自由加入,1 = 申请加入,2 = 邀请加入
     */
    private int strategy;

    /**
     * 成员数量
     */
    private int memberCount;

    /**
     * 活动创建时间
     */
    private long createTime;

    /**
     * 活动的显示状态, 1:已上线, 2:已下架(此项已经不存在，活动只有上线下线两种)
     */
    private int status;

    /**
     * 活动从什么时候举办
     */
    private long fromTime;

    /**
     * 活动到什么时候结束
     */
    private long toTime;

    /**
     * address is the third part of the Location that getLocation and setLocation exchange, next to
     * lat and lon.
     */
    private String address;

    private String easeGroupId;

    /**
     * 当前登陆用户与活动的联系,0 一般关系,1 待审批,2 已报名
     */
    private int myStatus;

    /**
     * 0表示登陆的是普通用户,1表示管理员
     */
    private int myRole;

    /**
     * 是否隐藏地址、位置、logo等
     */
    private boolean hidding;

    /**
     * 不通过的理由
     */
    private String unapprovedReason;

    // 0为普通阶层 1为上层社会
    private byte colonyLevel;

    private long userId;

    private String activityEndTimeString;

    /**
     * 城市codes
     */
    private String cityCode;

    /**
     * 标记此活动是否已开始(prepare ing end)
     */
    public int startStatus;

    /**
     * signUpPrice, block and ignore are public fields with no accessors. They are parceled after
     * startStatus, at the end of the layout.
     */
    public long signUpPrice;

    public boolean block ;

    /**
     * These constants match the myStatus values 1 and 2 described on that field; value 0 has no
     * constant here.
     */
    public  static  final  int  MYSTATUS_REQUEST  = 1;
    public  static  final  int  MYSTATUS_APPLY  = 2;

    /**
     * MYROLE_CREATE adds a value of 2 beyond the 0 and 1 described on the myRole field.
     */
    public  static  final  int  MYROLE_USER    = 0;
    public  static  final  int  MYROLE_ADMIN   = 1;
    public  static  final  int  MYROLE_CREATE  = 2;

    /**
     * Replaces a null or empty value with an empty string and writes it back into the field, so
     * callers get "" instead of null without checking.
     */
    public String getActivityEndTimeString() {
        if(TextUtils.isEmpty(activityEndTimeString))
            activityEndTimeString="";
        return activityEndTimeString;
    }

    public void setActivityEndTimeString(String activityEndTimeString) {
        this.activityEndTimeString = activityEndTimeString;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public byte getColonyLevel() {
        return colonyLevel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getEaseGroupId() {
        return easeGroupId;
    }

    public long getFromTime() {
        return fromTime;
    }

    public long getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public Location getLocation()
    {
        return new Location(lat,lon,address);
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Derives the logo variant from the stored logo string through ImageStringToList.ImageToS on
     * each call; nothing is cached.
     */
    public String getLogo_s(){
       return ImageStringToList.ImageToS(this.logo);
    }

    public double getLon() {
        return lon;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getMyRole() {
        return myRole;
    }

    public int getMyStatus() {
        return myStatus;
    }

    public String getName() {
        return name;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getPics() {
        return pics;
    }

    /**
     * pics is kept as one string. This parses it into a list on every call, and setPics(List)
     * performs the reverse conversion.
     */
    public List<String> getPicsList() {
        return ImageStringToList.toListImage(pics);
    }

    /**
     * Returns the first parsed picture, or an empty string when the list is null or has no
     * entries, so an activity with no pics yields "".
     */
    public String getPicsLogo()
    {
        List<String> list = getPicsList();
        if(list == null || list.size() == 0)
            return "";

        return list.get(0);
    }

    /**
     * Parses the same pics string as getPicsList, but through ImageStringToList's _S conversion.
     */
    public List<String> getPics_s() {
        return ImageStringToList.toListImage_S(pics);
    }

    public int getStatus() {
        return status;
    }

    public int getStrategy() {
        return strategy;
    }

    public String getTags() {
        return tags;
    }

    public long getToTime() {
        return toTime;
    }

    public String getUnapprovedReason() {
        return unapprovedReason;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isHidding() {
        return hidding;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setColonyLevel(byte colonyLevel) {
        this.colonyLevel = colonyLevel;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEaseGroupId(String easeGroupId) {
        this.easeGroupId = easeGroupId;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public void setHidding(boolean hidding) {
        this.hidding = hidding;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * A null location is ignored and leaves the fields unchanged. Otherwise lat, lon and address
     * are all overwritten, with address taken from the location name.
     */
    public void setLocation(Location location)
    {
        if(location != null) {
            this.lat = location.getLatitude();
            this.lon = location.getLongitude();
            this.address = location.getLocationName();
        }
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setMyRole(int myRole) {
        this.myRole = myRole;
    }

    public void setMyStatus(int myStatus) {
        this.myStatus = myStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    /**
     * Converts the list into the single pics string, so both setPics overloads leave the same
     * stored form.
     */
    public void setPics(List<String> picsList) {
        this.pics = ImageStringToList.setImagesToString(picsList);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setToTime(long toTime) {
        this.toTime = toTime;
    }

    public void setUnapprovedReason(String unapprovedReason) {
        this.unapprovedReason = unapprovedReason;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * ignore is declared apart from the other public flags but is parceled last, right after
     * block.
     */
    public  boolean ignore;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the parcel layout and must match the Parcel constructor exactly. The
        // three booleans travel as ints, 1 for true and 2 for false, and colonyLevel travels as a
        // single byte.
        dest.writeLong(id);
        dest.writeLong(ownerId);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(pics);
        dest.writeString(description);
        dest.writeString(tags);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeInt(strategy);
        dest.writeInt(memberCount);
        dest.writeLong(createTime);
        dest.writeInt(status);
        dest.writeLong(fromTime);
        dest.writeLong(toTime);
        dest.writeString(address);
        dest.writeString(easeGroupId);
        dest.writeInt(myStatus);
        dest.writeInt(myRole);
        dest.writeInt(hidding?1:2);
        dest.writeString(unapprovedReason);
        dest.writeByte(colonyLevel);
        dest.writeLong(this.userId);
        dest.writeString(this.activityEndTimeString);
        dest.writeString(this.cityCode);
        dest.writeInt(startStatus);
        dest.writeLong(signUpPrice);
        dest.writeInt(block?1:2);
        dest.writeInt(ignore?1:2);
    }

    public static final Creator<UIActivityEntity> CREATOR = new Creator<UIActivityEntity>() {
        @Override
        public UIActivityEntity createFromParcel(Parcel source) {
            return new UIActivityEntity(source);
        }

        @Override
        public UIActivityEntity[] newArray(int size) {
            return new UIActivityEntity[size];
        }
    };

    /**
     * Fields are read in writeToParcel order. Each boolean becomes true only when its int is 1, so
     * any other value restores false.
     */
    public UIActivityEntity(Parcel in) {
        this.id = in.readLong();
        this.ownerId = in.readLong();
        this.name = in.readString();
        this.logo = in.readString();
        this.pics = in.readString();
        this.description = in.readString();
        this.tags = in.readString();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.strategy = in.readInt();
        this.memberCount = in.readInt();
        this.createTime = in.readLong();
        this.status = in.readInt();
        this.fromTime = in.readLong();
        this.toTime = in.readLong();
        this.address = in.readString();
        this.easeGroupId = in.readString();
        this.myStatus = in.readInt();
        this.myRole = in.readInt();
        this.hidding = in.readInt()==1?true:false;
        this.unapprovedReason = in.readString();
        this.colonyLevel = in.readByte();
        this.userId = in.readLong();

        // activityEndTimeString and the fields after it are read after userId because that is
        // where writeToParcel emits them.
        this.activityEndTimeString = in.readString();
        this.cityCode = in.readString();
        this.startStatus = in.readInt();
        this.signUpPrice = in.readLong();
        this.block = in.readInt()==1?true:false;
        this.ignore = in.readInt()==1?true:false;
    }

    /**
     * The empty constructor leaves numbers at 0, booleans false and strings null.
     * getActivityEndTimeString is the getter here that substitutes "" for its null field.
     */
    public UIActivityEntity()
    {}
}
