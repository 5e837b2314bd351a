/*
 * Builds the red-packet and payment network calls as RxJava Observables: each method sets up a
 * RestRequest with a URL resource, a body and the ResponseJson type to parse into, then maps the
 * parsed response down to its data. The grab, detail and pay-status calls build their JSON body
 * from ids. The three pay calls forward a JSON string the caller built, unchanged. The history
 * methods share paging cursors kept in the PageCacheLastFlag singleton: historyDefault and
 * historySent clear them and load the newest page, while the page methods send the stored cursor
 * and then replace it with the lastFlag the response returns, so a first-page call should come
 * before page calls for the same list.
 */
package com.quanofen.model.pay;

import com.google.common.collect.Lists;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;
import com.quanofen.model.BaseModel;
import com.quanofen.model.cache.PageCacheLastFlag;
import com.quanofen.model.entity.CombineApiEntity;
import com.quanofen.model.entity.json.LuckMoneyPayAlipayJsonEntity;
import com.quanofen.model.entity.json.LuckMoneyPayWeiXinJsonEntity;
import com.quanofen.model.entity.json.ResultDataListJsonEntity;
import com.quanofen.model.entity.json.ResultStatusJsonEntity;
import com.quanofen.model.entity.wallet.LuckMoneyDetailEntity;
import com.quanofen.model.entity.wallet.LuckMoneyHeadEntity;
import com.quanofen.model.entity.wallet.WalletPayMoneyEntity;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

import unnamed.TypeCapture;

/**
 * Every method is static, so instances hold nothing; the only state shared between calls is the
 * two cursor fields on PageCacheLastFlag.
 */
