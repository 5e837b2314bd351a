/*
 * Caches a nearby-shop search response as one JSON string and restores it as a ResponseJson
 * holding a list of ActivitySearchShopEntity. toShopSearch serializes the response and
 * toResponseJson parses it back. Reading back yields an empty ResponseJson, not null, when the row
 * is null, when its text is empty or when parsing throws.
 */
package com.quanofen.lib.info;

import android.text.TextUtils;

import com.quanofen.lib.entity.ActivitySearchShopEntity;
import com.quanofen.lib.entity.ResponseJson;

import java.util.ArrayList;

import unnamed.JsonHelper;
import unnamed.TypeReference;

/**
 * 附近的企业搜索
 */
public class ShopSearch {
    private String JsonObjectData;
    /**
     * UpdateTime is public while the other fields are private. toShopSearch sets none of
     * UpdateTime, lat or lon, so they stay 0 until the caller sets them.
     */
    public long UpdateTime;
    private double lat;
    private double lon;

    public static ResponseJson<ArrayList<ActivitySearchShopEntity>> toResponseJson(ShopSearch shopSearch){
        if (shopSearch == null || TextUtils.isEmpty(shopSearch.getJsonObjectData())){
            return new ResponseJson<ArrayList<ActivitySearchShopEntity>>();
        }else {
            JsonHelper jsonHelper = new JsonHelper();
            ResponseJson<ArrayList<ActivitySearchShopEntity>> responseJson;
            try {
                responseJson = jsonHelper.fromJson(shopSearch.getJsonObjectData(),new TypeReference<ResponseJson<ArrayList<ActivitySearchShopEntity>>>(){

                }.getType());
            }catch (Exception e){
                // Any exception from parsing, not only a syntax error, ends here and is replaced
                // by an empty response.
                responseJson = new ResponseJson<ArrayList<ActivitySearchShopEntity>>();
            }
            return responseJson;
        }
    }

    public static ShopSearch toShopSearch(ResponseJson<ArrayList<ActivitySearchShopEntity>> responseJson){
        // Only JsonObjectData is filled. A null responseJson is passed straight to toJson.
        ShopSearch shopSearch = new ShopSearch();
        JsonHelper jsonHelper = new JsonHelper();
        String json = jsonHelper.toJson(responseJson);
        shopSearch.setJsonObjectData(json);
        return shopSearch;
    }

    public String getJsonObjectData() {
        return JsonObjectData;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public void setJsonObjectData(String jsonObjectData) {
        JsonObjectData = jsonObjectData;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }
}
