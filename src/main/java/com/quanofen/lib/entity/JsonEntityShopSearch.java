/*
 * Holds a page of shop search results plus a list of ids. getItems changes the stored shops in
 * place. When LocationCache gives a positive latitude and longitude, it computes a box with
 * GPSCommon.getAround at 100 and gives every shop with shopLevel 0 random coordinates inside it.
 * toPageLongId reduces a shop list to its ids.
 */
package com.quanofen.lib.entity;

import com.quanofen.lib.common.GPSCommon;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.model.cache.LocationCache;

import java.util.ArrayList;

public class JsonEntityShopSearch {

    private ArrayList<ActivitySearchShopEntity> items;
    private ArrayList<Long> ids;

    public ArrayList<Long> getIds() {
        return ids;
    }

    public void setIds(ArrayList<Long> ids) {
        this.ids = ids;
    }

    /**
     * Returns the stored list itself, which is null when unset. Because coordinates are written
     * back into the stored entities, every call re-rolls them and the new values persist between
     * calls.
     */
    public ArrayList<ActivitySearchShopEntity> getItems() {
        if(items != null && items.size() > 0 ){
            double lon = 0;
            double lat = 0;
            // Any exception from the location cache is swallowed and leaves both values at 0, so
            // no coordinates are changed.
            try{
                lat = LocationCache.getInstance().getSearchLocation().getLatitude();
                lon = LocationCache.getInstance().getSearchLocation().getLongitude();
            }catch (Exception e){

            }
            // Both values must be strictly positive. A zero or negative coordinate leaves every
            // shop as it was.
            if(lat > 0 && lon > 0){
                // 邻区
                double[] gpsStarAround  = GPSCommon.getAround(
                        lat,
                        lon,
                        100);
                // Entries are not null-checked here. Indexes 0 and 2 of the box feed latitude, and
                // indexes 1 and 3 feed longitude.
                for(ActivitySearchShopEntity entity : items){
                    if(entity.getShopLevel() == 0){
                        entity.setLat(GPSCommon.getRandomGps(gpsStarAround[0], gpsStarAround[2]));
                        entity.setLon(GPSCommon.getRandomGps(gpsStarAround[1], gpsStarAround[3]));
                    }
                }
            }
        }
        return items;
    }

    public void setItems(ArrayList<ActivitySearchShopEntity> items) {
        this.items = items;
    }

    //    创建ID大小页数
    public static ArrayList<Long> toPageLongId(ArrayList<ActivitySearchShopEntity> ownerEntityArrayList) {
        // Returns ids in input order and skips null entries with a log line. Null or empty input
        // logs and returns null rather than an empty list.
        if(ownerEntityArrayList != null && ownerEntityArrayList.size() !=0 ){
            ArrayList<Long> list = new ArrayList<Long>();
            for (ActivitySearchShopEntity searchTimelineEntity :ownerEntityArrayList){
                if(searchTimelineEntity == null){
                    LogConfig.setLog("JsonEntityShopSearch toPageLongId entity is null");
                    continue;
                }
                list.add(searchTimelineEntity.getId());
            }
            return list;
        }else {
            LogConfig.setLog("JsonEntityShopSearch toPageLongId ownerEntityArrayList is null");
            return  null;
        }
    }
}
