/*
 * Shop-side requests: shop detail, settings, promotions, service settings, product catalogs,
 * vouchers, payout account binding and lehui settings. Each call posts a JSON body through
 * BaseModel.post. Getters pass a TypeHolder response type with an empty entity or list of that
 * type. Savers send a JSON string or the entity's toJsonString and return post's
 * Observable<Boolean>. Calls that take no id send an empty body.
 */
package com.quanofen.model.shop;

import com.google.common.collect.Lists;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.main.R;
import com.quanofen.model.BaseModel;
import com.quanofen.model.entity.CombineApiEntity;
import com.quanofen.model.entity.shop.LeihuiEntity;
import com.quanofen.model.entity.shop.ShopCatalogEntity;
import com.quanofen.model.entity.shop.ShopDetailEntity;
import com.quanofen.model.entity.shop.ShopPromotionEntity;
import com.quanofen.model.entity.shop.ShopServiceSettingsEntity;
import com.quanofen.model.entity.shop.ShopSettingEntity;
import com.quanofen.model.entity.shop.ShopVoucherEntity;
import com.quanofen.model.entity.user.BindPaymentEntity;

import java.util.List;

import rx.Observable;

import unnamed.TypeHolder;

/**
 * 店铺相关
 */
public class ShopModel extends BaseModel {

    /**
     * 店铺详情
     */
    public static Observable<ShopDetailEntity> getShop(long id) {
        // Any shop, selected by id and sent as shopId.
        return post(R.string.api_url_shop_getdetailinfo, new TypeHolder<ResponseJson<ShopDetailEntity>>() {
        }.getType(), CombineApiEntity.Entity.build().add("shopId", id).toJsonString(), new ShopDetailEntity());
    }

    /**
     * 我的店铺
     */
    public static Observable<ShopDetailEntity> getMyShop() {
        // Takes no id and posts an empty body.
        return post(R.string.api_url_shop_getmyshop, new TypeHolder<ResponseJson<ShopDetailEntity>>() {
        }.getType(), "", new ShopDetailEntity());
    }

    public static Observable<Boolean> saveMyShop(String json) {
        // JSON built by the caller is sent unchanged.
        return post(R.string.api_url_shop_updatemyshop, json);
    }

    /**
     * 店铺设置
     */
    public static Observable<ShopSettingEntity> getShopSetting() {
        // Empty body; the response is parsed as a ShopSettingEntity.
        return post(R.string.api_url_shop_getshopsetting, new TypeHolder<ResponseJson<ShopSettingEntity>>() {
        }.getType(), "", new ShopSettingEntity());
    }

    /**
     * 店铺营销活动
     */
    public static Observable<ShopPromotionEntity> getPromotion() {
        // Empty body; the response is parsed as a ShopPromotionEntity.
        return post(R.string.api_url_shop_getpromotion, new TypeHolder<ResponseJson<ShopPromotionEntity>>() {
        }.getType(), "", new ShopPromotionEntity());
    }

    public static Observable<Boolean> savePromotion(ShopPromotionEntity entity) {
        // Serializes the whole entity with toJsonString, so a null entity fails here before any
        // request is made.
        return post(R.string.api_url_shop_savepromotion, entity.toJsonString());
    }

    /**
     * 服务设置
     */
    public static Observable<ShopServiceSettingsEntity> getShopServiceSettings() {
        // Empty body; the response is parsed as a ShopServiceSettingsEntity.
        return post(R.string.api_url_shop_getservicesettings, new TypeHolder<ResponseJson<ShopServiceSettingsEntity>>() {
        }.getType(), "", new ShopServiceSettingsEntity());
    }

    public static Observable<Boolean> saveShopServiceSettings(ShopServiceSettingsEntity entity) {
        // Sends the whole entity through toJsonString; a null entity fails before any request.
        return post(R.string.api_url_shop_saveservicesettings, entity.toJsonString());
    }

