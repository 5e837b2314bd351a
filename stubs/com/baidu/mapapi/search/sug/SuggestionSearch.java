// Stand-in for the Baidu map SDK's SuggestionSearch: suggests the places of the stand-in's small
// place table (PlaceTable) whose name or address holds the typed text, in the city.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.Answer;
import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * Matches the typed text against the local PlaceTable rather than the Baidu suggestion service
     * that the SDK asks.
     */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        for (PlaceTable.Place place : PlaceTable.find(option.city, option.keyword)) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = place.name;
            info.city = place.city;
            info.district = place.district;
            result.suggestions.add(info);
        }
        if (!result.suggestions.isEmpty()) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        final OnGetSuggestionResultListener target = listener;
        Answer.later(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
