/*
 * Represents one home-page search result, a shop or user card with contact, location, score and
 * deal counts, that is passed between Android components as a Parcelable. Some values are derived
 * on read rather than stored: the category label comes from CategoryCache and is then kept, the
 * contact list joins tel and mobile, and the result source is worked out from the id range.
 * writeToParcel swaps null boxed fields for 0 or "", so after a round trip those fields come back
 * non-null. Its field order must match the Parcel constructor exactly.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quanofen.lib.cache.CategoryCache;
import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.model.entity.shop.ShopFlagEntity;

import java.util.List;

/**
 * 首页搜索类型实体类
 *
 */
public class UISearch2 implements Parcelable {

    public int auth;
    public String tel;

    /**
     * Only the numeric category id crosses a Parcel; categoryName is not written and is rebuilt on
     * demand from this id.
     */
    public int categoryId;
    private String categoryName = "";
    /**
     * Values returned by getFromType; they match the codes described for the type field, but
     * getFromType does not read that field.
     */
    public static final byte TYPE_AD = -1;
    public static final byte TYPE_GRIDY = 1;

    public static final byte TYPE_58 = 2;

    // 用户id
    private Long id;
    // 记录类型 【1通过猜邦组织】【2通过58同城某分类】【-1专门来投放的广告】
    private Byte type;

    /**
     * Numeric auth codes; the auth field is carried through the Parcel as a plain int.
     */
    public static final int AUTH_ERROR = 20;
    public static final int AUTH_NO = 1;
    public static final int AUTH_PROCESS = 5;
    public static final int AUTH_PASS = 50;

    //自定义排序位置
    private Integer idx;
    // 图片高度
    private Integer height;
    // 头像地址
    private String url;
    // 性别
    private Byte gender;
    // Logo
    private String logo;
    // 昵称
    private String nickname;
    // 上次活动时间
    private Long lastActiveTime;
    // 商家级别
    private Byte shopLevel;
    // 纬度
    private Double lat;
    // 经度
    private Double lon;
    // 标题
    private String title;

    // 商家名称
    private String name;
    // 标签
    private String tags;

    // 评价数
    private Integer scoreCount;
    // 成交数
    private Integer dealCount;
    // 总分
    private Integer totalScore;
    // 高分次数
    private Integer hightScoreTimes;
    // 最近30天成交数量
    private Integer last30DaysDeals;
    // 平均分
    private Integer avgScore;
    // 高分率
    private Integer highScoreRate;
    // 简介
    private String brief;
    // 商家服务描述信息
    public List<ShopFlagEntity> shopFlags;

    public boolean opening;

    //获取手机号码
    private String mobile;

    //获取当前商家的城市代码
    private String cityCode;

    public Integer getAvgScore() {
        return avgScore;
    }

    public String getBrief() {
        return brief;
    }

