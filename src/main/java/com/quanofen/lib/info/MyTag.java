/*
 * Plain holder tying a tag string and a tag type to a user id, with an update time and a JSON text
 * field. It has no conversion helpers, so callers fill and read the fields directly.
 */
package com.quanofen.lib.info;

public class MyTag {
    private long UserId;
    private String TagType;
    private long UpdateTime;
    private String TagString;
    /**
     * Kept as raw text; nothing here parses or checks it.
     */
    private String JsonObjectData;

    public String getJsonObjectData() {
        return JsonObjectData;
    }

    public String getTagString() {
        return TagString;
    }

    public String getTagType() {
        return TagType;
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

    public void setTagString(String tagString) {
        TagString = tagString;
    }

    public void setTagType(String tagType) {
        TagType = tagType;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }
}
