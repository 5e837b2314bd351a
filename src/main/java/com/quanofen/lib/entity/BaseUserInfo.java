/*
 * Carries a user's profile, service statistics, contact numbers and relationship value, and
 * converts it between forms. It can be filled from a JsonEntityBaseUserInfo, rebuilt from a
 * Parcel, written back to a Parcel, or turned into a UserInfo by toUserInfo. Fields are public, so
 * callers may also set them directly. The Parcel constructor and writeToParcel must keep the same
 * field order and types.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quanofen.lib.common.ImageStringToList;

import java.util.List;

public class BaseUserInfo implements Parcelable {
    //用户Id
    public long id;
    //是否是商家
    public boolean shop;
    //用户状态
    public byte status;
    //用户等级
    public byte userLevel;
    //用户性别
    public byte gender;
    //联系信息绑定状态
    public short binding;
    //服务交易量
    public int dealCount;
    //服务评分次数
    public int scoreCount;
    //服务总分
    public int totalScore;
    //好评次数
    public int hightScoreTimes;
    //Logo
    public String logo;
    //nickname
    public String nickname;
    //birthday
    public long birthday;
    //lastActive
    public long lastActiveTime;
    //纬度
    public double lat;
    //经度
    public double lon;
    //手机号
    public String mobile;
    //服务平均分
    public int avgScore;
    //好评率
    public int highScoreRate;
    //关系
    public  byte relationship;
    //电话
    public String tel;

    public BaseUserInfo() {

    }

    /**
     * A null argument leaves every field at its Java default (0, false or null) rather than
     * throwing. Otherwise each field is copied from the matching getter, and tel is read straight
     * from the source's field.
     */
    public BaseUserInfo(JsonEntityBaseUserInfo entityBaseUserInfo) {
        if(entityBaseUserInfo !=null){
            this.id = entityBaseUserInfo.getId();
            this.shop = entityBaseUserInfo.getShop();
            this.status = entityBaseUserInfo.getStatus();
            this.userLevel = entityBaseUserInfo.getUserLevel();
            this.gender = entityBaseUserInfo.getGender();
            this.binding = entityBaseUserInfo.getBinding();
            this.dealCount = entityBaseUserInfo.getDealCount();
            this.scoreCount = entityBaseUserInfo.getScoreCount();
            this.totalScore = entityBaseUserInfo.getTotalScore();
            this.hightScoreTimes = entityBaseUserInfo.getHightScoreTimes();
            this.logo = entityBaseUserInfo.getLogo();
            this.nickname = entityBaseUserInfo.getNickname();
            this.birthday = entityBaseUserInfo.getBirthday();
            this.lastActiveTime = entityBaseUserInfo.getLastActiveTime();
            this.lat = entityBaseUserInfo.getLat();
            this.lon = entityBaseUserInfo.getLon();
            this.mobile = entityBaseUserInfo.getMobile();
            this.avgScore = entityBaseUserInfo.getAvgScore();
            this.highScoreRate = entityBaseUserInfo.getHighScoreRate();
            this.relationship = entityBaseUserInfo.getRelationship();
            this.tel=entityBaseUserInfo.tel;
        }
    }

    /**
     * binding is a short sent as an int, so it is narrowed back with a cast, and shop is true only
     * when the stored int is 1. The read sequence ends with avgScore, highScoreRate and
     * relationship, matching the tail of writeToParcel.
     */
    public BaseUserInfo(Parcel in) {
        id = in.readLong();
        shop = in.readInt() == 1;
        status = in.readByte();
        userLevel = in.readByte();
        gender = in.readByte();
        binding = (short) in.readInt();
        dealCount = in.readInt();
        scoreCount = in.readInt();
        totalScore = in.readInt();
        hightScoreTimes = in.readInt();
        logo = in.readString();
        nickname = in.readString();
        birthday = in.readLong();
        lastActiveTime = in.readLong();
        lat = in.readDouble();
        lon = in.readDouble();
        mobile = in.readString();

        avgScore = in.readInt();
        highScoreRate = in.readInt();
        relationship=in.readByte();
    }

    public static final Creator<BaseUserInfo> CREATOR = new Creator<BaseUserInfo>() {
        @Override
        public BaseUserInfo createFromParcel(Parcel in) {
            return new BaseUserInfo(in);
        }

        @Override
        public BaseUserInfo[] newArray(int size) {
            return new BaseUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    /**
     * Delegates to ActivityMyFriendEntity.getBlackListStatus with this user's relationship byte
     * and returns its int result unchanged.
     */
    public int getBlackListStatus(){
        return ActivityMyFriendEntity.getBlackListStatus(this.relationship);
    }
    /**
     * Joins tel and mobile with a comma, skipping any that is null or empty. tel "123" with mobile
     * "456" gives "123,456", mobile "456" alone gives "456", and neither gives "". The joined
     * string is then handed to ImageStringToList.toListNotNullNotRepeatImage to build the returned
     * list.
     */
    public List<String> getContactWayList(){
        String phone="";
        if (!TextUtils.isEmpty(tel))
           phone+=tel;
        if (!TextUtils.isEmpty(mobile))
            if (!TextUtils.isEmpty(phone))
                phone+=","+mobile;
            else
                phone+=mobile;
        return ImageStringToList.toListNotNullNotRepeatImage(phone);
    }

    public String getLogo(){
        return logo;
    }
    public String getNickname(){
        return nickname;
    }
    /**
     * Builds a new UserInfo on each call. mobile becomes the login name, logo becomes the icon,
     * and lat and lon are wrapped in a new Location with an empty third argument.
     */
    public UserInfo toUserInfo(){
        UserInfo userInfo=new UserInfo();
        userInfo.setNickName(this.nickname);
        userInfo.setUserId(this.id);
        userInfo.setIsShop(this.shop);
        userInfo.setIcon(this.logo);
        userInfo.setBinding(this.binding);
        userInfo.setLevel(this.userLevel);
        userInfo.setSex(this.gender);
        userInfo.setBirthday(this.birthday);
        userInfo.setStatus(this.status);
        userInfo.setLocation(new Location(this.lat,this.lon,""));
        userInfo.setScoreCount(this.scoreCount);
        userInfo.setDealCount(this.dealCount);
        userInfo.setTotalScore(this.totalScore);
        userInfo.setHightScoreTimes(this.hightScoreTimes);
        userInfo.setBinding(this.binding);
        userInfo.setLastActiveTime(this.lastActiveTime);
        userInfo.setLoginName(this.mobile);
        userInfo.setRelationship(this.relationship);
        return userInfo;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        // shop is written as 1 or 2, and binding is widened to an int, matching how the Parcel
        // constructor reads them back.
        dest.writeInt(shop ? 1 : 2);
        dest.writeByte(status);
        dest.writeByte(userLevel);
        dest.writeByte(gender);
        dest.writeInt(binding);
        dest.writeInt(dealCount);
        dest.writeInt(scoreCount);
        dest.writeInt(totalScore);
        dest.writeInt(hightScoreTimes);
        dest.writeString(logo);
        dest.writeString(nickname);
        dest.writeLong(birthday);
        dest.writeLong(lastActiveTime);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(mobile);

        dest.writeInt(avgScore);
        dest.writeInt(highScoreRate);
        dest.writeByte(relationship);
    }

}
