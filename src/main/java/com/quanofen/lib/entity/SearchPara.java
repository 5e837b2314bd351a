/*
 * Holds the fields of a paged, sortable search query, with pageSize starting at 15. BuildHome
 * fills the city and coordinates from the roaming location and sets the last flag.
 */
package com.quanofen.lib.entity;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.model.cache.LocationCache;

public class SearchPara {

    public final static String ORDER_BY_DISTANCE = "distance";

    public final static String ORDER_BY_DEAL = "deal";

    public final static String ORDER_BY_DEFAULT = "default";

    public final static String ORDER_BY_RATE = "rate";

    public String lastFlag;

    public String orderBy;

    /**
     * 近期成交
     */
    public String flagFilter;

    /**
     * 商圈
     */
    public int business;

    public int categoryId;

    public int cityId;

    public int distance;

    public String keyword;

    public int pageSize = 15;

    public double lat;

    public double lon;

    public static SearchPara BuildHome(String flag)
    {
        SearchPara para = new SearchPara();
        // The city ID is looked up through GCCoreManager from this location's city name, and the
        // same location supplies lat and lon below.
        Location location = LocationCache.getInstance().getRoamLatLon();
        para.cityId = GCCoreManager.getInstance().getSynCityId(location.getCityName());
        // A null flag becomes an empty string, so lastFlag is never null after BuildHome; any
        // other flag is kept as given.
        if(flag == null)
        {
            para.lastFlag = "";
        }
        else
        {
            para.lastFlag = flag;
        }
        para.lat = location.getLatitude();
        para.lon = location.getLongitude();

        return para;
    }
}
