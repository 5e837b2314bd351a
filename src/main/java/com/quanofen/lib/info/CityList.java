/*
 * Maps a city list record onto UIAreaEntity, one at a time through toEntity or in bulk through
 * toList. toList drops null elements and returns an empty list for null or empty input.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.entity.UIAreaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表
 */
public class CityList {
    private int CityId;
    private String CityName;
    private String CityNameCH;
    private int CityCount;

    /**
     * 转化ui数据
     */
    public static List<UIAreaEntity> toList(ArrayList<CityList> source)
    {
        List<UIAreaEntity> result = new ArrayList<>();
        if ((source == null)||(source.size() == 0))return result;
        for (CityList entity : source)
        {
            if (entity != null)
            {
                result.add(entity.toEntity());
            }
        }
        return result;
    }

    public int getCityCount() {
        return CityCount;
    }

    public int getCityId() {
        return CityId;
    }

    public String getCityName() {
        return CityName;
    }

    public String getCityNameCH() {
        return CityNameCH;
    }

    public void setCityCount(int cityCount) {
        CityCount = cityCount;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setCityNameCH(String cityNameCH) {
        CityNameCH = cityNameCH;
    }

    public UIAreaEntity toEntity()
    {
        UIAreaEntity entity = new UIAreaEntity();
        // The city's own id and names fill the area fields, so each city appears as an area entry,
        // with its count in cityCount.
        entity.areaId = CityId;
        entity.areaName1 = CityNameCH;
        entity.areaName2 = CityName;
        entity.cityCount = CityCount;
        return entity;
    }
}
