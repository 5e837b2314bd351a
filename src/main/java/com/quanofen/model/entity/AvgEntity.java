/*
 * A data holder parsed from JSON, plus a filter that removes expired entries from a list in place.
 */
package com.quanofen.model.entity;

import java.util.Iterator;
import java.util.List;

/**
 * 启动页广告
 */
public class AvgEntity extends BaseEntity {
    public long id;
    public String imgUrl;           //图片地址
    public String clickUrl;         //点击地址
    public int sort;                //排序
    public long startTime;          //开始时间
    public long endTime;            //结束时间

    public int getSort() {
        return sort;
    }

    public static AvgEntity build() {
        return new AvgEntity();
    }

    /**
     * 去掉已经结束的广告
     */
    public static void removeEndItem(List<AvgEntity> entities) {
        long now = System.currentTimeMillis();
        Iterator<AvgEntity> it = entities.iterator();
        while (it.hasNext()) {
            AvgEntity e = it.next();
            // An endTime of 0 or less means the entry has no end and is kept. Otherwise an entry
            // ending before now, compared in milliseconds, is removed through the iterator so the
            // list can change during the loop.
            if (e.endTime > 0 && e.endTime < now)
                it.remove();
        }
    }
}
