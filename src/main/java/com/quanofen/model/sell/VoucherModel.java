/*
 * Builds voucher-related POST requests through the RestRequest builder and returns RxJava
 * Observables that map each response's data into app entities. When the data is null, each mapping
 * substitutes a default value (0L, an empty list or a new entity) instead. Two paginated flows
 * keep their cursor in the PageCacheLastFlag singleton: getAllVouchers and getCouponCenter clear
 * it and then store the lastFlag from the response, and their Next variants send that stored
 * value. A first-page call must therefore come before its Next call, and two lists paging at once
 * would share and overwrite the same field.
 */
package com.quanofen.model.sell;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;
import com.quanofen.model.BaseModel;
import com.quanofen.model.cache.LocationCache;
import com.quanofen.model.cache.PageCacheLastFlag;
import com.quanofen.model.entity.json.CreateVoucherTypeJsonEntity;
import com.quanofen.model.entity.json.VoucherTypeListJsonEntity;
import com.quanofen.model.entity.voucher.ShopVoucherTypeEntity;
import com.quanofen.model.entity.voucher.TakeVoucherTypeEntity;
import com.quanofen.model.entity.voucher.VoucherCenterEntity;

import java.util.List;

import rx.Observable;

import unnamed.TypeReference;

/**
 * 代金券相关
 */
public class VoucherModel extends BaseModel {

