/*
 * Full shop profile with its products, activities, group deals, promotions, vouchers and flags.
 * getContactWayList merges tel and mobile, getLocation wraps lat, lon and address, and
 * getBlackListStatus passes relationship to ActivityMyFriendEntity. saveMyShopToJson and
 * saveShopServiceJson each put a different subset of fields into a map for the inherited toJson:
 * the first the profile, the second the service settings.
 */
package com.quanofen.model.entity.shop;

import android.text.TextUtils;

import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.Location;
import com.quanofen.model.entity.BaseEntity;
import com.quanofen.model.entity.activity.ActivityEntity;
import com.quanofen.model.entity.group.GroupEntity;
import com.quanofen.model.entity.product.ProductEntity;
import com.quanofen.model.entity.voucher.ShopVoucherTypeEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺详情
 */
public class ShopDetailEntity extends BaseEntity
{
    public List<ActivityEntity> activities;         //    商家活动
    public int last30DaysDeals;                     //     商家近30日成交量
    public boolean shop;                            //     是否是商家
    /**
     * An int here, while ShopServiceSettingsEntity keeps its opening and closing times as Long.
     */
    public int closeTime;                           //商家营业状态：营业时间结束时间
    public String address;                          //商家地址
    public Long hsCost;                             //上门服务费
    public String mobile;                           //商家手机号
    public String html;                             //店铺html内容
    public int binding;                             //用户绑定关系
    public String pics;                             //    商家图片
    public List<PromotionEntity> promotions;        //    店铺优惠
    public byte shopType;                           //商家性质
    public int highScoreRate;                       //好评率
    public int hightScoreTimes;                     //好评数
    public List<ProductEntity> commodities;         //商品列表
    public List<VideoLinkEntity> videoLinks;        //视频链接
    public Long freeHsCost;                         //上门服务的免费额度
    public boolean homeService;                     //商家服务设置-是否开启上门服务
    public List<ShopVoucherTypeEntity> voucherTypeList; //可领购物券类型
    public String logo;                             //    商家LOGO
    public long promotionSTime;                     //商家优惠活动开始时间：时间戳
    public String nickname;                         //    商家昵称
    public int openingTime;                         //商家营业状态：营业时间开始时间
    public boolean opening;                         //是否营业中
    public byte auth;                               //商家是否认证
    public String cityCode;                         //    商家所属城市代码
    public int scoreCount;                          //评价条数
    public int totalScore;                          //总评分
    public String scope;                            //    商家送货范围
    public byte gender;                             //     性别
    public List<GroupEntity> groups;                //    商家拼团
    public String tel;                              //商家预留电话
    public String tags;                             //     商家服务标签
    public String title;                            //     商家副标题
    public byte shopLevel;                          //     商家级别
    public long registTime;                         //    注册时间 ：时间戳
    public int avgScore;                            //     平均评分
    public byte userType;                           //     用户类型
    public List<ShopFlagEntity> shopFlags;          //卖家分类标签
    public int unapprovedCode;                      //未通过审核原因代码
    public String unapprovedReason;                 //未通过审核原因
    public String freeInfo;                         //本地服务及乐惠信息的显示信息
    public String notice;                           //商家公告
    public String timelinePics;
    public int categoryId;
    public boolean hasHtml;
    public int dealCount;
    public long lastActiveTime;
    public long id;
    public String name;
    public double lat;
    public double lon;
    /**
     * In this class it is read only by getBlackListStatus.
     */
    public byte relationship;
    public byte promotionType;
    public long promotionETime;
    /**
     * ShopDetailHeader.Builder takes a LeihuiEntity like this to set its Leihui flags.
     */
    public LeihuiEntity payPromotion;
    public boolean follow;                  //是否关注该店铺

    public boolean cod;                     //货到付款
    /**
     * Defaults to an empty string, so saveShopServiceJson sends that rather than null when no
     * scope was set.
     */
    public String hsScope = "";             //上门服务范围

    public int status;                      //店铺状态

    /**
     * What the returned int means is decided by ActivityMyFriendEntity.getBlackListStatus; this
     * class only hands over its relationship byte.
     */
    public int getBlackListStatus()
    {
        return ActivityMyFriendEntity.getBlackListStatus(relationship);
    }
    /**
     * Joins tel and mobile with a comma only when both are present: tel 123 and mobile 456 give
     * 123,456, mobile alone gives 456. TextUtils.isEmpty treats null like empty, so a null field
     * is skipped. ImageStringToList then turns the joined string into the returned list.
     */
    public List<String> getContactWayList()
    {
        String contactWay = "";
        if(!TextUtils.isEmpty(tel))
        {
            contactWay = contactWay + tel;
        }
        if(!TextUtils.isEmpty(mobile))
        {
            if(!TextUtils.isEmpty(contactWay))
                contactWay = contactWay + "," + mobile;
            else
                contactWay = contactWay + mobile;
        }
        return ImageStringToList.toListNotNullNotRepeatImage(contactWay);
    }
    /**
     * Builds a new Location on each call from the current lat, lon and address.
     */
    public Location getLocation()
    {
        return new Location(lat,lon,address);
    }


    /**
     * Puts the coordinates, address, tel, title, name, tags, scope, pics, category and html. A
     * HashMap has no fixed key order, and null fields are still put as keys.
     */
    public String saveMyShopToJson()
    {
        Map<String,Object> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("address", address);
        map.put("tel", tel);
        map.put("title", title);
        map.put("name", name);
        map.put("tags", tags);
        map.put("scope", scope);
        map.put("pics", pics);
        map.put("categoryId", categoryId);
        map.put("html", html);

        return toJson(map);
    }

    /**
     * Uses the same eight keys as ShopServiceSettingsEntity.toJsonString, but with int opening and
     * closing times and no fixed key order; hsCost and freeHsCost may go in as null.
     */
    public String saveShopServiceJson()
    {
        Map<String,Object> map = new HashMap<>();
        map.put("openingTime", openingTime);
        map.put("closeTime", closeTime);
        map.put("homeService", homeService);
        map.put("cod", cod);
        map.put("hsCost", hsCost);
        map.put("freeHsCost", freeHsCost);
        map.put("hsScope", hsScope);
        map.put("tags", tags);
        return toJson(map);
    }
}
