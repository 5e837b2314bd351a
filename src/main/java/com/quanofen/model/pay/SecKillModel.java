/*
 * Wraps the seckill endpoints as RxJava Observables, each built with the same RestRequest builder
 * chain that posts to a string-resource URL and then maps the decoded ResponseJson into a plain
 * result. The two list pairs share paging state through the PageCacheLastFlag singleton. Each
 * first-page method resets its cursor and then stores the lastFlag from the response, and the
 * matching Next method sends that cursor back. Call the first-page method before any Next call.
 * List responses also stamp every item with the response's ts value through setCurrentTime.
 */
package com.quanofen.model.pay;

import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;
import com.quanofen.model.BaseModel;
import com.quanofen.model.cache.PageCacheLastFlag;
import com.quanofen.model.entity.json.ResultIdListJsonEntity;
import com.quanofen.model.entity.json.ResultItemsJsonEntity;
import com.quanofen.model.entity.seckill.ProductSecKill;
import com.quanofen.model.entity.seckill.SecKillDetailJsonEntity;
import com.quanofen.model.entity.seckill.SecKillEntity;

import java.util.List;

import rx.Observable;

/**
 * Description ：秒杀相关接口
 */
public class SecKillModel extends BaseModel {

    /**
     * create SecKill
     * @param requestBody
     * @return Observable with seccommodityId
     */
    public static Observable<Long> addSecKill(String requestBody) {

        // Sends the caller's requestBody string unchanged as the body, so the caller must supply
        // the full serialized payload; the response is decoded as an id-list wrapper typed to
        // Long.
        return  RestRequest.<ResultIdListJsonEntity<Long>>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<ResultIdListJsonEntity<Long>>>() {}.getType())
                .resourceUrl(R.string.api_url_seckill_add)
                .error(R.string.error_api_url_seckill_add, R.string.errorCH_api_url_seckill_add)
                .bodyParam(requestBody)
                .netWorkParserError()
                .map(json -> {
                    // Falls back to 0L when data or its id is null, so a subscriber receives 0
                    // rather than null when the response carries no id.
                    return json.getData() != null && json.getData().id != null ? json.getData().id : 0L;
                });
    }

    /**
     * delete SecKill
     * @param seckillId
     */
    public static Observable<Boolean> deleteSecKill(long seckillId) {
        // Builds a one-field JSON body {"id": seckillId}; the map emits true for any decoded
        // response and ignores its content.
        return  RestRequest.<Object>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<Object>>() {}.getType())
                .resourceUrl(R.string.api_url_seckill_del)
                .error(R.string.error_api_url_seckill_del, R.string.errorCH_api_url_seckill_del)
                .addBodyParam("id", seckillId)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(isSuccess -> true);
    }

    /**
     * SecKill detail
     * @return Observable<SecKillDetailJsonEntity>
     */
    public static Observable<SecKillDetailJsonEntity> detail(long id) {
        // Unlike the add, delete, edit-detail and update calls, no error string pair is configured
        // for this request.
        return  RestRequest.<SecKillDetailJsonEntity>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<SecKillDetailJsonEntity>>() {}.getType())
                .resourceUrl(R.string.api_url_seckill_detail)
                .addBodyParam("id", id)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> {
                    // Both null checks are needed: the data or its nested commodity may be absent,
                    // and only a present commodity gets the time stamp.
                    if(json.getData() != null && json.getData().commodity != null){
                        // Copies the response ts onto the commodity so later time calculations on
                        // it use the value from this response.
                        json.getData().commodity.setCurrentTime(json.getTs());
                    }
                    // May emit null when the response has no data.
                    return json.getData();
                });
    }




    /**
     * seckill info for editing
     * @param secCommodityId
     * @return Observable<SecKillEntity>
     */
    public static Observable<SecKillEntity> getSecKillEditDetail(long secCommodityId) {
        // Loads a seckill for editing, keyed by the id passed in as secCommodityId.
        return  RestRequest.<SecKillEntity>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<SecKillEntity>>() {}.getType())
                .resourceUrl(R.string.api_url_seckill_edit_detail)
                .error(R.string.error_api_url_seckill_edit_detail, R.string.errorCH_api_url_seckill_edit_detail)
                .addBodyParam("id", secCommodityId)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> {
                    // Substitutes an empty SecKillEntity for missing data, so edit screens always
                    // receive a non-null object.
                    return json.getData() == null ? new SecKillEntity() : json.getData();
                });
    }

    /**
     * IM Seller Get SecKill List
     * @return Observable<List<SecKillEntity>>
     */
    public static Observable<List<SecKillEntity>> getSecKillImList() {
        // Clears the IM cursor before building the request, because this method always loads the
        // first page; the reset happens when the method is called, before anyone subscribes.
        PageCacheLastFlag.getInitialize().secKillImListLastFlagCache = "";
        // Requests a page of 20 items without a lastFlag, which the matching Next method adds.
        return  RestRequest.<ResultItemsJsonEntity<List<SecKillEntity>>>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<ResultItemsJsonEntity<List<SecKillEntity>>>>() {}.getType())
                .resourceUrl(R.string.api_url_seckill_im_manager_list)
                .addBodyParam("pageSize", 20)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> {

                    // A missing data object or item list yields an empty list and leaves the
                    // cursor unchanged.
                    if(json.getData() != null && json.getData().items != null){
                        // Saves the cursor for getSecKillImListNext; for example, a response
                        // lastFlag of "abc" makes the next call send lastFlag "abc".
                        PageCacheLastFlag.getInitialize().secKillImListLastFlagCache = json.getData().lastFlag;
                        for(SecKillEntity entity :json.getData().items){
                            // Gives each item the same ts from this response.
                            entity.setCurrentTime(json.getTs());
                        }
                    }else{
                        return Lists.newArrayList();
                    }
                    return json.getData().items;
                });
    }

    /**
     * IM Seller Get SecKill List Next Page Data
     * @return Observable<List<SecKillEntity>>
     */
    public static Observable<List<SecKillEntity>> getSecKillImListNext() {
        // Reuses the IM list endpoint and page size, adding the cursor saved by the previous page.
        return  RestRequest.<ResultItemsJsonEntity<List<SecKillEntity>>>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<ResultItemsJsonEntity<List<SecKillEntity>>>>() {}.getType())
                .resourceUrl(R.string.api_url_seckill_im_manager_list)
                .addBodyParam("pageSize", 20)
                .addBodyParam("lastFlag", PageCacheLastFlag.getInitialize().secKillImListLastFlagCache)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> {

                    // With no data or items the stored cursor stays as it was, so a later Next
                    // call resends it.
                    if(json.getData() != null && json.getData().items != null){
                        // Advances the cursor to this page's lastFlag for the following Next call.
                        PageCacheLastFlag.getInitialize().secKillImListLastFlagCache = json.getData().lastFlag;
                        for(SecKillEntity entity :json.getData().items){
                            entity.setCurrentTime(json.getTs());
                        }
                    }else{
                        // The empty result here is a fresh list, so callers can modify it safely.
                        return Lists.newArrayList();
                    }
                    return json.getData().items;
                });
    }

    /**
     * Seller Get GoodDetail SecKill List
     * @return Observable<List<SecKillEntity>>
     */
    public static Observable<List<SecKillEntity>> getSecKillManagerList() {
        // Resets the manager-list cursor, which is kept separate from the IM cursor, so paging one
        // list does not disturb the other.
        PageCacheLastFlag.getInitialize().secKillManagerLastFlagCache = "";
        // Same flow as the IM list, against the manager-list endpoint.
        return  RestRequest.<ResultItemsJsonEntity<List<SecKillEntity>>>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<ResultItemsJsonEntity<List<SecKillEntity>>>>() {}.getType())
                .resourceUrl(R.string.api_url_seckill_manager_list)
                .addBodyParam("pageSize",20)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> {

                    if(json.getData() != null && json.getData().items != null){
                        // Stores the manager cursor that getSecKillManagerListNext reads.
                        PageCacheLastFlag.getInitialize().secKillManagerLastFlagCache = json.getData().lastFlag;
                        for(SecKillEntity entity :json.getData().items){
                            entity.setCurrentTime(json.getTs());
                        }
                    }else{
                        return Lists.newArrayList();
                    }
                    return json.getData().items;
                });
    }

    /**
     * Seller Get GoodDetail SecKill List Next Page
     * @return Observable<List<SecKillEntity>>
     */
    public static Observable<List<SecKillEntity>> getSecKillManagerListNext() {
        // Sends the manager cursor read from the singleton when this method is called.
        return  RestRequest.<ResultItemsJsonEntity<List<SecKillEntity>>>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<ResultItemsJsonEntity<List<SecKillEntity>>>>() {}.getType())
                .resourceUrl(R.string.api_url_seckill_manager_list)
                .addBodyParam("pageSize",20)
                .addBodyParam("lastFlag", PageCacheLastFlag.getInitialize().secKillManagerLastFlagCache)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> {

                    // An empty or missing page returns an empty list without touching the cursor.
                    if(json.getData() != null && json.getData().items != null){
                        // Replaces the cursor even when the new lastFlag is null, and that null is
                        // then sent on the next call.
                        PageCacheLastFlag.getInitialize().secKillManagerLastFlagCache = json.getData().lastFlag;
                        for(SecKillEntity entity :json.getData().items){
                            entity.setCurrentTime(json.getTs());
                        }
                    }else{
                        return Lists.newArrayList();
                    }
                    return json.getData().items;
                });
    }

    /**
     * Updates a seckill from a caller-serialized body and emits true whenever a response is
     * decoded, whatever its data holds.
     */
    public static Observable<Boolean> update(String requestBody) {

        return  RestRequest.<Object>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<Object>>() {}.getType())
                .resourceUrl(R.string.api_url_seckill_update)
                .error(R.string.error_api_url_seckill_update, R.string.errorCH_api_url_seckill_update)
                .bodyParam(requestBody)
                .netWorkParserError()
                .map(json -> {
                    return true;
                });
    }

    /**
     * Buyer Get GoodDetail ProductSecKill
     * @return Observable<ProductSecKill>
     */
    public static Observable<ProductSecKill> productSecKill(long seckillId) {
        // Buyer-side lookup that sends its id under the body key "seckillId" instead of "id".
        return  RestRequest.<ProductSecKill>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<ProductSecKill>>() {}.getType())
                .resourceUrl(R.string.api_url_seckill_product)
                .addBodyParam("seckillId",seckillId)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> {
                    // Passes data through unchanged, so it can be null and no current time is
                    // stamped on it.
                    return json.getData();
                });
    }

}
