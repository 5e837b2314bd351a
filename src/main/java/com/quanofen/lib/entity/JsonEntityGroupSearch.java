/*
 * Holds a page of group search results: a list of ids and raw group items of the inner type.
 * getItems converts each raw item to an ActivityGroupEntity on every call. When LocationCache
 * yields a positive latitude and longitude, it computes a surrounding box with GPSCommon.getAround
 * at 100 and replaces the coordinates of each converted item whose colonyLevel is 0 with random
 * values inside that box. toPageLongId then reduces a converted list to its ids.
 */
package com.quanofen.lib.entity;

import com.quanofen.lib.common.GPSCommon;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.model.cache.LocationCache;

import java.util.ArrayList;

public class JsonEntityGroupSearch {

    private ArrayList<Long> ids;
    private ArrayList<mActivityGroupEntity> items;
    /**
     * Non-static inner class, so each instance belongs to an enclosing JsonEntityGroupSearch
     * instance.
     */
    public class mActivityGroupEntity{
        /**
         * getItems tests this value. Items at level 0 get randomized coordinates whenever a
         * positive search location is available; any other level keeps its own lat and lon.
         */
        private byte colonyLevel;

        private long id;
        private double lat;
        private String logo;
        private double lon;
        private int memberCount;
        private String name;
        private String tags;
        private long userId;

        public byte getColonyLevel() {
            return colonyLevel;
        }

        public void setColonyLevel(byte colonyLevel) {
            this.colonyLevel = colonyLevel;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        /**
         * Copies nine fields: id, userId, logo, name, lat, lon, tags, colonyLevel and memberCount.
         * Other ActivityGroupEntity fields are left unset, and a new entity is returned on each
         * call.
         */
        public ActivityGroupEntity toActivityGroupEntity(){
            ActivityGroupEntity entity = new ActivityGroupEntity();
            entity.setId(id);
            entity.setUserId(userId);
            entity.setLogo(logo);
            entity.setName(name);
            entity.setLat(lat);
            entity.setLon(lon);
            entity.setTags(tags);
            entity.setColonyLevel(colonyLevel);
            entity.setMemberCount(memberCount);
            return entity;
        }
    }


    public ArrayList<Long> getIds() {
        return ids;
    }

    public void setIds(ArrayList<Long> ids) {
        this.ids = ids;
    }

    /**
     * A null items list returns a new empty list, so this getter never returns null. Each call
     * builds new entities and rolls new random coordinates, so two calls can give level-0 items
     * different positions. The stored raw items are never modified.
     */
    public ArrayList<ActivityGroupEntity> getItems() {
        if(items == null){
            return  new ArrayList<ActivityGroupEntity>();
        }

        ArrayList<ActivityGroupEntity> tempList = new ArrayList<>();

        // An empty items list skips all work and returns the empty tempList.
        if(items != null && items.size() > 0 ){
            double[] gpsStarAround = null;
            double lon = 0;
            double lat = 0;
            // Any exception from the location cache is swallowed and leaves lat and lon at 0,
            // which skips the randomizing below.
            try{
                lat = LocationCache.getInstance().getSearchLocation().getLatitude();
                lon = LocationCache.getInstance().getSearchLocation().getLongitude();
            }catch (Exception e){

            }
            // Both values must be strictly positive. A location at zero or with a negative
            // latitude or longitude leaves gpsStarAround null, and every item keeps its own
            // coordinates.
            if(lat > 0 && lon > 0){
                // 邻区
                gpsStarAround = GPSCommon.getAround(
                        lat,
                        lon,
                        100);
            }

            for(mActivityGroupEntity entity : items){
                ActivityGroupEntity newEntity = entity.toActivityGroupEntity();
                if(newEntity != null){
                    // The length check guards the index reads below. Indexes 0 and 2 feed the
                    // latitude and indexes 1 and 3 feed the longitude.
                    if(gpsStarAround != null && gpsStarAround.length == 4){
                        if(newEntity.getColonyLevel() == 0){
                            newEntity.setLat(GPSCommon.getRandomGps(gpsStarAround[0], gpsStarAround[2]));
                            newEntity.setLon(GPSCommon.getRandomGps(gpsStarAround[1], gpsStarAround[3]));
                        }
                    }

                    // Every converted entity is added, randomized or not, so the output length
                    // equals the input length.
                    tempList.add(newEntity);
                }
            }
        }
        return tempList;
    }

    public void setItems(ArrayList<mActivityGroupEntity> items) {
        this.items = items;
    }


    //    创建ID大小页数
    public static ArrayList<Long> toPageLongId(ArrayList<ActivityGroupEntity> ownerEntityArrayList) {
        // Returns ids in input order and skips null entries, logging each one. For example, [id 5,
        // null, id 9] gives [5, 9]. Null or empty input logs and returns null rather than an empty
        // list.
        if(ownerEntityArrayList != null && ownerEntityArrayList.size() !=0 ){
            ArrayList<Long> list = new ArrayList<Long>();
            for (ActivityGroupEntity searchTimelineEntity :ownerEntityArrayList){
                if(searchTimelineEntity == null){
                    LogConfig.setLog("JsonEntityGroupSearch toPageLongId entity is null");
                    continue;
                }
                list.add(searchTimelineEntity.getId());
            }
            return list;
        }else {
            LogConfig.setLog("JsonEntityGroupSearch toPageLongId ownerEntityArrayList is null");
            return  null;
        }
    }
}
