/*
 * Static helpers that wrap payment calls as RxJava observables. Each network method configures a
 * RestRequest POST to a URL resource and parses the reply as ResponseJson of the payload type,
 * using a Gson TypeToken. It then maps that envelope down to the payload, or to a Boolean for the
 * status query. The WeChat variants also copy an order id into extData before emitting. payAlipay
 * is different: it invokes the Alipay SDK's PayTask when subscribed and wraps the raw result
 * string in a PayResult. No fields are declared, so calls share no state.
 */
package com.quanofen.model.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;
import com.quanofen.model.BaseModel;
import com.quanofen.model.entity.json.SearchPaymentStatusJsonEntity;
import com.quanofen.model.entity.order.LehuiCreateOrderEntity;
import com.quanofen.model.entity.pay.AlipayPayEntity;
import com.quanofen.model.entity.pay.PayResult;
import com.quanofen.model.entity.pay.WeiXinPayEntity;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 支付相关Model
 */
public class PayModel extends BaseModel {

    /**
     * 获取支付宝支付参数乐惠订单
     * @param entity
     * @return
     */
    public static Observable<AlipayPayEntity> getAlipayLehui(LehuiCreateOrderEntity entity) {
        // The anonymous TypeToken subclass keeps the full generic type
        // ResponseJson<AlipayPayEntity>, so Gson can parse the nested payload. The body is the
        // entity's own prebuilt JSON string rather than one assembled from key-value pairs.
        return RestRequest.<AlipayPayEntity>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<AlipayPayEntity>>(){}.getType())
                .resourceUrl(R.string.api_url_pay_lehui_alipay)
                .error(R.string.error_api_url_pay_lehui_alipay, R.string.errorCH_api_url_pay_lehui_alipay)
                .bodyParam(entity.toJsonString())
                .netWorkParserError()
                .map(new Func1<ResponseJson<AlipayPayEntity>, AlipayPayEntity>() {
                    @Override
                    public AlipayPayEntity call(ResponseJson<AlipayPayEntity> alipayPayEntityResponseJson) {
                        // Only the payload is emitted, and the envelope is dropped. Subscribers
                        // never see the other ResponseJson fields.
                        return alipayPayEntityResponseJson.getData();
                    }
                });
    }


    /**
     * 获取支付宝支付参数
     * @param orderId
     * @return
     */
    public static Observable<AlipayPayEntity> getAlipayOrder(long orderId) {
        // The body is built from the single orderId pair via addBodyParam followed by
        // bodyParamBuilderJson. No error string resources are given here, unlike the Lehui
        // variant.
        return RestRequest.<AlipayPayEntity>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<AlipayPayEntity>>(){}.getType())
                .resourceUrl(R.string.api_url_pay_alipay)
                .addBodyParam("orderId", orderId)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(new Func1<ResponseJson<AlipayPayEntity>, AlipayPayEntity>() {
                    @Override
                    public AlipayPayEntity call(ResponseJson<AlipayPayEntity> alipayPayEntityResponseJson) {
                        return alipayPayEntityResponseJson.getData();
                    }
                });
    }

    /**
     * 获取微信支付参数乐惠订单
     * @param entity
     * @return
     */
    public static Observable<WeiXinPayEntity> getWeiXinPayLehui(LehuiCreateOrderEntity entity) {
        return RestRequest.<WeiXinPayEntity>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<WeiXinPayEntity>>(){}.getType())
                .resourceUrl(R.string.api_url_pay_lehui_weixin)
                .error(R.string.error_api_url_pay_lehui_weixin, R.string.errorCH_api_url_pay_lehui_weixin)
                .bodyParam(entity.toJsonString())
                .netWorkParserError()
                .map(new Func1<ResponseJson<WeiXinPayEntity>, WeiXinPayEntity>() {
                    @Override
                    public WeiXinPayEntity call(ResponseJson<WeiXinPayEntity> weiXinPayEntityResponseJson) {
                        WeiXinPayEntity data = weiXinPayEntityResponseJson.getData();
                        // The caller supplied an entity rather than an id, so the order id comes
                        // from the response itself. For example, orderId 1024 becomes extData
                        // "1024".
                        data.extData = data.orderId + "";
                        return data;
                    }
                });
    }

    /**
     * 获取微信支付请求参数
     * @param orderId
     * @return
     */
    public static Observable<WeiXinPayEntity> getWeiXinPayOder(final long orderId) {
        return RestRequest.<WeiXinPayEntity>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<WeiXinPayEntity>>(){}.getType())
                .resourceUrl(R.string.api_url_pay_payment_wechat)
                .error(R.string.error_api_url_pay_payment_wechat, R.string.errorCH_api_url_pay_payment_wechat)
                .addBodyParam("orderId", orderId)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(new Func1<ResponseJson<WeiXinPayEntity>, WeiXinPayEntity>() {
                    @Override
                    public WeiXinPayEntity call(ResponseJson<WeiXinPayEntity> weiXinPayEntityResponseJson) {
                        WeiXinPayEntity data = weiXinPayEntityResponseJson.getData();
                        // Here extData comes from the caller's orderId, not the response. Because
                        // the anonymous class reads it, the parameter is declared final.
                        data.extData = orderId + "";
                        return data;
                    }
                });
    }

    /**
     * 支付宝订单支付
     * @param orderInfo 支付宝签证参数
     * @param activity
     * @return
     */
    public static Observable<PayResult> payAlipay(final String orderInfo, final Activity activity) {
        // Nothing runs until subscription, and the payment call then runs on the subscribing
        // thread. The caller's scheduler choice therefore decides where the SDK's pay call
        // executes. It emits exactly one result string and then completes.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // PayTask is built from the captured Activity, so the Activity reference is held
                // until subscription happens.
                PayTask alipay = new PayTask(activity);
                // 调用支付接口
                String result = alipay.pay(orderInfo);
                //回调支付结果
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).map(new Func1<String, PayResult>() {
            @Override
            public PayResult call(String s) {
                // The raw SDK result string is handed unchanged to PayResult, which performs any
                // parsing.
                return new PayResult(s);
            }
        });
    }

    /**
     * 用户中心支付宝充值
     * @param payAccount
     * @return
     */
    public static Observable<AlipayPayEntity> payBalanceAlipay(long payAccount) {
        // This is the balance top-up request. The amount is sent under the key "payAcount" exactly
        // as written, so changing that string changes the request body.
        return RestRequest.<AlipayPayEntity>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<AlipayPayEntity>>(){}.getType())
                .resourceUrl(R.string.api_url_pay_balance_alipay)
                .addBodyParam("payAcount", payAccount)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(new Func1<ResponseJson<AlipayPayEntity>, AlipayPayEntity>() {
                    @Override
                    public AlipayPayEntity call(ResponseJson<AlipayPayEntity> alipayPayEntityResponseJson) {
                        return alipayPayEntityResponseJson.getData();
                    }
                });
    }

    /**
     * 微信充值网络请求
     * @param payAccount
     * @return
     */
    public static Observable<WeiXinPayEntity> payBalanceWeiXin(long payAccount) {
        // This mirrors payBalanceAlipay but for WeChat, and it also sets error string resources.
        return RestRequest.<WeiXinPayEntity>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<WeiXinPayEntity>>(){}.getType())
                .resourceUrl(R.string.api_url_pay_balance_wechat)
                .error(R.string.error_api_url_pay_balance_wechat, R.string.errorCH_api_url_pay_balance_wechat)
                .addBodyParam("payAcount", payAccount)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(new Func1<ResponseJson<WeiXinPayEntity>, WeiXinPayEntity>() {
                    @Override
                    public WeiXinPayEntity call(ResponseJson<WeiXinPayEntity> alipayPayEntityResponseJson) {
                        WeiXinPayEntity data = alipayPayEntityResponseJson.getData();
                        // A top-up has no order id from the caller, so extData is taken from the
                        // orderId in the response.
                        data.extData = data.orderId + "";
                        return data;
                    }
                });
    }

    /**
     * 获取订单支付状态
     * @param orderId
     * @return
     */
    public static Observable<Boolean> searchPayWalletStatus(long orderId) {
        // The reply type is SearchPaymentStatusJsonEntity, but it is reduced to a Boolean for
        // subscribers.
        return RestRequest.<SearchPaymentStatusJsonEntity>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<SearchPaymentStatusJsonEntity>>(){}.getType())
                .resourceUrl(R.string.api_url_order_pay_wallet_status)
                .error(R.string.error_api_url_order_pay_wallet_status, R.string.errorCH_api_url_order_pay_wallet_status)
                .addBodyParam("orderId", orderId)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(new Func1<ResponseJson<SearchPaymentStatusJsonEntity>, Boolean>() {
                    @Override
                    public Boolean call(ResponseJson<SearchPaymentStatusJsonEntity> jsonEntityResponseJson) {
                        // The result is true only when data is non-null and payStatus is true. A
                        // missing payload yields false, so it reads as unpaid rather than as an
                        // error.
                        if (jsonEntityResponseJson.getData() != null && jsonEntityResponseJson.getData().payStatus) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
    }
}
