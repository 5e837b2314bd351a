/*
 * Holds the detail record of a shop or user (identity, location, scores, contacts, listed items,
 * timeline, videos) and carries it between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel handle the same fields in the same order, so the two must always
 * be changed together. The remaining methods are plain accessors plus a few derived views: picture
 * lists with empty entries removed, a contact list joined from tel and mobile, the first video,
 * and a category name looked up once in CategoryCache and then kept.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quanofen.lib.cache.CategoryCache;
import com.quanofen.lib.common.ImageStringToList;

import java.util.ArrayList;
import java.util.List;

public class UIShopDetailInfo implements Parcelable {

    /**
     * 关系(顾客、会员)
     */
    private byte relationship;

    /**
     * 视频列表
     */
    public List<UIVideo> videoLinks;

    /**
     * 用户类型
     */
    public byte userType;

    /**
     * 店铺类型
     */
    public byte shopType;

    /**
     * Key passed to CategoryCache by getCategoryName; it is also written to and read from the
     * parcel.
     */
    public int categoryId;

    /**
     * Leaves every field at its Java default, so the list, timeline and string getters return null
     * until the setters are called; getVideo and getCategoryName handle that state themselves.
     */
    public UIShopDetailInfo()
    {

    }
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field inserted, removed
     * or reordered on only one side shifts every value after it, so later fields are read with the
     * wrong type or meaning.
     */
    public UIShopDetailInfo(Parcel parcel)
    {
        id = parcel.readLong();
        gender = parcel.readByte();
        logo = parcel.readString();
        binding = parcel.readInt();
        nickname = parcel.readString();
        lastActiveTime = parcel.readLong();
        shopLevel = parcel.readByte();
        lat = parcel.readDouble();
        lon = parcel.readDouble();
        title = parcel.readString();
        name = parcel.readString();
        tags = parcel.readString();
        scoreCount = parcel.readInt();
        dealCount = parcel.readInt();
        totalScore = parcel.readInt();
        hightScoreTimes = parcel.readInt();
        last30DaysDeals = parcel.readInt();
        avgScore = parcel.readInt();
        highScoreRate = parcel.readInt();
        tel = parcel.readString();
        address = parcel.readString();
        scope = parcel.readString();
        // Each list is rebuilt with its element class's loader so that the items written by
        // writeList can be recreated; a list written as null comes back as null.
        commodities = parcel.readArrayList(UIShopCommoditiesEntity.class.getClassLoader());
        groups = parcel.readArrayList(UIShopGroupEntity.class.getClassLoader());
        activities = parcel.readArrayList(UIActivityEntity.class.getClassLoader());
        // Paired with writeParcelable(timeline, 1) in writeToParcel; the class loader must be able
        // to find UITimeLineEntity.CREATOR.
        timeline = parcel.readParcelable(UITimeLineEntity.class.getClassLoader());
        mobile = parcel.readString();
        registTime = parcel.readLong();
        // The writer stores true as 1 and false as 2, so only 1 reads back as true and any other
        // value reads as false.
        opening = parcel.readInt() == 1;
        follow = parcel.readInt() == 1;
        shop = parcel.readInt() == 1;
        pics = parcel.readString();
        cityCode = parcel.readString();
        relationship = parcel.readByte();
        userType = parcel.readByte();
        shopType = parcel.readByte();
        categoryId = parcel.readInt();
        // videoLinks is the last value on both sides, matching the final writeList in
        // writeToParcel.
        videoLinks = parcel.readArrayList(UIVideo.class.getClassLoader());
    }

    /**
     * 销售类型（店铺）
     */
    public static final byte TYPE_SHOP_MOULD = 30;
    public static final byte TYPE_SHOP_PROMO = 50;
    /**
     * 销售类型（店铺）
     */
    public static final byte TYPE_SHOP_CREATE = 100;

    /**
     * 客服
     */
    public static final byte TYPE_USER_SERVICE = 1;

    /**
     * 导购
     */
    public static final byte TYPE_USER_WEIXIN = 15;

    /**
     * 导入品
     */
    public static final byte TYPE_SHOP_IMPORT_LESS = 30;
    public static final byte TYPE_USER_IMPORT = 10;

    /**
     * 平台方
     */
    public static final byte TYPE_USER_BACKSTAGE = 5;

    /**
     * 自建
     */
    public static final byte TYPE_USER_CREATE = 50;

    /**
     * 用户id
     */
    private long id;

    /**
     * 性别
     */
    private byte gender;

    /**
     * logo
     */
    private String logo;

    /**
     * 是否绑定过手机号码
     */
    private int binding;

    /**
     * 昵称
     *
     */
    private String nickname;

    /**
     *  最后活动时间
     */
    private long lastActiveTime;

    /**
     * 店面等级
     */
    private byte shopLevel;

    /**
     * 纬度
     */
    private double lat;

    /**
     * 经度
     */
    private double lon;

    /**
     * 店面名称
     */
    private String title;

    /**
     * 联系人名 -- 昵称 一般显示店面名称
     */
    private String name;

    /**
     * 标签
     */
    private String tags;

    /**
     * 评价总数
     */
    private int scoreCount;

    /**
     * 成交单量
     */
    private int dealCount;

    /**
     * 总评分
     */
    private int totalScore;

    /**
     * 高评分次数
     */
    private int hightScoreTimes;

    /**
     * 近30天成交
     */
    private int last30DaysDeals;

    /**
     * 平均评分
     */
    private int avgScore;

    /**
     * 高评价比率
     */
    private int highScoreRate;


    /**
     * 电话（固定电话）
     */
    private String tel;

    /**
     * 地址
     */
    private String address;

    /**
     * 经营范围
     */
    private String scope;

    /**
     * 已上架的所有商品
     */
    private ArrayList<UIShopCommoditiesEntity> commodities;

   /**
     * 套餐类别
     */
    private ArrayList<UIShopGroupEntity> groups;

   /**
     * 活动列表
     */
    private ArrayList<UIActivityEntity> activities;

    /**
     * Timeline
     */
    private UITimeLineEntity timeline;


    /**
     * 客服电话（手机号码）
     */
    private String mobile;

    /**
     * 注册时间
     */
    private long registTime;

    /**
     * 是否营业
     */
    private boolean opening;

    /**
     * 是否已经是会员（关注）
     */
    private boolean follow;

    /**
     * 是否是店铺
     */
    private boolean shop;

    /**
     * 图片
     */
    private String pics;

    /**
     * 所属城市
     */
    private String cityCode;



    /**
     * Used by the Parcelable machinery. createFromParcel defers entirely to the Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<UIShopDetailInfo> CREATOR  = new Parcelable.Creator<UIShopDetailInfo>()
    {
        @Override
        public UIShopDetailInfo createFromParcel(Parcel parcel) {
            return new UIShopDetailInfo(parcel);
        }

        @Override
        public UIShopDetailInfo[] newArray(int i) {
            return new UIShopDetailInfo[i];
        }
    };

    /**
     * Zero means no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not used. The order below is the contract that the Parcel
     * constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeByte(gender);
        parcel.writeString(logo);
        parcel.writeInt(binding);
        parcel.writeString(nickname);
        parcel.writeLong(lastActiveTime);
        parcel.writeByte(shopLevel);
        parcel.writeDouble(lat);
        parcel.writeDouble(lon);
        parcel.writeString(title);
        parcel.writeString(name);
        parcel.writeString(tags);
        parcel.writeInt(scoreCount);
        parcel.writeInt(dealCount);
        parcel.writeInt(totalScore);
        parcel.writeInt(hightScoreTimes);
        parcel.writeInt(last30DaysDeals);
        parcel.writeInt(avgScore);
        parcel.writeInt(highScoreRate);
        parcel.writeString(tel);
        parcel.writeString(address);
        parcel.writeString(scope);
        parcel.writeList(commodities);
        parcel.writeList(groups);
        parcel.writeList(activities);
        // The 1 is passed on as the flags argument to the timeline's writeToParcel, which ignores
        // its flags.
        parcel.writeParcelable(timeline,1);
        parcel.writeString(mobile);
        parcel.writeLong(registTime);
        // Each boolean is written as 1 or 2, matching the == 1 test in the constructor.
        parcel.writeInt(opening?1:2);
        parcel.writeInt(follow ?(1):(2));
        parcel.writeInt(shop?1:2);
        parcel.writeString(pics);
        parcel.writeString(cityCode);
        parcel.writeByte(relationship);
        parcel.writeByte(userType);
        parcel.writeByte(shopType);
        parcel.writeInt(categoryId);
        parcel.writeList(videoLinks);
    }

    public long getId() {
        return id;
    }

    public byte getGender() {
        return gender;
    }

    public String getLogo() {
        return logo;
    }

    public int getBinding() {
        return binding;
    }

    public String getNickname() {
        return nickname;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public byte getShopLevel() {
        return shopLevel;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getTags() {
        return tags;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public int getDealCount() {
        return dealCount;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getHightScoreTimes() {
        return hightScoreTimes;
    }

    public int getLast30DaysDeals() {
        return last30DaysDeals;
    }

    public int getAvgScore() {
        return avgScore;
    }

    public int getHighScoreRate() {
        return highScoreRate;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getScope() {
        return scope;
    }

    public ArrayList<UIShopCommoditiesEntity> getCommodities() {
        return commodities;
    }

    public ArrayList<UIShopGroupEntity> getGroups() {
        return groups;
    }

    public ArrayList<UIActivityEntity> getActivities() {
        return activities;
    }

    public UITimeLineEntity getTimeline() {
        return timeline;
    }

    public String getMobile() {
        return mobile;
    }

    public long getRegistTime() {
        return registTime;
    }

    public boolean getOpening() {
        return opening;
    }

    public boolean isShop() {
        return shop;
    }

    public boolean getFollow() {
        return follow;
    }

    public String getPics() {
        return pics;
    }

    /**
     * Lets ImageStringToList.toListImage split pics, then copies only the entries that are neither
     * null nor empty into a new list. For example, a split result of ["a", "", "b"] gives ["a",
     * "b"]. A null or empty split result gives an empty list, never null.
     */
    public List<String> getPicsList() {
        List<String> strs  = ImageStringToList.toListImage(pics);
        List<String> rList = new ArrayList<>();
        if(strs!=null && strs.size()>0)
        {
            for(String s:strs)
            {
                if(!TextUtils.isEmpty(s))
                {
                    rList.add(s);
                }
            }
        }
        return rList;
    }

    public byte getRelationship() {
        return relationship;
    }

    /**
     * 获取黑名单状态
     */
    public int getBlackListStatus() {
        // The relationship byte is interpreted by ActivityMyFriendEntity, not by this class.
        return ActivityMyFriendEntity.getBlackListStatus(relationship);
    }

    /**
     * Builds one comma-joined string from whichever of tel and mobile are non-empty and hands it
     * to ImageStringToList.toListNotNullNotRepeatImage, which produces the returned list. For
     * example, tel "123" with mobile "456" gives "123,456", mobile alone gives "456", and neither
     * gives "".
     */
    public List<String> getContactWayList() {

        String tmpstr = "";
        if(!TextUtils.isEmpty(tel))
        {
            tmpstr += tel;
        }
        if(!TextUtils.isEmpty(mobile))
        {
            // The comma is added only when tel already contributed text, so the joined string
            // never starts with a comma.
            if(!TextUtils.isEmpty(tmpstr))
            {
                tmpstr = tmpstr +","+mobile;
            }else
            {
                tmpstr = tmpstr + mobile;
            }
        }
        return ImageStringToList.toListNotNullNotRepeatImage(tmpstr);
    }

    /**
     * 返回视频，没有视频就返回空
     */
    public UIVideo getVideo() {
        // Only the first video is exposed. A null or empty videoLinks gives null.
        return videoLinks != null && videoLinks.size() > 0 ? videoLinks.get(0) : null;
    }


    /**
     * Logo压缩图
     */
    public String getLogo_s() {
        // Derives the small-image form of logo through the shared helper.
        return ImageStringToList.ImageToS(logo);
    }


   /**
     * 获得图片列表(图片压缩图)
     */
    public List<String> getPics_s() {
        // Same filtering as getPicsList, but the split goes through toListImage_S to get the
        // small-image entries; the result is likewise never null.
        List<String> strs  = ImageStringToList.toListImage_S(pics);
        List<String> rList = new ArrayList<>();
        if(strs!=null && strs.size()>0)
        {
            for(String s:strs)
            {
                if(!TextUtils.isEmpty(s))
                {
                    rList.add(s);
                }
            }
        }
        return rList;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * 身份的类型
     */
    private String categoryName = "";

    /**
     * Computed lazily and kept in categoryName. When the cache holds the category, the result is
     * "attrName>name", or just name when attrName is empty; for example, attrName "A" and name "B"
     * give "A>B". If the category is not found, categoryName stays "" and the lookup is tried
     * again on the next call. Once a name has been stored, later changes to categoryId do not
     * change it, and categoryName is not parcelled, so a copy rebuilt from a parcel computes it
     * again.
     */
    public String getCategoryName() {
        if(TextUtils.isEmpty(categoryName)) {
            UICategory category = CategoryCache.getInitialize().getCategory(categoryId);
            if(category != null) {
                categoryName = (TextUtils.isEmpty(category.attrName) ? "" : category.attrName+ ">");
                categoryName += category.name;
            }
        }
        return categoryName;
    }

    public void setOpening(boolean opening) {
        this.opening = opening;
    }

    public void setShop(boolean shop) {
        this.shop = shop;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTimeline(UITimeLineEntity timeline) {
        this.timeline = timeline;
    }

    public void setActivities(ArrayList<UIActivityEntity> activities) {
        this.activities = activities;
    }

    public void setGroups(ArrayList<UIShopGroupEntity> groups) {
        this.groups = groups;
    }

    public void setCommodities(ArrayList<UIShopCommoditiesEntity> commodities) {
        this.commodities = commodities;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setHighScoreRate(int highScoreRate) {
        this.highScoreRate = highScoreRate;
    }

    public void setAvgScore(int avgScore) {
        this.avgScore = avgScore;
    }

    public void setLast30DaysDeals(int last30DaysDeals) {
        this.last30DaysDeals = last30DaysDeals;
    }

    public void setHightScoreTimes(int hightScoreTimes) {
        this.hightScoreTimes = hightScoreTimes;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setShopLevel(byte shopLevel) {
        this.shopLevel = shopLevel;
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setBinding(int binding) {
        this.binding = binding;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setGender(byte gender) {
        this.gender = gender;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setRegistTime(long registTime) {
        this.registTime = registTime;
    }

    public void setRelationship(byte relationship) {
        this.relationship = relationship;
    }

    /**
     * 获取地址信息
     */
    public Location getLocation() {
        // Builds a new Location from the current lat, lon and address on every call; the result is
        // not stored.
        return new Location(lat,lon,address);
    }

}
