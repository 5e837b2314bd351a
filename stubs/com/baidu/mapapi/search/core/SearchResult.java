// Stand-in for the Baidu map SDK's SearchResult: the outcome of a geocode, POI or suggestion search.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD}

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
