/*
 * Holds a recommended product's id, position and logo, and serializes a list of them into a fixed
 * four-slot id array.
 */
package com.quanofen.model.entity.product;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.quanofen.model.entity.BaseEntity;

import java.util.List;
import java.util.Map;

public class RecommendsProductEntity  extends BaseEntity {

    public long id;
    public int idx;
    public String logo;

    public static String toSaveJson(List<RecommendsProductEntity> productList){
        Map<String,Object> maps=Maps.newHashMap();
        List<Long> ids=Lists.newArrayList();
        // Always four slots: ids 7 and 9 give [7, 9, 0, 0]; entries past the fourth are dropped.
        int count=4;
        for (int i=0;i<count;i++){
            try {
                ids.add(productList.get(i).id);
            }catch (Exception e){
                // Any exception, from an index past the end or a null list or element, fills the
                // slot with 0.
                ids.add(0l);
            }

        }
        maps.put("commodityIds",ids);
        return toJson(maps);
    }
}
