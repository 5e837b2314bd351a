// Part of the Baidu map SDK stand-in (no class of the SDK): the small table of places that the
// geocoder, POI search and suggestion search answer from, instead of the map service.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class PlaceTable {
    /** city, district, name, address, latitude, longitude; the first place of a city is its centre. */
    private static final Object[][] PLACES = {
            {"成都市", "锦江区", "天府广场", "成都市锦江区人民南路一段86号", 30.6574, 104.0658},
            {"成都市", "锦江区", "春熙路", "成都市锦江区春熙路", 30.6560, 104.0810},
            {"成都市", "武侯区", "武侯祠", "成都市武侯区武侯祠大街231号", 30.6463, 104.0476},
            {"北京市", "东城区", "天安门广场", "北京市东城区东长安街", 39.9055, 116.3976},
            {"北京市", "东城区", "王府井", "北京市东城区王府井大街", 39.9149, 116.4108},
            {"上海市", "黄浦区", "人民广场", "上海市黄浦区人民大道", 31.2317, 121.4726},
            {"上海市", "黄浦区", "南京路步行街", "上海市黄浦区南京东路", 31.2355, 121.4803},
            {"广州市", "越秀区", "北京路", "广州市越秀区北京路", 23.1254, 113.2693},
            {"深圳市", "福田区", "市民中心", "深圳市福田区福中三路", 22.5431, 114.0579},
            {"杭州市", "西湖区", "西湖", "杭州市西湖区龙井路1号", 30.2592, 120.1300},
            {"重庆市", "渝中区", "解放碑", "重庆市渝中区民族路", 29.5573, 106.5770},
            {"武汉市", "江汉区", "江汉路", "武汉市江汉区江汉路", 30.5802, 114.2879},
            {"西安市", "碑林区", "钟楼", "西安市碑林区东大街", 34.2610, 108.9425},
            {"南京市", "玄武区", "新街口", "南京市玄武区中山路", 32.0415, 118.7781},
    };

    public static class Place {
        public final String city, district, name, address;
        public final LatLng location;

        Place(Object[] row) {
            city = (String) row[0];
            district = (String) row[1];
            name = (String) row[2];
            address = (String) row[3];
            location = new LatLng((Double) row[4], (Double) row[5]);
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address;
            info.city = city;
            info.location = location;
            return info;
        }
    }

    public static List<Place> all() {
        List<Place> places = new ArrayList<Place>();
        for (Object[] row : PLACES) {
            places.add(new Place(row));
        }
        return places;
    }

    /** Places whose name or address holds the keyword, in the city (any city when empty). */
    public static List<Place> find(String city, String keyword) {
        List<Place> found = new ArrayList<Place>();
        for (Place place : all()) {
            boolean inCity = city == null || city.isEmpty() || place.city.startsWith(city) || city.startsWith(place.city);
            boolean match = keyword != null && (place.name.contains(keyword) || place.address.contains(keyword));
            if (inCity && match) {
                found.add(place);
            }
        }
        return found;
    }

    public static Place nearest(LatLng point) {
        Place best = null;
        for (Place place : all()) {
            if (best == null || DistanceUtil.getDistance(point, place.location) < DistanceUtil.getDistance(point, best.location)) {
                best = place;
            }
        }
        return best;
    }

    /** The centre of a city of the table, or null. */
    public static Place city(String city) {
        for (Place place : all()) {
            if (city != null && !city.isEmpty() && (place.city.startsWith(city) || city.startsWith(place.city))) {
                return place;
            }
        }
        return null;
    }
}
