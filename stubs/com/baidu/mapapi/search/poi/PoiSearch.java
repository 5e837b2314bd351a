// Stand-in for the Baidu map SDK's PoiSearch: keyword search in a city over the stand-in's small
// place table (PlaceTable).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.Answer;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Looks the keyword up in the local PlaceTable and never calls the Baidu search service, which
     * the SDK queries over the network.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult();
        List<PlaceTable.Place> found = PlaceTable.find(option.city, option.keyword);
        if (!found.isEmpty()) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            int from = Math.min(option.pageNum * option.pageCapacity, found.size());
            for (PlaceTable.Place place : found.subList(from, Math.min(from + option.pageCapacity, found.size()))) {
                result.pois.add(place.toPoiInfo());
            }
        } else {
            Map<String, CityInfo> cities = new LinkedHashMap<String, CityInfo>();
            for (PlaceTable.Place place : PlaceTable.find("", option.keyword)) {
                CityInfo city = cities.get(place.city);
                if (city == null) {
                    city = new CityInfo();
                    city.city = place.city;
                    cities.put(place.city, city);
                }
                city.num++;
            }
            if (!cities.isEmpty()) {
                result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
                result.cities.addAll(cities.values());
            }
        }
        final OnGetPoiSearchResultListener target = listener;
        Answer.later(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