    /**
     * 创建群聊代金券
     */
    public static Observable<Long> createGroupChatVoucher(ShopVoucherTypeEntity entity) {
        // Group, shop and user-chat creation all post to the same create endpoint with the same
        // error strings and differ only in which serializer of the entity builds the body. When
        // the response carries no data the Observable emits 0L, so callers should treat 0 as
        // meaning no voucher type id came back.
        return RestRequest.Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeReference<ResponseJson<CreateVoucherTypeJsonEntity>>(){}.getType())
                .resourceUrl(R.string.api_url_voucher_create)
                .error(R.string.error_api_url_voucher_create, R.string.errorCH_api_url_voucher_create)
                .bodyParam(entity.toUserGroupCreateJson())
                .netWorkParserError()
                .map(json -> json.getData() == null ? 0L : ((CreateVoucherTypeJsonEntity)json.getData()).voucherTypeId);
    }

    /**
     * 创建店铺代金券
     */
    public static Observable<Long> createShopVoucher(ShopVoucherTypeEntity entity) {
        // Same request as createGroupChatVoucher except that the body comes from toShopCreateJson.
        return RestRequest.Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeReference<ResponseJson<CreateVoucherTypeJsonEntity>>(){}.getType())
                .resourceUrl(R.string.api_url_voucher_create)
                .error(R.string.error_api_url_voucher_create, R.string.errorCH_api_url_voucher_create)
                .bodyParam(entity.toShopCreateJson())
                .netWorkParserError()
                .map(json -> json.getData() == null ? 0L : ((CreateVoucherTypeJsonEntity)json.getData()).voucherTypeId);
    }

    /**
     * 创建代金券
     */
    public static Observable<Long> createUserChatVoucher(ShopVoucherTypeEntity entity) {
        // Same request as the other create methods except that the body comes from
        // toUserChatCreateJson.
        return RestRequest.Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeReference<ResponseJson<CreateVoucherTypeJsonEntity>>(){}.getType())
                .resourceUrl(R.string.api_url_voucher_create)
                .error(R.string.error_api_url_voucher_create, R.string.errorCH_api_url_voucher_create)
                .bodyParam(entity.toUserChatCreateJson())
                .netWorkParserError()
                .map(json -> json.getData() == null ? 0L : ((CreateVoucherTypeJsonEntity)json.getData()).voucherTypeId);
    }

    /**
     * 获取所有代金券列表
     */
    public static Observable<List<ShopVoucherTypeEntity>> getAllVouchers() {
        // Clearing runs when the method is called, not when the Observable is subscribed, so a
        // following getAllVouchersNext sends a null cursor until this response's map has stored a
        // new one.
        PageCacheLastFlag.getInitialize().voucherListLastFlagCache = null;
        return RestRequest.Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeReference<ResponseJson<VoucherTypeListJsonEntity>>(){}.getType())
                .resourceUrl(R.string.api_url_voucher_all)
                .addBodyParam("pageSize", 20)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> {
                    // If data is null the cursor is left as cleared above (null), so the next-page
                    // call restarts with no cursor.
                    if(json.getData() != null)
                        PageCacheLastFlag.getInitialize().voucherListLastFlagCache = ((VoucherTypeListJsonEntity)json.getData()).lastFlag;
                    // Never emits null: it returns the server's items, or a fresh empty list when
                    // either the data or its items are missing.
                    return (json.getData() != null && ((VoucherTypeListJsonEntity)json.getData()).items != null) ? ((VoucherTypeListJsonEntity)json.getData()).items : Lists.<ShopVoucherTypeEntity>newArrayList();
                });
    }

    /**
     * 获取所有代金券列表
     */
    public static Observable<List<ShopVoucherTypeEntity>> getAllVouchersNext() {
        // Sends the cursor saved by the previous page, so it relies on getAllVouchers or an
        // earlier call of this method having stored one.
        return RestRequest.Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeReference<ResponseJson<VoucherTypeListJsonEntity>>(){}.getType())
                .resourceUrl(R.string.api_url_voucher_all)
                .addBodyParam("pageSize", 20)
                .addBodyParam("lastFlag", PageCacheLastFlag.getInitialize().voucherListLastFlagCache)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> {
                    // A response without data leaves the old cursor in place, so calling again
                    // would request the same page.
                    if(json.getData() != null)
                        PageCacheLastFlag.getInitialize().voucherListLastFlagCache = ((VoucherTypeListJsonEntity)json.getData()).lastFlag;
                    return (json.getData() != null && ((VoucherTypeListJsonEntity)json.getData()).items != null) ? ((VoucherTypeListJsonEntity)json.getData()).items : Lists.<ShopVoucherTypeEntity>newArrayList();
                });
    }

    /**
     * 优惠券中心 列表
     * 数量:20
     */
    public static Observable<VoucherCenterEntity> getCouponCenter(String orderBy,long priceFilter,int business,int distance) {
        PageCacheLastFlag.getInitialize().couponCenterLastFlagCache = null;

        // The builder is kept in a typed local so that optional parameters can be added
        // conditionally below. As in every method here, all parameters are added before
        // bodyParamBuilderJson is called.
        RestRequest<VoucherCenterEntity> Builder = RestRequest.<VoucherCenterEntity>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeReference<ResponseJson<VoucherCenterEntity>>() {
                }.getType())
                .resourceUrl(R.string.api_url_voucher_center);

        if (!TextUtils.isEmpty(orderBy)){
            Builder.addBodyParam("orderBy", orderBy);
        }
        // Only values in [0, Integer.MAX_VALUE) are sent. For example, 500 is sent, while -1 or
        // Integer.MAX_VALUE leaves the filter out, so callers can pass either one for no price
        // filter.
        if(priceFilter >=0 && priceFilter < Integer.MAX_VALUE){
            Builder.addBodyParam("priceFilter", priceFilter);
        }
        // Zero or negative values leave business out of the body.
        if(business>0){
            Builder .addBodyParam("business", business);
        }
        // Unlike the other filters, distance is always sent, even when it is 0 or negative.
        Builder.addBodyParam("distance", distance);

        Location location = LocationCache.getInstance().getUserLatLon();
        // With no cached location, lat, lon and cityId are all omitted together. cityId is looked
        // up from the cached location's city name.
        if(location!=null) {
            Builder.addBodyParam("lat", location.getLatitude());
            Builder.addBodyParam("lon", location.getLongitude());
            Builder.addBodyParam("cityId", GCCoreManager.getInstance().getSynCityId(location.getCityName()));
        }
        // The page size of 20 is the same one the voucher list methods use.
        Builder.addBodyParam("pageSize", 20);

        return Builder.bodyParamBuilderJson().netWorkParserError()
                .map(json -> {
                    // A null payload yields an empty entity and skips the cursor update. After the
                    // clearing at the start of this method, the cursor therefore stays null.
                    if (json.getData() == null) return new VoucherCenterEntity();
                    PageCacheLastFlag.getInitialize().couponCenterLastFlagCache = json.getData().lastFlag;
                    return json.getData();
                });
    }

    /**
     * 优惠券中心 列表next
     */
    public static Observable<VoucherCenterEntity> getCouponCenterNext(String orderBy,long priceFilter,int business,int distance) {
        // Builds exactly the same parameters as getCouponCenter from the same arguments, adding
        // only the stored cursor, so callers should pass the filters they used for the first page.
        RestRequest<VoucherCenterEntity> Builder =  RestRequest.<VoucherCenterEntity>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeReference<ResponseJson<VoucherCenterEntity>>() {
                }.getType())
                .resourceUrl(R.string.api_url_voucher_center);

        if (!TextUtils.isEmpty(orderBy)){
            Builder.addBodyParam("orderBy", orderBy);
        }
        if(priceFilter >=0 && priceFilter < Integer.MAX_VALUE){
            Builder.addBodyParam("priceFilter", priceFilter);
        }
        if(business>0){
            Builder .addBodyParam("business", business);
        }
        Builder.addBodyParam("distance", distance);

        Location location = LocationCache.getInstance().getUserLatLon();
        if(location!=null) {
            Builder.addBodyParam("lat", location.getLatitude());
            Builder.addBodyParam("lon", location.getLongitude());
            Builder.addBodyParam("cityId", GCCoreManager.getInstance().getSynCityId(location.getCityName()));
        }
        Builder.addBodyParam("pageSize", 20);

        // This is the cursor that getCouponCenter or the previous call of this method stored from
        // its response.
        Builder.addBodyParam("lastFlag", PageCacheLastFlag.getInitialize().couponCenterLastFlagCache);

        return Builder.bodyParamBuilderJson().netWorkParserError()
                .map(json -> {
                    // A response without data returns an empty entity and keeps the old cursor, so
                    // a repeated call resends it.
                    if (json.getData() == null) return new VoucherCenterEntity();
                    PageCacheLastFlag.getInitialize().couponCenterLastFlagCache = json.getData().lastFlag;
                    return json.getData();
                });
    }

    /**
     * 获取所有IM中的代金券列表
     */
    public static Observable<List<ShopVoucherTypeEntity>> getImVouchers() {
        // Fetches one page of 20 and never reads or writes a cursor, so there is no next-page
        // counterpart.
        return RestRequest.Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeReference<ResponseJson<VoucherTypeListJsonEntity>>(){}.getType())
                .resourceUrl(R.string.api_url_voucher_im)
                .addBodyParam("pageSize", 20)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> (json.getData() != null && ((VoucherTypeListJsonEntity)json.getData()).items != null) ? ((VoucherTypeListJsonEntity)json.getData()).items : Lists.<ShopVoucherTypeEntity>newArrayList());
    }

    /**
     * 开关代金券
     * @param id 代金券ID
     */
    public static Observable<Boolean> openSetting(long id,boolean isOpen) {
        // The response body is ignored. Whenever a response reaches the map step, the Observable
        // emits true no matter which state was requested.
        return RestRequest.Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeReference<ResponseJson<Object>>(){}.getType())
                .resourceUrl(R.string.api_url_sell_update_state)
                .addBodyParam("open", isOpen)
                .addBodyParam("voucherTypeId", id)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> true);
    }
    /**
     * 领取代金券
     * @param id 代金券ID
     */
    public static Observable<TakeVoucherTypeEntity> takeVouchers(long id) {
        // Null data becomes an empty TakeVoucherTypeEntity, so subscribers get an object rather
        // than null and must inspect its fields to tell whether anything was returned.
        return RestRequest.Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeReference<ResponseJson<TakeVoucherTypeEntity>>(){}.getType())
                .resourceUrl(R.string.api_url_voucher_take)
                .addBodyParam("voucherTypeId", id)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> (json.getData() == null) ? new TakeVoucherTypeEntity() : (TakeVoucherTypeEntity) json.getData());
    }

    /**
     * 获取某一个代金券的详情
     */
    public static Observable<ShopVoucherTypeEntity> getDetailVouchers(long voucherTypeId) {
        // As in takeVouchers, a missing payload is replaced by a new ShopVoucherTypeEntity instead
        // of null.
        return RestRequest.Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeReference<ResponseJson<ShopVoucherTypeEntity>>(){}.getType())
                .resourceUrl(R.string.api_url_voucher_detail)
                .addBodyParam("voucherTypeId", voucherTypeId)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> (json.getData() == null) ? new ShopVoucherTypeEntity() : (ShopVoucherTypeEntity) json.getData());
    }
}
