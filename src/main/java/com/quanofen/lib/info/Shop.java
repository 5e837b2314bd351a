/*
 * Stores a shop detail object as a JSON string in a Shop row tagged with a user id, an MD5 string
 * and a timestamp, and reads it back. Two pairs of methods do this, one for UIShopDetailInfo and
 * one for UI58ShopEntity. Both pairs write the same JsonObjectData field, which does not record
 * which type it holds, so the reader must call the decoder that matches the writer. Writers return
 * a list of zero or one row. Readers decode only the first row and return a fresh empty object,
 * not null, for null or empty input.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.entity.UI58ShopEntity;
import com.quanofen.lib.entity.UIShopDetailInfo;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.JsonHelper;
import unnamed.TypeReference;

/**
 * 企业店铺信息
 */
public class Shop {

    private long UserId;
    private String MD5;
    private long UpdateTime;
    private String JsonObjectData;

    /**
     * Only the first row is used; e.g. a list of two rows returns the object decoded from the
     * first.
     */
    public static UIShopDetailInfo ListShopToUIShopDetailInfo(ArrayList<Shop> shops){
        if (shops == null || shops.size() == 0){
            return new UIShopDetailInfo();
        }else {
            Iterator<Shop> iterator = shops.iterator();
            if (iterator.hasNext()){
                Shop shop = iterator.next();
                JsonHelper helper = new JsonHelper();
                // The empty anonymous TypeReference subclass lets getType() carry the target class
                // to fromJson.
                UIShopDetailInfo shopDetailInfo = helper.fromJson(shop.getJsonObjectData(), new TypeReference<UIShopDetailInfo>() {

                }.getType());
                return shopDetailInfo;
            }else {
                return new UIShopDetailInfo();
            }
        }
    }

    /**
     * A null detail yields an empty list. Otherwise the result is exactly one row, with the
     * current millis as its update time and MD5 stored as given.
     */
    public static ArrayList<Shop>  UIShopDetailInfoToListShop(UIShopDetailInfo shopDetailInfo,long userid,String MD5){
        if (shopDetailInfo == null){
            return new ArrayList<Shop>();
        }else {
            Shop shop = new Shop();
            shop.setUserId(userid);
            JsonHelper helper = new JsonHelper();
            String s = helper.toJson(shopDetailInfo);
            shop.setJsonObjectData(s);
            shop.setMD5(MD5);
            shop.setUpdateTime(System.currentTimeMillis());
            ArrayList<Shop> shops = new ArrayList<Shop>();
            shops.add(shop);
            return shops;
        }
    }

    /**
     * Works like ListShopToUIShopDetailInfo, but decodes the first row into UI58ShopEntity.
     */
    public static UI58ShopEntity ListShopTo58Shop(ArrayList<Shop> shops){
        if (shops == null || shops.size() == 0){
            return new UI58ShopEntity();
        }else {
            Iterator<Shop> iterator = shops.iterator();
            if (iterator.hasNext()){
                Shop shop = iterator.next();
                JsonHelper helper = new JsonHelper();
                UI58ShopEntity shopDetailInfo = helper.fromJson(shop.getJsonObjectData(), new TypeReference<UI58ShopEntity>() {

                }.getType());
                return shopDetailInfo;
            }else {
                return new UI58ShopEntity();
            }
        }
    }

    /**
     * Works like UIShopDetailInfoToListShop for UI58ShopEntity; null input gives an empty list.
     */
    public static ArrayList<Shop>  UI58ShopToListShop(UI58ShopEntity shopDetailInfo,long userid,String MD5){
        if (shopDetailInfo == null){
            return new ArrayList<Shop>();
        }else {
            Shop shop = new Shop();
            shop.setUserId(userid);
            JsonHelper helper = new JsonHelper();
            String s = helper.toJson(shopDetailInfo);
            shop.setJsonObjectData(s);
            shop.setMD5(MD5);
            shop.setUpdateTime(System.currentTimeMillis());
            ArrayList<Shop> shops = new ArrayList<Shop>();
            shops.add(shop);
            return shops;
        }
    }

    public String getJsonObjectData() {
        return JsonObjectData;
    }

    public String getMD5() {
        return MD5;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public long getUserId() {
        return UserId;
    }

    public void setJsonObjectData(String jsonObjectData) {
        JsonObjectData = jsonObjectData;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }
}
