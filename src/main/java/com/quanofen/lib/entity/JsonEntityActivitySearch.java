/*
 * Maps the SearchActivity response and turns its items into UI-layer UIActivityEntity objects.
 * getItems converts each item and builds an end-time display string from the response ts and the
 * item's toTime. When a search location is available, it also moves every item whose colonyLevel
 * is 0 to a random point inside a range around that location. toPageLongId goes the other way,
 * pulling the ids out of a list of UI entities. getItems builds new objects and draws fresh random
 * positions on each call, so two calls can return different coordinates.
 */
package com.quanofen.lib.entity;

import com.quanofen.lib.common.GPSCommon;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.model.cache.LocationCache;

import java.util.ArrayList;

/**
 * 用于  接口返回值   对象对应实体   SearchActivity 接口
 */
public class JsonEntityActivitySearch {

    private ArrayList<mUIActivityEntity> items;
    /**
     * Response timestamp. getItems passes it, together with each item's toTime, to build the
     * end-time string.
     */
    private long ts;
    private ArrayList<Long> ids;



    /**
     * Non-static inner class holding one search hit; each instance keeps a reference to the
     * enclosing response.
     */
    public class mUIActivityEntity
    {
        private long id;
        private long userId;
        private String logo;
        private String name;
        private String pics;
        private long signUpPrice;
        private long fromTime;
        private long toTime;
        private String tags;
        private double lat;
        private double lon;
        private int startStatus;

        private int memberCount;
        /**
         * Kept as a byte; getItems randomizes the position only when this is 0.
         */
        private byte colonyLevel;

        /**
         * Copies the fields into a new UIActivityEntity. startStatus and signUpPrice are written
         * straight to the target's fields rather than through setters. The end-time string and any
         * position change are applied later by getItems, not here.
         */
        public UIActivityEntity toUIActivityEntity()
        {
            UIActivityEntity entity = new UIActivityEntity();
            entity.setId(this.id);
            entity.setUserId(this.userId);
            entity.setLogo(this.logo);
            entity.setName(this.name);
            entity.setFromTime(this.fromTime);
            entity.setToTime(this.toTime);

            entity.setLat(this.lat);
            entity.setLon(this.lon);

            entity.setTags(this.tags);
            entity.setColonyLevel(this.colonyLevel);
            entity.setMemberCount(this.memberCount);

            entity.startStatus =  this.startStatus;
            entity.setPics(this.pics);

            entity.signUpPrice = this.signUpPrice;
            return entity;
        }

        public byte getColonyLevel() {
            return colonyLevel;
        }

        public long getFromTime() {
            return fromTime;
        }

        public long getId() {
            return id;
        }

        public double getLat() {
            return lat;
        }

        public String getLogo() {
            return logo;
        }

        public double getLon() {
            return lon;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public String getName() {
            return name;
        }

        public String getPics() {
            return pics;
        }

        public long getSignUpPrice() {
            return signUpPrice;
        }

        public int getStartStatus() {
            return startStatus;
        }

        public String getTags() {
            return tags;
        }

        public long getToTime() {
            return toTime;
        }

        public long getUserId() {
            return userId;
        }

        public void setColonyLevel(byte colonyLevel) {
            this.colonyLevel = colonyLevel;
        }

        public void setFromTime(long fromTime) {
            this.fromTime = fromTime;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

        public void setSignUpPrice(long signUpPrice) {
            this.signUpPrice = signUpPrice;
        }

        public void setStartStatus(int startStatus) {
            this.startStatus = startStatus;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setToTime(long toTime) {
            this.toTime = toTime;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }



    /**
     * 转换成Long类型ID
     */
    public static ArrayList<Long> toPageLongId(ArrayList<UIActivityEntity> ownerEntityArrayList)
    {
        // A null or empty input returns null rather than an empty list, so callers must check for
        // null.
        if(ownerEntityArrayList == null || ownerEntityArrayList.size() == 0)
        {
            LogConfig.setLog("JsonEntityActivitySearch toPageLongId ownerEntityArrayList is null");
            return null;
        }
        else
        {
            // Ids keep the input order and duplicates are kept. Null elements are logged and
            // skipped, so [a, null, b] gives [a.id, b.id].
            ArrayList<Long> mUIMessageEntityArrayList = new ArrayList<>();
            for (UIActivityEntity mUIActivityEntity : ownerEntityArrayList)
            {
                if(mUIActivityEntity == null)
                {
                    LogConfig.setLog("JsonEntityActivitySearch toPageLongId entity is null");
                }
                else
                {
                    mUIMessageEntityArrayList.add(mUIActivityEntity.getId());
                }
            }
            return mUIMessageEntityArrayList;
        }
    }

    public ArrayList<Long> getIds() {
        return ids;
    }

    public ArrayList<UIActivityEntity> getItems() {

        // A response with no items yields an empty list, not null.
        if(items == null)
            return new ArrayList<>();

        ArrayList<UIActivityEntity> mUIActivityEntities = new ArrayList<>();

        if(items != null && items.size() > 0)
        {
            double[] rang = null;
            double lat = 0;// 纬度  -90.0～+90.0
            double lon = 0;// 经度 -180.0～+180.0
            // Any exception while reading the cached search location is swallowed. lat and lon
            // then stay at 0, which skips the randomization below.
            try {
                lat = LocationCache.getInstance().getSearchLocation().getLatitude();
                lon = LocationCache.getInstance().getSearchLocation().getLongitude();

            } catch (Exception e) {
            }

            // Both coordinates must be strictly positive to build a range. If either is zero or
            // negative, rang stays null and every item keeps its original position.
            if (lat > 0 && lon > 0) {

                // The 100 goes through as the third argument of GPSCommon.getAround, and the code
                // below expects four values back.
                rang = GPSCommon.getAround(lat, lon, 100);
            }

            for(mUIActivityEntity entity : items)
            {
                UIActivityEntity mUIActivityEntity = entity.toUIActivityEntity();

                // Runs on the converted entity, so it reads the toTime that toUIActivityEntity
                // copied over.
                mUIActivityEntity.setActivityEndTimeString(ActivityEndTimeStringUtil.getShowTime(getTs(),mUIActivityEntity.getToTime()));

                if(mUIActivityEntity != null) {
                    // 非认证活动的位置在搜索点附近随机化
                    if (rang != null && rang.length == 4 && mUIActivityEntity.getColonyLevel() == 0) {
                        {
                            // Indices 0 and 2 bound the new latitude and indices 1 and 3 bound the
                            // new longitude; GPSCommon.getRandomGps draws each one separately.
                            mUIActivityEntity.setLat(GPSCommon.getRandomGps(rang[0], rang[2]));
                            mUIActivityEntity.setLon(GPSCommon.getRandomGps(rang[1], rang[3]));
                        }
                    }
                    mUIActivityEntities.add(mUIActivityEntity);
                }
            }
        }

        return mUIActivityEntities;
    }

    public long getTs() {
        return ts;
    }

    public void setIds(ArrayList<Long> ids) {
        this.ids = ids;
    }

    public void setItems(ArrayList<mUIActivityEntity> items) {
        this.items = items;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