public class MoneyModel extends BaseModel {
    /**
     * 抢红包,targetId<=0时不传
     */
    public static Observable<LuckMoneyDetailEntity> robLuckMoney(long id, long targetId) {
        // A targetId of zero or less is sent as null: robLuckMoney(7, 0) sends id 7 with a null
        // targetId, while robLuckMoney(7, 3) sends targetId 3. Unlike the pay and detail calls, no
        // error string pair is set here.
        return RestRequest.<LuckMoneyDetailEntity>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeCapture<ResponseJson<LuckMoneyDetailEntity>>(){}.getType())
                .resourceUrl(R.string.api_url_luckMoney_rob)
                .addBodyParam("id",id)
                .addBodyParam("targetId",(targetId<=0?null:targetId))
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> json.getData());
    }

    /**
     * 微信生成订单
     */
    public static Observable<LuckMoneyPayWeiXinJsonEntity> payMoneyWeiXin(String jsonStr) {
        // jsonStr becomes the whole request body as given, so the caller must supply the complete
        // order JSON; if the response has no data, the Observable emits null.
        return RestRequest.<LuckMoneyPayWeiXinJsonEntity>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeCapture<ResponseJson<LuckMoneyPayWeiXinJsonEntity>>(){}.getType())
                .resourceUrl(R.string.api_url_luck_money_weixin)
                .error(R.string.error_api_url_luck_money_weixin, R.string.errorCH_api_url_luck_money_weixin)
                .bodyParam(jsonStr)
                .netWorkParserError()
                .map(json -> json.getData());
    }

    /**
     * 支付宝生成订单
     */
    public static Observable<LuckMoneyPayAlipayJsonEntity> payMoneyAlipay(String jsonStr) {
        // Same flow as payMoneyWeiXin, with the Alipay order URL, its own error strings and an
        // Alipay result type.
        return RestRequest.<LuckMoneyPayAlipayJsonEntity>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeCapture<ResponseJson<LuckMoneyPayAlipayJsonEntity>>(){}.getType())
                .resourceUrl(R.string.api_url_luckMoney_create_alipay)
                .error(R.string.error_api_url_luckMoney_create_alipay, R.string.errorCH_api_url_luckMoney_create_alipay)
                .bodyParam(jsonStr)
                .netWorkParserError()
                .map(json -> json.getData());
    }

    /**
     * 钱包支付,直接支付
     */
    public static Observable<WalletPayMoneyEntity> payMoneyWallet(String jsonStr) {
        // Same raw-body flow as the other two pay calls, for the wallet URL, and emits a
        // WalletPayMoneyEntity.
        return RestRequest.<WalletPayMoneyEntity>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeCapture<ResponseJson<WalletPayMoneyEntity>>(){}.getType())
                .resourceUrl(R.string.api_url_luck_money_wallet)
                .error(R.string.error_api_url_luck_money_wallet, R.string.errorCH_api_url_luck_money_wallet)
                .bodyParam(jsonStr)
                .netWorkParserError()
                .map(json -> json.getData());
    }

    /**
     * 红包明细
     */
    public static Observable<LuckMoneyDetailEntity> detail(long id,long targetId) {
        // Uses the same targetId rule as robLuckMoney: any value of zero or less goes out as null,
        // but the request goes to the details URL with its own error strings.
        return RestRequest.<LuckMoneyDetailEntity>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeCapture<ResponseJson<LuckMoneyDetailEntity>>(){}.getType())
                .resourceUrl(R.string.api_url_luckMoney_details)
                .error(R.string.error_api_url_luckMoney_details, R.string.errorCH_api_url_luckMoney_details)
                .addBodyParam("id",id)
                .addBodyParam("targetId",(targetId<=0?null:targetId))
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> json.getData());
    }

    /**
     * 支付状态,取不到时为-1
     */
    public static Observable<Integer> getPayStatus(long id) {
        // Emits -1 when the response has no data or its status is null. A data object with status
        // 2 emits 2, and a missing data object emits -1, so subscribers never receive null from
        // this call.
        return RestRequest.<ResultStatusJsonEntity<Integer>>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeCapture<ResponseJson<ResultStatusJsonEntity<Integer>>>(){}.getType())
                .resourceUrl(R.string.api_url_luck_get_status)
                .error(R.string.error_api_url_luck_get_status, R.string.errorCH_api_url_luck_get_status)
                .addBodyParam("id",id)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> (json.getData() != null && json.getData().status != null ? json.getData().status : -1));
    }

    /**
     * 红包History,直接取最新数据
     */
    public static Observable<List<LuckMoneyDetailEntity>> historyDefault(int year
            ,Action1<LuckMoneyHeadEntity> headAction) {
        //直接取最新页时,重置
        PageCacheLastFlag.getInitialize().luckMoneyReceivedLastFlag = null;
        // The sent cursor is cleared here as well, although this call loads only received records.
        // A historySentPage call right after this one therefore sends a null lastFlag.
        PageCacheLastFlag.getInitialize().luckMoneySentLastFlag = null;
        // Both sub-requests are sent in one combined request, and the response map is keyed by the
        // same getString URL values passed to add, which is how the two lookups below find their
        // parts.
        return combineApi(CombineApiEntity.build()
                .add(getString(R.string.api_url_luck_money_outline),CombineApiEntity.Entity.build().add("year",year).toJsonString())
                .add(getString(R.string.api_url_luck_money_his),CombineApiEntity.Entity.build().add("type","TAKE").add("year",year).toJsonString())
                .toJsonString())
                //得到头信息
                .doOnNext(map -> {
                    try {
                        // Reads the outline part of the combined response as the head entity,
                        // using the outline URL string as the map key.
                        ResponseJson<LuckMoneyHeadEntity> json = CombineApiEntity.toEntity(map.get(getString(R.string.api_url_luck_money_outline)), new TypeCapture<ResponseJson<LuckMoneyHeadEntity>>() {
                        }.getType());
                        // A null parse result or null data falls back to an empty
                        // LuckMoneyHeadEntity.build(), so headAction gets a head object rather
                        // than null; it is called synchronously inside doOnNext, before the list
                        // is mapped.
                        Observable.just((json != null && json.getData() != null? json.getData() : LuckMoneyHeadEntity.build()))
                                .subscribe(headAction);
                    }catch (Exception e) {
                        // A parse failure also hands headAction an empty head instead of passing
                        // the error down the stream, so the history list still arrives.
                        Observable.just(LuckMoneyHeadEntity.build()).subscribe(headAction);
                    }
                })
                .map(map -> {
                    ResponseJson<ResultDataListJsonEntity<List<LuckMoneyDetailEntity>>> json;
                    try{
                        // Looks up the TAKE history part by the history URL string, the same key
                        // used when the combined request was built.
                        json = CombineApiEntity.toEntity(map.get(getString(R.string.api_url_luck_money_his)) , new TypeCapture<ResponseJson<ResultDataListJsonEntity<List<LuckMoneyDetailEntity>>>>(){}.getType());
                        if (json == null) {
                            // A null parse result is replaced with an empty ResponseJson, whose
                            // getData() the next map step checks for null.
                            json = new ResponseJson<>();
                        }
                    }catch (Exception e) {
                        // A failed parse is handled the same way as a null result, so the stream
                        // does not fail and the next step yields an empty list.
                        json = new ResponseJson<>();
                    }
                    return json;
                })
                .map(json -> {
                    List<LuckMoneyDetailEntity> list;
                    if (json.getData() != null && json.getData().data != null) {
                        // Only the received cursor is updated. The sent cursor stays null from the
                        // reset above until historySent or historySentPage stores one.
                        PageCacheLastFlag.getInitialize().luckMoneyReceivedLastFlag = json.getData().lastFlag;
                        list = json.getData().data;
                    }else {
                        list = Lists.newArrayList();
                    }
                    return list;
                });
    }

    /**
     * 获取历史红包记录（发的）,直接取最新页
     */
    public static Observable<List<LuckMoneyDetailEntity>> historySent(int year) {
        // Only the sent-list cursor is cleared here; the received-list cursor from historyDefault
        // or historyReceivedPage stays as it was.
        PageCacheLastFlag.getInitialize().luckMoneySentLastFlag = null;
        // Goes straight to the history URL with type SENT rather than through the combined
        // request, and loads no head information.
        return RestRequest.<ResultDataListJsonEntity<List<LuckMoneyDetailEntity>>>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeCapture<ResponseJson<ResultDataListJsonEntity<List<LuckMoneyDetailEntity>>>>(){}.getType())
                .resourceUrl(R.string.api_url_luck_money_his)
                .bodyParam(CombineApiEntity.Entity.build().add("type","SENT").add("year",year).toJsonString())
                .netWorkParserError()
                .map(json -> {
                    List<LuckMoneyDetailEntity> list;
                    if (json.getData() != null && json.getData().data != null) {
                        // When data or its list is null, the sent cursor keeps its reset null
                        // value and an empty list is emitted.
                        PageCacheLastFlag.getInitialize().luckMoneySentLastFlag = json.getData().lastFlag;
                        list = json.getData().data;
                    }else {
                        list = Lists.newArrayList();
                    }
                    return list;
                });
    }

    /**
     * 分页获取-收到
     */
    public static Observable<List<LuckMoneyDetailEntity>> historyReceivedPage(int year) {
        // Reads luckMoneyReceivedLastFlag when the request is built, that is when this method is called,
        // not when the Observable is subscribed; calling it twice before the first result arrives
        // sends the same lastFlag twice.
        return RestRequest.<ResultDataListJsonEntity<List<LuckMoneyDetailEntity>>>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeCapture<ResponseJson<ResultDataListJsonEntity<List<LuckMoneyDetailEntity>>>>(){}.getType())
                .resourceUrl(R.string.api_url_luck_money_his)
                .bodyParam(CombineApiEntity.Entity.build()
                        .add("type","TAKE")
                        .add("year",year)
                        .add("lastFlag",PageCacheLastFlag.getInitialize().luckMoneyReceivedLastFlag)
                        .toJsonString())
                .netWorkParserError()
                .map(json -> {
                    List<LuckMoneyDetailEntity> list;
                    if (json.getData() != null && json.getData().data != null) {
                        // When the response has no data or no list, the cursor is left unchanged
                        // and an empty list is emitted, so the next call sends the same lastFlag
                        // again.
                        PageCacheLastFlag.getInitialize().luckMoneyReceivedLastFlag = json.getData().lastFlag;
                        list = json.getData().data;
                    }else {
                        list = Lists.newArrayList();
                    }
                    return list;
                });
    }

    /**
     * 分页获取-发的
     */
    public static Observable<List<LuckMoneyDetailEntity>> historySentPage(int year) {
        // Same cursor rule as historyReceivedPage, using luckMoneySentLastFlag and type SENT.
        return RestRequest.<ResultDataListJsonEntity<List<LuckMoneyDetailEntity>>>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeCapture<ResponseJson<ResultDataListJsonEntity<List<LuckMoneyDetailEntity>>>>(){}.getType())
                .resourceUrl(R.string.api_url_luck_money_his)
                .bodyParam(CombineApiEntity.Entity.build()
                        .add("type","SENT")
                        .add("year",year)
                        .add("lastFlag",PageCacheLastFlag.getInitialize().luckMoneySentLastFlag)
                        .toJsonString())
                .netWorkParserError()
                .map(json -> {
                    List<LuckMoneyDetailEntity> list;
                    if (json.getData() != null && json.getData().data != null) {
                        // On a non-empty response the next call continues from the new lastFlag;
                        // on an empty one the stored cursor is kept for a retry.
                        PageCacheLastFlag.getInitialize().luckMoneySentLastFlag = json.getData().lastFlag;
                        list = json.getData().data;
                    }else {
                        list = Lists.newArrayList();
                    }
                    return list;
                });
    }
}
