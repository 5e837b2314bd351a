/*
 * A saved roaming location, made from a Location by build and shown by name.
 */
package com.quanofen.model.entity.user;

import com.quanofen.lib.entity.Location;
import com.quanofen.model.entity.BaseEntity;

/**
 * 漫游地址
 */
public class RoamLocationEntity extends BaseEntity
{
    public long id;
    public double lat;
    public double lon;
    public String cityName;
    public String name;
    public static RoamLocationEntity build(Location location)
    {
        if(location == null)
            return null;

        RoamLocationEntity entity = new RoamLocationEntity();
        // The id is the build time in milliseconds, not a value from the Location.
        entity.id = System.currentTimeMillis();
        entity.lat = location.getLatitude();
        entity.lon = location.getLongitude();
        entity.cityName = location.getCityName();
        entity.name = location.getLocationName();
        return entity;
    }

    @Override
    public String toString()
    {
        // Replaces a null name with an empty string in the field itself, so toString changes the
        // entity.
        if(name == null)
            name = "";
        return name;
    }
}
