/*
 * Loads the home page feed, either the first page or the next one, and stores each successful page
 * in HomePageCache. The constructor picks the SearchPara, getHttpObject turns it into the JSON
 * request body, and forJson accepts either a JSON or an HTML body. PostMessage saves the returned
 * items and paging flag back to the cache before notifying the observer.
 */
package com.quanofen.lib.command.newapi.homepage;

import android.text.TextUtils;

import com.quanofen.lib.api.GridyApiTAG;
import com.quanofen.lib.api.HomeApi;
import com.quanofen.lib.cache.HomePageCache;
import com.quanofen.lib.command.newapi.base.NetWorkCommand;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.SearchPara;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.GCSearchResult;
import com.quanofen.lib.result.ResultCode;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;

import unnamed.TypeReference;

public class HomePageCommand extends NetWorkCommand<GCSearchResult,GCSearchResult> {

    private SearchPara para;

    public HomePageCommand(Enum<?> api,GridyApiTAG tag, Observer<GCSearchResult> Observer) {
        super(Observer, tag);
        // HomePageNext resumes from the cached SearchPara carrying the lastFlag saved by the
        // previous page; any other api, or no cached para, starts a fresh home search.
        if(api == HomeApi.HomePageNext) {
            para = HomePageCache.getInitialize().getSearchPara();
            if(para == null){
                para = SearchPara.BuildHome("");
            }
        }else{
            para = SearchPara.BuildHome("");
        }
    }

    @Override
    public void PostMessage(ResultCode Code, GCSearchResult pojo) {
        if(Code == ResultCode.OK) {
            // A success with no data gets an empty result, so the cache update and the observer
            // still receive an object.
            if(pojo == null){
                pojo = new GCSearchResult();
            }
            HomePageCache.getInitialize().saveCache(pojo.getItems());
            // The returned lastFlag is kept in the cached para so a later HomePageNext command
            // sends it.
            para.lastFlag = pojo.lastFlag;
            HomePageCache.getInitialize().setSearchPara(para);
            onNext(pojo);
        }else{
            onError(new GCResultException(Code));
        }
    }


    /**
     * 判断是否为html
     * @param contentType
     * @return
     */
    private static Boolean isHtml(String contentType) {
        // A null content type throws IllegalArgumentException; the match ignores case and any
        // suffix such as a charset.
        if (contentType == null)
            throw new IllegalArgumentException("无效的contentType");
        if (contentType.toLowerCase().contains("text/html"))
            return true;
        return false;
    }

    @Override
    public void forJson(String contentType,String html){
        // An HTML body becomes a success response with code 0, the raw markup in html and an empty
        // lastFlag, so the next page's request omits lastFlag.
        if (isHtml(contentType)) {
            responseJson = new ResponseJson<GCSearchResult>();
            responseJson.setCode(0);
            GCSearchResult gcSearchResult = new GCSearchResult();
            gcSearchResult.html = html;
            gcSearchResult.lastFlag = "";
            responseJson.setData(gcSearchResult);
        } else {
            super.forJson(contentType,html);
        }
    }

    @Override
    public Object getHttpObject(){
        Map<String,Object> PARAM = new HashMap<String, Object>();
        // E.g. cityId 0, categoryId 5 and an empty lastFlag give a body with categoryId, lat, lon
        // and pageSize only.
        if(para.cityId > 0){
            PARAM.put("cityId",para.cityId);
        }
        if(para.categoryId > 0){
            PARAM.put("categoryId", para.categoryId);
        }
        PARAM.put("lat",para.lat);
        PARAM.put("lon",para.lon);
        PARAM.put("pageSize",para.pageSize);
        if(!TextUtils.isEmpty(para.lastFlag)) {
            PARAM.put("lastFlag",para.lastFlag);
        }
        return toJson(PARAM);
    }

    @Override
    public Type getJsonType() {
        // The anonymous subclass keeps the full generic type so JsonHelper can build
        // GCSearchResult data.
        return new TypeReference<ResponseJson<GCSearchResult>>(){}.getType();
    }

}
