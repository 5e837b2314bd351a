/*
 * Holds a page of timeline search results as UITimeLineEntity items plus a list of ids. Getters
 * return the stored lists unchanged. toPageLongId reduces an item list to its ids.
 */
package com.quanofen.lib.entity;

import com.quanofen.lib.common.LogConfig;

import java.util.ArrayList;

public class JsonEntityTimeLineSearch {

    private ArrayList<UITimeLineEntity> items;
    private ArrayList<Long> ids;

    public ArrayList<Long> getIds() {
        return ids;
    }

    public void setIds(ArrayList<Long> ids) {
        this.ids = ids;
    }

    public ArrayList<UITimeLineEntity> getItems() {
        return items;
    }

    public void setItems(ArrayList<UITimeLineEntity> items) {
        this.items = items;
    }


    //    创建ID大小页数
    public static ArrayList<Long> toPageLongId(ArrayList<UITimeLineEntity> ownerEntityArrayList) {
        // Returns ids in input order and skips null entries, logging each one. For example, [id 2,
        // null] gives [2]. Null or empty input logs and returns null.
        if(ownerEntityArrayList != null && ownerEntityArrayList.size() !=0 ){
            ArrayList<Long> list = new ArrayList<Long>();
            for (UITimeLineEntity searchTimelineEntity :ownerEntityArrayList){
                if(searchTimelineEntity == null){
                    LogConfig.setLog("JsonEntityActivitySearch toPageLongId entity is null");
                    continue;
                }
                // Reads the id field directly rather than through a getter.
                list.add(searchTimelineEntity.id);
            }
            return list;
        }else {
            LogConfig.setLog("JsonEntityActivitySearch toPageLongId ownerEntityArrayList is null");
            return  null;
        }
    }
}
