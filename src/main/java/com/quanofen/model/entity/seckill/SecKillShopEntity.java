/*
 * A seckill's shop: id, name, logo, and lon and lat coordinates as doubles.
 */
package com.quanofen.model.entity.seckill;

import com.quanofen.model.entity.BaseEntity;

public class SecKillShopEntity extends BaseEntity {

    public long id;

    public String name;

    public String logo;

    public double lon;

    public double lat;
}
