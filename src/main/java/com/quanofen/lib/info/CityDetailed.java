/*
 * Holds one city's detail record and converts it into UICityEntity items for the UI, either singly
 * or as a list. toList skips null elements and returns an empty list for null or empty input.
 * toEntity copies the fields across under different names. If a city or area name shows up in the
 * wrong UI slot, check that mapping first.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.entity.UICityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 城市信息
 */
public class CityDetailed {
    private String CityCH;
    private String CityName;
    private String CityAreaNameCH;
    private String CityAreaName;
    private int CityId;
    private int CityAttrId;
    private double CityLon;
    private double CityLat;
    private String CityNameCH;
    /**
     * This key is copied unchanged into UICityEntity.strKey.
     */
    private String strKey;


    /**
     * 转化ui数据
     */
    public static List<UICityEntity> toList(ArrayList<CityDetailed> source)
    {
        List<UICityEntity> result = new ArrayList<>();
        // A null or empty source gives a new empty list, never null.
        if ((source == null)||(source.size() == 0))return result;
        for (CityDetailed entity : source)
        {
            if (entity != null)
            {
                result.add(entity.toEntity());
            }
        }
        return result;
    }

    public String getCityAreaName() {
        return CityAreaName;
    }

    public String getCityAreaNameCH() {
        return CityAreaNameCH;
    }

    public int getCityAttrId() {
        return CityAttrId;
    }

    public String getCityCH() {
        return CityCH;
    }

    public int getCityId() {
        return CityId;
    }

    public double getCityLat() {
        return CityLat;
    }

    public double getCityLon() {
        return CityLon;
    }

    public String getCityName() {
        return CityName;
    }

    public String getCityNameCH() {
        return CityNameCH;
    }

    public String getStrKey() {
        return strKey;
    }

    public void setCityAreaName(String cityAreaName) {
        CityAreaName = cityAreaName;
    }

    public void setCityAreaNameCH(String cityAreaNameCH) {
        CityAreaNameCH = cityAreaNameCH;
    }

    public void setCityAttrId(int cityAttrId) {
        CityAttrId = cityAttrId;
    }

    public void setCityCH(String cityCH) {
        CityCH = cityCH;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public void setCityLat(double cityLat) {
        CityLat = cityLat;
    }

    public void setCityLon(double cityLon) {
        CityLon = cityLon;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setCityNameCH(String cityNameCH) {
        CityNameCH = cityNameCH;
    }

    public void setStrKey(String strKey) {
        this.strKey = strKey;
    }

    public UICityEntity toEntity()
    {
        UICityEntity entity = new UICityEntity();
        entity.cityId = CityId;
        // CityCH goes to Pinyin, while CityNameCH, not CityCH, fills cityName1.
        entity.Pinyin = CityCH;
        entity.lon = CityLon;
        entity.lat = CityLat;
        entity.cityName1 = CityNameCH;
        entity.cityName2 = CityName;
        // The attribute id becomes the area id, and it pairs with the two area names set on the
        // next lines.
        entity.areaId = CityAttrId;
        entity.areaName1 = CityAreaNameCH;
        entity.areaName2 = CityAreaName;
        entity.strKey = strKey;
        return entity;
    }
}