    /**
     * An empty categoryName triggers a lookup in CategoryCache, and the result is kept in the
     * field so later calls skip the lookup. The label is "attrName>name" when the category has an
     * attrName, for example "Home>Cleaning", and just the name otherwise. If the cache returns
     * null the field stays "" and the lookup runs again on the next call.
     */
    public String getCategoryName() {
        if (TextUtils.isEmpty(categoryName)) {
            UICategory cat = CategoryCache.getInitialize().getCategory(categoryId);
            if (null != cat) {
                String attrName = TextUtils.isEmpty(cat.attrName) ? "" : (cat.attrName+">");
                categoryName = attrName +cat.name;
            }
        }
        return categoryName;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * Builds one comma-joined string before handing it to ImageStringToList. For example tel "123"
     * and mobile "456" give "123,456", only mobile gives "456", and neither gives "". The comma
     * goes in only when tel already added text, so the string never starts with a separator.
     */
    public List<String> getContactWayList() {

        String result = "";

        if (!TextUtils.isEmpty(tel)) {
            result += tel;
        }

        if (!TextUtils.isEmpty(mobile)) {
            if (!TextUtils.isEmpty(result)) {
                result = result + "," +mobile;
            } else {
                result += mobile;
            }
        }

        return ImageStringToList.toListNotNullNotRepeatImage(result);
    }

    public Integer getDealCount() {
        return dealCount;
    }

    /**
     * The source is picked by id range: any negative id gives TYPE_AD, 10000000 and above gives
     * TYPE_58, and 0 to 9999999 gives TYPE_GRIDY. For example id 12345678 returns TYPE_58. id is a
     * Long that is unboxed here, so a null id throws NullPointerException.
     */
    public byte getFromType() {
        if(id < 0) {
            return TYPE_AD;
        }
        else if(id >= 10000000) {
            return TYPE_58;
        }
        else {
            return TYPE_GRIDY;
        }
    }

    public Byte getGender() {
        return gender;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getHighScoreRate() {
        return highScoreRate;
    }

    public Integer getHightScoreTimes() {
        return hightScoreTimes;
    }

    public Long getId() {
        return id;
    }

    public Integer getIdx() {
        return idx;
    }

    public Integer getLast30DaysDeals() {
        return last30DaysDeals;
    }

    public Long getLastActiveTime() {
        return lastActiveTime;
    }

    public Double getLat() {
        return lat;
    }


    /**
     * A full Location is built only when both coordinates are present; if either is null the
     * no-argument Location is returned instead of a partial one.
     */
    public Location getLocation() {
        return (lat != null && lon != null)
                ? new Location(lat.doubleValue(),lon.doubleValue(),"")
                : new Location();
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Passes the stored logo through ImageStringToList.ImageToS; getLogo still returns the raw
     * value.
     */
    public String getLogo_s() {
        return ImageStringToList.ImageToS(logo);
    }

    public Double getLon() {
        return lon;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getScoreCount() {
        return scoreCount;
    }

    public Byte getShopLevel() {
        return shopLevel;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotalScore() {
        return totalScore;
    }

    public Byte getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAvgScore(Integer avgScore) {
        this.avgScore = avgScore;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDealCount(Integer dealCount) {
        this.dealCount = dealCount;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setHighScoreRate(Integer highScoreRate) {
        this.highScoreRate = highScoreRate;
    }

    public void setHightScoreTimes(Integer hightScoreTimes) {
        this.hightScoreTimes = hightScoreTimes;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    public void setLast30DaysDeals(Integer last30DaysDeals) {
        this.last30DaysDeals = last30DaysDeals;
    }

    public void setLastActiveTime(Long lastActiveTime) {

        this.lastActiveTime = lastActiveTime;

    }

    public void setLat(Double lat) {

        this.lat = lat;

    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLon(Double lon) {

        this.lon = lon;

    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setScoreCount(Integer scoreCount) {
        this.scoreCount = scoreCount;
    }

    public void setShopLevel(Byte shopLevel) {
        this.shopLevel = shopLevel;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalScore(Integer totalScore) {
        this.totalScore = totalScore;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public UISearch2() {
    }

    /**
     * Reads in the same order writeToParcel writes, ending with auth, tel and categoryId. Boxed
     * fields are filled from primitive reads, so they are never null after unparcelling; a value
     * that was null before writing comes back as 0 or "".
     */
    public UISearch2(Parcel in) {
        id = in.readLong();
        type = in.readByte();
        idx = in.readInt();
        height = in.readInt();
        url = in.readString();
        gender = in.readByte();
        logo = in.readString();
        nickname = in.readString();
        lastActiveTime =in.readLong();
        shopLevel = in.readByte();

        lat = in.readDouble();

        lon =in.readDouble();

        title =in.readString();
        name = in.readString();
        tags = in.readString();

        scoreCount =in.readInt();
        dealCount =in.readInt();
        totalScore =in.readInt();
        hightScoreTimes =in.readInt();
        last30DaysDeals =in.readInt();
        avgScore =in.readInt();
        highScoreRate =in.readInt();
        brief =in.readString();
        mobile = in.readString();
        cityCode = in.readString();
        auth = in.readInt();
        tel = in.readString();
        categoryId = in.readInt();
    }

    public static final Parcelable.Creator<UISearch2> CREATOR = new Parcelable.Creator<UISearch2>() {
        public UISearch2 createFromParcel(Parcel in) {
            return new UISearch2(in);
        }

        public UISearch2[] newArray(int size) {
            return new UISearch2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each null boxed field is replaced with 0, 0d or "" because the primitive Parcel writers
     * cannot take null. auth and categoryId are primitives, and tel is written as it is, so a null
     * tel stays null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id == null ? 0 : id);
        dest.writeByte(type == null ? 0 : type);
        dest.writeInt(idx == null ? 0 : idx);
        dest.writeInt(height == null ? 0 : height);
        dest.writeString(url == null ? "" : url);
        dest.writeByte(gender == null ? 0 : gender);
        dest.writeString(logo == null ? "" : logo);
        dest.writeString(nickname == null ? "" : nickname);
        dest.writeLong(lastActiveTime == null ? 0 : lastActiveTime);
        dest.writeByte(shopLevel == null ? 0 : shopLevel);
        dest.writeDouble(lat == null ? 0d : lat);
        dest.writeDouble(lon == null ? 0d :lon);
        dest.writeString(title == null ? "" : title);
        dest.writeString(name == null ? "" : name);
        dest.writeString(tags == null ? "" : tags);
        dest.writeInt(scoreCount == null ? 0 : scoreCount);
        dest.writeInt(dealCount == null ? 0 : dealCount);
        dest.writeInt(totalScore == null ? 0 : totalScore);
        dest.writeInt(hightScoreTimes == null ? 0 : hightScoreTimes);
        dest.writeInt(last30DaysDeals == null ? 0 : last30DaysDeals);
        dest.writeInt(avgScore == null ? 0 : avgScore);
        dest.writeInt(highScoreRate == null ? 0 : highScoreRate);
        dest.writeString(brief == null ? "" : brief);
        dest.writeString(mobile == null ? "" : mobile);
        dest.writeString(cityCode == null ? "" : cityCode);
        dest.writeInt(auth);
        dest.writeString(tel);
        dest.writeInt(categoryId);
    }
}
