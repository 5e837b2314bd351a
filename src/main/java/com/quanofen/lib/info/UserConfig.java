/*
 * Holds one configuration record, made of an ID, a JSON payload, a type string and an update time,
 * and can decode that payload as a map from string keys to Location values.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.entity.Location;

import java.util.HashMap;

import unnamed.JsonHelper;
import unnamed.TypeReference;

public class UserConfig {

    /**
     *	配置ID
     */
    private long        ConfigID;
    /**
     *	类信息
     */
    private String      JsonObjectData;
    private String      Type;
    /**
     * 更新时间
     */
    private long        UpdateTime;

    public long getConfigID() {
        return ConfigID;
    }

    public String getJsonObjectData() {
        return JsonObjectData;
    }

    /**
     * Parses the payload on every call with a fresh JsonHelper, so each call returns a new map. A
     * null or empty payload gives null, not an empty map. The anonymous TypeReference subclass
     * carries the generic map type to the parser.
     */
    public HashMap<String, Location> getLocation() {
        if(JsonObjectData != null && !JsonObjectData.isEmpty()) {
            return (HashMap<String, Location>) new JsonHelper().fromJson(JsonObjectData, new TypeReference<HashMap<String, Location>>() {}.getType());
        }
        return null;
    }

    public String getType() {
        return Type;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public void setConfigID(long configID) {
        ConfigID = configID;
    }

    public void setJsonObjectData(String jsonObjectData) {
        JsonObjectData = jsonObjectData;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }
}