    /**
     * 商品分类
     */
    public static Observable<List<ShopCatalogEntity>> getCatalogList() {
        // The empty list goes to post together with the list response type.
        return post(R.string.api_url_shop_catalog_list, new TypeHolder<ResponseJson<List<ShopCatalogEntity>>>() {
        }.getType(), "", Lists.<ShopCatalogEntity>newArrayList());
    }

    public static Observable<ShopCatalogEntity> addCatalog(String name) {
        // Sends the new catalog's name and emits the ShopCatalogEntity parsed from the response.
        return post(R.string.api_url_shop_catalog_add, new TypeHolder<ResponseJson<ShopCatalogEntity>>() {
        }.getType(), CombineApiEntity.Entity.build().add("name", name).toJsonString(), new ShopCatalogEntity());
    }

    public static Observable<Boolean> updateCatalog(Long catalogId, String name) {
        // Renames the catalog with the given catalogId.
        return post(R.string.api_url_shop_catalog_update, CombineApiEntity.Entity.build().add("catalogId", catalogId).add("name", name).toJsonString());
    }

    public static Observable<Boolean> deleteCatalog(Long catalogId) {
        // Only catalogId is sent.
        return post(R.string.api_url_shop_catalog_delete, CombineApiEntity.Entity.build().add("catalogId", catalogId).toJsonString());
    }

    /**
     * 店铺可用的代金券
     */
    public static Observable<List<ShopVoucherEntity>> getVouchers() {
        // Same request shape as getHisVouchers, but sent to the current vouchers endpoint.
        return post(R.string.api_url_shop_vouchers, new TypeHolder<ResponseJson<List<ShopVoucherEntity>>>() {
        }.getType(), "", Lists.<ShopVoucherEntity>newArrayList());
    }

    /**
     * 店铺历史代金券
     */
    public static Observable<List<ShopVoucherEntity>> getHisVouchers() {
        // Same request shape as getVouchers, but sent to the history endpoint.
        return post(R.string.api_url_shop_his_vouchers, new TypeHolder<ResponseJson<List<ShopVoucherEntity>>>() {
        }.getType(), "", Lists.<ShopVoucherEntity>newArrayList());
    }

    /**
     * 收款账号绑定情况
     */
    public static Observable<BindPaymentEntity> getBindPayment() {
        // Empty body; the response is parsed as a BindPaymentEntity.
        return post(R.string.api_url_user_getbindpayment, new TypeHolder<ResponseJson<BindPaymentEntity>>() {
        }.getType(), "", new BindPaymentEntity());
    }

    public static Observable<Boolean> bindAlipayAccount(String alipayAccount, String alipayName) {
        // Sends bindType 2 with alipayAccount and alipayName. bindWeixinAccount uses the same
        // endpoint with bindType 1.
        return post(R.string.api_url_user_bindpayment, CombineApiEntity.Entity.build()
                .add("bindType", 2)
                .add("alipayAccount", alipayAccount)
                .add("alipayName", alipayName)
                .toJsonString());
    }

    public static Observable<Boolean> bindWeixinAccount(String openid, String nickname, String unionid) {
        // Sends bindType 1 with the WeChat openid, nickname and unionid under wechat-prefixed
        // keys.
        return post(R.string.api_url_user_bindpayment, CombineApiEntity.Entity.build()
                .add("bindType", 1)
                .add("wechatOpenid", openid)
                .add("wechatNickname", nickname)
                .add("wechatUnionid", unionid)
                .toJsonString());
    }

    /**
     * 乐惠设置
     */
    public static Observable<LeihuiEntity> getLehui() {
        // Empty body; the response is parsed as a LeihuiEntity, with an empty one passed to post.
        return post(R.string.api_url_shop_getlehui, new TypeHolder<ResponseJson<LeihuiEntity>>() {
        }.getType(), "", new LeihuiEntity());
    }

    public static Observable<Boolean> saveLehui(LeihuiEntity entity) {
        // Sends the whole entity through toJsonString; a null entity fails before any request.
        return post(R.string.api_url_shop_savelehui, entity.toJsonString());
    }
}
