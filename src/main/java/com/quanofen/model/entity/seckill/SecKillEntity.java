/*
 * Models a seckill offer and keeps a clock that runs on from a supplied time: setCurrentTime
 * stamps the device clock, and getCurrentTime adds the device time elapsed since then. It also
 * builds three JSON bodies through the inherited toJson; the two create bodies differ only in the
 * createWay constant, and the update body drops createWay and adds id.
 */
package com.quanofen.model.entity.seckill;

import com.google.common.collect.Maps;
import com.quanofen.model.entity.BaseEntity;

import java.util.Map;

public class SecKillEntity extends BaseEntity {

    public long id;

    public long commodityId;

    public String commodityName;

    public String name;

    /**
     * -1 marks a price not yet set; the JSON builders send it as it is.
     */
    public long originalPrice = -1;

    public long seckillPrice = -1;

    public String description;

    public String pic;

    public String shopName;

    public long createtime;

    // 优惠价格
    public String discount;

    public int quantity;

    public int status;

    public int killed;

    /**
     * -1 likewise marks unset start and end times.
     */
    public long startTime = -1;

    public long endTime = -1;

    /**
     * Device millis at the last setCurrentTime call, 0 until one is made.
     */
    private long sysTime;

    public boolean isBought;

    public int startSeconds;

    public int endSeconds;

    private long currentTime;

    public String tips;

    public boolean locked;

    public long getCurrentTime() {
        // Before any setCurrentTime call, sysTime is 0, so the stored value comes back unchanged.
        if (sysTime <= 0) {
            return currentTime;
        }
        // Example: set to 1000 when the device read 50000; a read at 53000 returns 53000 - 50000 +
        // 1000 = 4000.
        return System.currentTimeMillis() - sysTime + currentTime;
    }

    public void setCurrentTime(long currentTime) {
        // The stamp must be taken together with the value so that later reads can add the elapsed
        // time.
        this.sysTime = System.currentTimeMillis();
        this.currentTime = currentTime;
    }

    public String toCreateJson() {
        Map<String, Object> maps = Maps.newHashMap();
        maps.put("commodityId", commodityId);
        maps.put("commodityName", commodityName);
        maps.put("name", name);
        maps.put("pic", pic);
        maps.put("originalPrice", originalPrice);
        maps.put("seckillPrice", seckillPrice);
        maps.put("quantity", quantity);
        maps.put("startTime", startTime);
        maps.put("endTime", endTime);
        // The only difference from toIMCreateJson, which sends 20 here.
        maps.put("createWay", 10);
        maps.put("description", description);
        return toJson(maps);
    }
    public String toIMCreateJson() {
        Map<String, Object> maps = Maps.newHashMap();
        maps.put("commodityId", commodityId);
        maps.put("commodityName", commodityName);
        maps.put("name", name);
        maps.put("pic", pic);
        maps.put("originalPrice", originalPrice);
        maps.put("seckillPrice", seckillPrice);
        maps.put("quantity", quantity);
        maps.put("startTime", startTime);
        maps.put("endTime", endTime);
        maps.put("createWay", 20);
        maps.put("description", description);
        return toJson(maps);
    }
    public String toUpdateJson() {
        Map<String, Object> maps = Maps.newHashMap();
        maps.put("id", id);
        maps.put("commodityId", commodityId);
        maps.put("commodityName", commodityName);
        maps.put("name", name);
        maps.put("pic", pic);
        maps.put("originalPrice", originalPrice);
        maps.put("seckillPrice", seckillPrice);
        maps.put("quantity", quantity);
        maps.put("startTime", startTime);
        maps.put("endTime", endTime);
        maps.put("description", description);
        return toJson(maps);
    }
}
