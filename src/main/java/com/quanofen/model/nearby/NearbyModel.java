/*
 * Builds a shop search request from a SearchPara, posts it as JSON and returns the parsed
 * GCSearchResult. It writes the returned lastFlag back into the same SearchPara, so the next call
 * with that object asks for the following page. Two helpers read typed values out of loosely typed
 * maps.
 */
package com.quanofen.model.nearby;

import com.google.gson.reflect.TypeToken;
import com.quanofen.lib.Observable.network.HomeNetWorkObservable;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.SearchPara;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCSearchResult;
import com.quanofen.main.R;
import com.quanofen.model.BaseModel;

import java.util.Map;

import rx.Observable;

/**
 * 附近商户搜索
 */
public class NearbyModel extends BaseModel {

    /**
     * 按条件搜索附近商户，para.lastFlag为空时取第一页，返回后记下下一页的lastFlag
     */
    public static Observable<GCSearchResult> search4(final SearchPara para) {
        // Every SearchPara field is sent, including lastFlag. The same para object has to be
        // reused across pages because it carries the paging state between calls.
        RestRequest request = RestRequest.Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .resourceUrl(R.string.api_url_shop_search)
                .toJsonType(new TypeToken<ResponseJson<GCSearchResult>>() {
                }.getType())
                .addBodyParam("categoryId", para.categoryId)
                .addBodyParam("cityId", para.cityId)
                .addBodyParam("keyword", para.keyword)
                .addBodyParam("lat", para.lat)
                .addBodyParam("lon", para.lon)
                .addBodyParam("orderBy", para.orderBy)
                .addBodyParam("distance", para.distance)
                .addBodyParam("business", para.business)
                .addBodyParam("flagFilter", para.flagFilter)
                .addBodyParam("pageSize", para.pageSize)
                .addBodyParam("lastFlag", para.lastFlag)
                .bodyParamBuilderJson();
        // The result of justOb is cast to Observable<RestRequest>. HomeNetWorkObservable then maps
        // the request to a response whose getData holds the search result.
        return ((Observable<RestRequest>) request.justOb())
                .map(new HomeNetWorkObservable())
                .map(json -> {
                    // A missing data body becomes a new GCSearchResult. In that case lastFlag is
                    // reset to whatever a new result holds instead of keeping the previous value.
                    GCSearchResult result = json.getData() == null ? new GCSearchResult() : json.getData();
                    // This mutates the caller's para. One SearchPara should therefore drive only
                    // one paging sequence at a time.
                    para.lastFlag = result.lastFlag;
                    return result;
                });
    }

    /**
     * Returns toString of the value, or an empty string when the key is absent or maps to null.
     * For example, a stored 12.0 gives "12.0".
     */
    public static String getMapString(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : value.toString();
    }

    /**
     * Accepts any Number and truncates it through intValue, so 3.9 gives 3. Strings such as "3",
     * other types and missing keys all give 0.
     */
    public static int getMapInt(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
