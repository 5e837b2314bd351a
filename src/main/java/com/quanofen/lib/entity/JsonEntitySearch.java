/*
 * Holds a page of search results as UISearch2 items plus a list of ids. Getters return the stored
 * lists unchanged. The static toPageLongId reduces an item list to its ids.
 */
package com.quanofen.lib.entity;

import com.quanofen.lib.common.LogConfig;

import java.util.ArrayList;

public class JsonEntitySearch {
    private ArrayList<UISearch2> items;
    private ArrayList<Long> ids;

    public ArrayList<Long> getIds() {
        return ids;
    }

    public void setIds(ArrayList<Long> ids) {
        this.ids = ids;
    }

    public ArrayList<UISearch2> getItems() {
        return items;
    }

    public void setItems(ArrayList<UISearch2> items) {
        this.items = items;
    }

    //    创建ID大小页数
    public static ArrayList<Long> toPageLongId(ArrayList<UISearch2> ownerEntityArrayList) {
        // Returns ids in input order and skips null entries with a log line. Null or empty input
        // logs and returns null. For example, [id 3, id 4] gives [3, 4].
        if(ownerEntityArrayList != null && ownerEntityArrayList.size() !=0 ){
            ArrayList<Long> list = new ArrayList<Long>();
            for (UISearch2 searchTimelineEntity :ownerEntityArrayList){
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
