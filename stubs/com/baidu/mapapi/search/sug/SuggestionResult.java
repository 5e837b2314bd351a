// Stand-in for the Baidu map SDK's SuggestionResult: place names that complete the typed text.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult extends SearchResult {
    final List<SuggestionInfo> suggestions = new ArrayList<SuggestionInfo>();

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }
}
