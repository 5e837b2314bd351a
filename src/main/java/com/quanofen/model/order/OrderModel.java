/*
 * Wraps the app's order-related server calls as static methods that each build a RestRequest
 * through the same builder chain, post to an endpoint named by a string resource, and map the
 * deserialized ResponseJson to the value the caller wants. Parameters are sent in one of two ways.
 * Single values go in through addBodyParam followed by bodyParamBuilderJson, and whole entities
 * are serialized by their own toJsonString and passed to bodyParam. Results become a Boolean true
 * for plain actions, an id or code, a single entity, or a list that falls back to empty when the
 * data field is null. The paged order lists store their next page number in shared fields of the
 * PageCacheLastFlag instance, so each first-page method must run before its matching Next method.
 */
package com.quanofen.model.order;

import com.google.common.collect.Lists;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;
import com.quanofen.model.BaseModel;
import com.quanofen.model.cache.PageCacheLastFlag;
import com.quanofen.model.entity.json.ResultCodeJsonEntity;
import com.quanofen.model.entity.json.ResultOrderIdJsonEntity;
import com.quanofen.model.entity.order.ActivityCreateOrderEntity;
import com.quanofen.model.entity.order.ActivityOrderVoucherEntity;
import com.quanofen.model.entity.order.AppealOrderEntity;
import com.quanofen.model.entity.order.LehuiCreateOrderEntity;
import com.quanofen.model.entity.order.LehuiOrderVoucherEntity;
import com.quanofen.model.entity.order.OrderDetailEntity;
import com.quanofen.model.entity.order.OrderListItemEntity;
import com.quanofen.model.entity.order.OrderPayEntity;
import com.quanofen.model.entity.order.OrderVoucherEntity;
import com.quanofen.model.entity.order.OrdersListEntity;
import com.quanofen.model.entity.order.PlaceLehuiOrderEntity;
import com.quanofen.model.entity.order.ProductCreateOrderEntity;
import com.quanofen.model.entity.order.ProductOrderVoucherEntity;
import com.quanofen.model.entity.order.RefundEntity;
import com.quanofen.model.entity.order.RefundOrderEntity;
import com.quanofen.model.entity.order.ShoppingCartEntity;

import java.util.List;
import java.util.Set;

import rx.Observable;

import unnamed.JsonType;

/**
 * Has no fields of its own and every method is static, so the only mutable state these calls touch
 * is the page counters held by PageCacheLastFlag.
 */
public class OrderModel extends BaseModel {

    /**
     * Carries no state; the constructor only runs the BaseModel constructor, and none of the
     * static calls need an instance.
     */
    public OrderModel() {
        super();
    }

    /**
     * 校验我买到的服务或商品订单是否可以申请退单
     *
     * @param orderId 订单id
     * @return
     */
    public static Observable<RefundOrderEntity> getBuyRefundOrder(long orderId) {
        // Sends orderId as a one-field JSON body and emits the data cast to RefundOrderEntity. The
        // anonymous JsonType subclass keeps the full generic argument available at runtime for the
        // deserializer. The cast has no null fallback, so a missing data field is emitted as null.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<RefundOrderEntity>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_prepareRefund)
                .error(R.string.error_api_url_order_prepareRefund,
                        R.string.errorCH_api_url_order_prepareRefund)
                .addBodyParam("orderId", orderId)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> (RefundOrderEntity) json.getData());
    }

    /**
     * 买家点击申请退单
     *
     * @param orderId      订单id
     * @param refundAmount 退款金额
     * @param reason       退单原因
     * @return
     */
    public static Observable<Boolean> buyRefundOrder(long orderId, Long refundAmount, String reason) {
        // refundAmount is a boxed Long, so a caller may pass null here, while orderId is
        // primitive. The payload is read as Object and discarded. Every value that reaches map
        // becomes true, so callers learn of failure only through the Observable's error path,
        // never through false.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<Object>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_createRefund)
                .error(R.string.error_api_url_order_createRefund,
                        R.string.errorCH_api_url_order_createRefund)
                .addBodyParam("orderId", orderId)
                .addBodyParam("refundAmount", refundAmount)
                .addBodyParam("reason", reason)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> true);
    }

    /**
     * 买家提出申诉
     *
     * @return
     */
    public static Observable<Boolean> appeal(AppealOrderEntity entity) {
        // The whole AppealOrderEntity is serialized by its toJsonString and sent as the raw body,
        // so no bodyParamBuilderJson step is used. A null entity throws NullPointerException while
        // the request is being built, before any Observable exists.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<Object>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_createAppeal)
                .error(R.string.error_api_url_order_createAppeal,
                        R.string.errorCH_api_url_order_createAppeal)
                .bodyParam(entity.toJsonString())
                .netWorkParserError()
                .map(json -> true);

    }

    /**
     * 我买到的服务/商品 已完成订单
     *
     * @return
     */
    public static Observable<Boolean> buyCompleteOrder(long orderId) {
        // Follows the id-only action shape: one orderId field, the payload ignored, and true
        // emitted for any response that reaches map.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<Object>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_buy_complete_order)
                .error(R.string.error_api_url_order_buy_complete_order,
                        R.string.errorCH_api_url_order_buy_complete_order)
                .addBodyParam("orderId", orderId)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> true);
    }

    /**
     * 我买到的服务/商品 待成交到已完成的订单
     * 取消订单
     *
     * @return
     */
    public static Observable<Boolean> buyCancelOrder(long orderId) {
        // Same request shape as buyCompleteOrder but with its own endpoint and error resource
        // pair. A cancel that the server refuses can surface only as an error, never as false.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<Object>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_buy_cancel_order)
                .error(R.string.error_api_url_order_buy_cancel_order,
                        R.string.errorCH_api_url_order_buy_cancel_order)
                .addBodyParam("orderId", orderId)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> true);
    }

    /**
     * 商家接受买家的退单申请
     *
     * @param orderId 订单Id
     * @return
     */
    public static Observable<Boolean> sellAcceptRefundOrder(long orderId) {
        // Seller-side counterpart of the refund flow. Only orderId is sent, and a successful
        // response maps to true regardless of its data.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<Object>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_sell_acceptRefund)
                .error(R.string.error_api_url_order_sell_acceptRefund,
                        R.string.errorCH_api_url_order_sell_acceptRefund)
                .addBodyParam("orderId", orderId)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> true);
    }

    /**
     * 商家拒绝买家的退单申请
     *
     * @param orderId 订单id
     * @param reason  退单时商家输入的信息
     * @return
     */
    public static Observable<Boolean> sellRejectRefundOrder(long orderId, String reason) {
        // reason travels as a second JSON field next to orderId. Both go into the same body built
        // by bodyParamBuilderJson.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<Object>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_sell_rejectRefund)
                .error(R.string.error_api_url_order_sell_rejectRefund,
                        R.string.errorCH_api_url_order_sell_rejectRefund)
                .addBodyParam("orderId", orderId)
                .addBodyParam("reason", reason)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> true);
    }

    /**
     * 我卖出的服务/商品的退单申请显示接口(商家展开我卖出的商品）
     *
     * @return
     */
    public static Observable<RefundEntity> getSellRefundInfo(long orderId) {
        // Unlike most calls here, no error resource pair is passed to the builder. The data is
        // cast to RefundEntity with no null fallback.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<RefundEntity>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_refundinfo)
                .addBodyParam("orderId", orderId)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> (RefundEntity) json.getData());
    }

    /**
     * 查看订单详情
     *
     * @param orderId 订单Id
     * @return
     */
    public static Observable<OrderDetailEntity> getOrder(long orderId) {
        // Fetches a single order by id and emits the data cast to OrderDetailEntity; an absent
        // data field reaches the subscriber as null.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<OrderDetailEntity>>() {
                }.getType())
                .resourceUrl(R.string.api_url_get_order)
                .error(R.string.error_api_url_get_order,
                        R.string.errorCH_api_url_get_order)
                .addBodyParam("orderId", orderId)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> (OrderDetailEntity) json.getData());
    }

    /**
     * 创建乐会订单
     *
     * @return
     */
    public static Observable<PlaceLehuiOrderEntity> getPlaceLehuiOrder(long shopId) {
        // Keyed by shopId rather than an order id, and creates nothing locally. It only emits the
        // PlaceLehuiOrderEntity returned for that shop, or null when data is absent.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<PlaceLehuiOrderEntity>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_place_lehui)
                .error(R.string.error_api_url_order_place_lehui,
                        R.string.errorCH_api_url_order_place_lehui)
                .addBodyParam("shopId", shopId)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> (PlaceLehuiOrderEntity) json.getData());
    }

    /**
     * 创建乐惠订单
     *
     * @return
     */
    public static Observable<Long> createLehuiOrder(LehuiCreateOrderEntity entity) {
        // The entity's own JSON is the whole body and no error resource pair is set. The data is
        // read as a bare Long id with no null check, so a missing id reaches subscribers as null,
        // unlike the 0L fallback in createWalletLehuiOrder.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<Long>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_create_lehui)
                .bodyParam(entity.toJsonString())  /// 参数就是订单数据JSON
                .netWorkParserError()
                .map(json -> (Long) json.getData());
    }

    /**
     * Wallet-paid variant of createLehuiOrder: the pay password is folded into the body by
     * toJsonString(payPassword), and a separate endpoint is called.
     */
    public static Observable<Long> createWalletLehuiOrder(LehuiCreateOrderEntity entity, String payPassword) {
        // Here the id comes wrapped in a ResultOrderIdJsonEntity, so map reads its orderId field
        // and substitutes 0L when data is null. Callers can therefore test the emitted id against
        // 0 instead of null.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<ResultOrderIdJsonEntity>>() {
                }.getType())
                .resourceUrl(R.string.api_url_wallet_create_lehui_order)
                .error(R.string.error_api_url_wallet_create_lehui_order,
                        R.string.errorCH_api_url_wallet_create_lehui_order)
                .bodyParam(entity.toJsonString(payPassword))  /// 参数就是订单数据JSON
                .netWorkParserError()
                .map(json -> json.getData() == null ? 0L : ((ResultOrderIdJsonEntity) json.getData()).orderId);
    }

    /**
     * 创建商品订单 -------------------购物车入参
     *
     * @param product 生成商品订单的 实体
     * @return
     */
    public static Observable<Long> createProductOrder(ProductCreateOrderEntity product) {
        // Serializes the ProductCreateOrderEntity as the raw body. The emitted Long is the cast
        // data, with no fallback when data is null.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<Long>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_create_product)
                .bodyParam(product.toJsonString())
                .netWorkParserError()
                .map(json -> (Long) json.getData());
    }

    /**
     * 创建活动订单 --------------------------活动创建
     *
     * @param activity
     * @return
     */
    public static Observable<Long> createActivityOrder(ActivityCreateOrderEntity activity) {
        // The activity entity is serialized whole, as in the other create calls, and no error
        // resource pair is supplied.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<Long>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_create_activity)
                .bodyParam(activity.toJsonString())
                .netWorkParserError()
                .map(json -> (Long) json.getData()); /// 返回一个长整型(订单Id)
    }

    /**
     * 查看乐惠的卡券
     *
     * @param entity
     * @return
     */
    public static Observable<OrderVoucherEntity> getLehuiVoucher(LehuiOrderVoucherEntity entity) {
        // Each of the three voucher lookups posts its own request entity to its own endpoint and
        // expects OrderVoucherEntity. Only getProductVoucher replaces null data with an empty
        // entity, so this one can emit null.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<OrderVoucherEntity>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_listValidVoucherForFaceOrder)
                .bodyParam(entity.toJsonString())
                .netWorkParserError()
                .map(json -> (OrderVoucherEntity) json.getData());
    }

    /**
     * 查看商品订单的卡券
     *
     * @param entity
     * @return
     */
    public static Observable<OrderVoucherEntity> getProductVoucher(ProductOrderVoucherEntity entity) {
        // A null data field becomes a freshly constructed OrderVoucherEntity, so subscribers of
        // this call never receive null and can read the empty entity directly.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<OrderVoucherEntity>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_listValidVoucherForCommodityOrder)
                .bodyParam(entity.toJsonString())
                .netWorkParserError()
                .map(json -> (json.getData() == null) ? new OrderVoucherEntity() : (OrderVoucherEntity) json.getData());
    }

    /**
     * 查看活动订单的卡券
     *
     * @param entity
     * @return
     */
    public static Observable<OrderVoucherEntity> getActivityVoucher(ActivityOrderVoucherEntity entity) {
        // Same shape as getLehuiVoucher, using the activity entity and endpoint. Null data is
        // emitted as null.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<OrderVoucherEntity>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_listValidVoucherForActivityOrder)
                .bodyParam(entity.toJsonString())
                .netWorkParserError()
                .map(json -> (OrderVoucherEntity) json.getData());
    }

    /**
     * 根据订单id查询指定服务或是商品订单支付状态
     *
     * @param orderId 订单id
     * @return
     */
    public static Observable<OrderPayEntity> getOrderPayStatus(long orderId) {
        // Queries payment state for one order id. The OrderPayEntity is emitted as cast, so its
        // absence shows up as null rather than an error.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<OrderPayEntity>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_queryOrderPayStatus)
                .error(R.string.error_api_url_order_queryOrderPayStatus,
                        R.string.errorCH_api_url_order_queryOrderPayStatus)
                .addBodyParam("orderId", orderId)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> (OrderPayEntity) json.getData());
    }

    /**
     * 我买到的服务/商品 待成交到已完成的订单
     * [商家接受订单]生成扫码服务的二位码
     *
     * @return
     */
    public static Observable<Integer> deliveryHandleQrCode(long orderId) {
        // Unwraps a ResultCodeJsonEntity<Integer>. If data is present and its code is set, that
        // code is emitted; if either is null, the fixed value 3 is emitted. For example, data
        // carrying code 1 yields 1, and a response with no data yields 3. The casts are unchecked
        // because the generic argument is erased at runtime.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<ResultCodeJsonEntity<Integer>>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_delivery_handle_qr_code)
                .addBodyParam("orderId", orderId)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> (json.getData() != null && ((ResultCodeJsonEntity<Integer>) json.getData()).code != null)
                        ? ((ResultCodeJsonEntity<Integer>) json.getData()).code : Integer.valueOf(3));
    }

    /**
     * 卖家完成订单，接面对面扫码
     *
     * @return
     */
    public static Observable<Long> sellCompleteOrder(String confirmCode) {
        // Keyed by the confirmCode string instead of an order id. Null data maps to
        // Long.valueOf(0L), so the emitted Long is never null.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<Long>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_sell_complete_order)
                .error(R.string.error_api_url_order_sell_complete_order,
                        R.string.errorCH_api_url_order_sell_complete_order)
                .addBodyParam("confirmCode", confirmCode)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> (json.getData() == null) ? Long.valueOf(0L) : (Long) json.getData());
    }

    /**
     * 卖家-编辑我收到的商品订单（买家下单成功，编辑价格）
     *
     * @param orderId     订单id
     * @param deliveryFee 运费（单位：分）
     * @param sellerFree  调价（单位：分）
     * @return
     */
    public static Observable<Boolean> sellEditOrder(long orderId, long deliveryFee, long sellerFree) {
        // All three values are primitive longs, so none can be null. Each is sent as a separate
        // JSON field whose key matches the parameter name.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<Object>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_sell_edit_order)
                .error(R.string.error_api_url_order_sell_edit_order,
                        R.string.errorCH_api_url_order_sell_edit_order)
                .addBodyParam("orderId", orderId)
                .addBodyParam("deliveryFee", deliveryFee)
                .addBodyParam("sellerFree", sellerFree)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> true);
    }

    /**
     * 卖家-拒绝接单操作（待成交）
     *
     * @return
     */
    public static Observable<Boolean> sellRejectOrder(long orderId, String reason) {
        // Same two-field shape as sellRejectRefundOrder, orderId plus reason, but it is sent to
        // the order-rejection endpoint.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<Object>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_sell_reject_order)
                .error(R.string.error_api_url_order_sell_reject_order,
                        R.string.errorCH_api_url_order_sell_reject_order)
                .addBodyParam("orderId", orderId)
                .addBodyParam("reason", reason)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> true);
    }

    /**
     * 卖家-接受接单操作（待成交）
     *
     * @return
     */
    public static Observable<Boolean> sellAcceptOrder(long orderId) {
        // Single orderId field; a response reaching map yields true, and failure arrives only as
        // an error.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<Object>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_sell_accept_order)
                .error(R.string.error_api_url_order_sell_accept_order,
                        R.string.errorCH_api_url_order_sell_accept_order)
                .addBodyParam("orderId", orderId)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> true);
    }

    /**
     * 搜索已经完成的买的订单
     */
    public static Observable<List<OrderListItemEntity>> getCompletedBuyOrders(int page) {
        // Paged by the caller-supplied page with a fixed pageSize of 15, unlike the cached-page
        // lists further down, which use 30 and track the page themselves. Null data becomes an
        // empty Guava list, so callers can iterate without a null check.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<List<OrderListItemEntity>>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_listBuyOrders)
                .addBodyParam("page", page)
                .addBodyParam("pageSize", 15)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> (json.getData() == null) ? Lists.newArrayList() : (List<OrderListItemEntity>) json.getData());
    }

    /**
     * 搜索已经完成的卖的订单
     */
    public static Observable<List<OrderListItemEntity>> getCompletedSellOrders(int page) {
        // Sell-side twin of getCompletedBuyOrders. It uses the same 15-item page size and the same
        // empty-list fallback, with the caller owning the page number.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<List<OrderListItemEntity>>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_listSellOrders)
                .addBodyParam("page", page)
                .addBodyParam("pageSize", 15)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> (json.getData() == null) ? Lists.newArrayList() : (List<OrderListItemEntity>) json.getData());
    }

    /**
     * 搜索待成交的买的订单
     *
     * @return
     */
    public static Observable<List<OrderListItemEntity>> getToBeCompletedBuyOrders() {
        // Sends no body parameters and no paging fields, so the pending list comes back in one
        // response. Null data becomes an empty list.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<List<OrderListItemEntity>>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_listBuyingOrders)
                .netWorkParserError()
                .map(json -> (json.getData() == null) ? Lists.newArrayList() : (List<OrderListItemEntity>) json.getData());
    }

    /**
     * 搜索待成交的卖的订单
     *
     * @return
     */
    public static Observable<List<OrderListItemEntity>> getToBeCompletedSellOrders() {
        // Unfiltered request to the pending-sell endpoint. The two methods below reuse this
        // endpoint and add a filter field.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<List<OrderListItemEntity>>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_listToBeCompletedSellOrders)
                .netWorkParserError()
                .map(json -> (json.getData() == null) ? Lists.newArrayList() : (List<OrderListItemEntity>) json.getData());
    }

    /**
     * 搜索待成交的卖的订单---商品（过滤条件）
     *
     * @return
     */
    public static Observable<List<OrderListItemEntity>> getToBeCompletedByProductSellOrders() {
        // Adds filter set to goods on the same endpoint as getToBeCompletedSellOrders. The body
        // parameter is added before resourceUrl here, while most methods set the URL first.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<List<OrderListItemEntity>>>() {
                }.getType())
                .addBodyParam("filter", "goods")
                .bodyParamBuilderJson()
                .resourceUrl(R.string.api_url_order_listToBeCompletedSellOrders)
                .netWorkParserError()
                .map(json -> (json.getData() == null) ? Lists.newArrayList() : (List<OrderListItemEntity>) json.getData());
    }

    /**
     * 搜索待成交的卖的订单---活动服务（过滤条件）
     *
     * @return
     */
    public static Observable<List<OrderListItemEntity>> getToBeCompletedByActivitySellOrders() {
        // Activity counterpart of the goods filter above: same endpoint, filter set to activity,
        // and an empty list when data is null.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<List<OrderListItemEntity>>>() {
                }.getType())
                .addBodyParam("filter", "activity")
                .bodyParamBuilderJson()
                .resourceUrl(R.string.api_url_order_listToBeCompletedSellOrders)
                .netWorkParserError()
                .map(json -> (json.getData() == null) ? Lists.newArrayList() : (List<OrderListItemEntity>) json.getData());
    }

    /**
     * 从购物车里面获取商品列表
     *
     * @param shopId
     * @param commodityIds
     * @return
     */
    public static Observable<ShoppingCartEntity> getShoppingCart(long shopId, Set<Long> commodityIds) {
        // The commodity ids are sent as one collection value under the key comodityId, with shopId
        // beside it. Null data becomes ShoppingCartEntity.newDefault().
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<ShoppingCartEntity>>() {
                }.getType())
                .resourceUrl(R.string.api_url_get_my_shopping_cart_product)
                .addBodyParam("shopId", shopId)
                .addBodyParam("comodityId", commodityIds)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> {
                    // On non-null data, the response's ts is stored on the cart through
                    // setSystemTime, and whatever setSystemTime returns is the value emitted.
                    return json.getData() == null ? ShoppingCartEntity.newDefault()
                            : ((ShoppingCartEntity) json.getData()).setSystemTime(json.getTs());
                });
    }

    /**
     * List-based overload that sends the same request as the Set version, but the emitted cart is
     * not given the response ts through setSystemTime.
     */
    public static Observable<ShoppingCartEntity> getShoppingCart(long shopId, List<Long> commodityIds) {
        // Null data falls back to ShoppingCartEntity.newDefault(), as in the Set overload.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<ShoppingCartEntity>>() {
                }.getType())
                .resourceUrl(R.string.api_url_get_my_shopping_cart_product)
                .addBodyParam("shopId", shopId)
                .addBodyParam("comodityId", commodityIds)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> json.getData() == null ?
                        ShoppingCartEntity.newDefault() : (ShoppingCartEntity) json.getData());
    }

    /**
     * 查看商品订单列表
     *
     * @return
     */
    public static Observable<List<OrdersListEntity>> getAcceptedProductOrders() {
        // The counter is reset when this method is called, before any subscription, so starting
        // over always discards the position reached by earlier Next calls on this list.
        PageCacheLastFlag.getInitialize().acceptedProductOrdersPage = 1;
        // Always asks for page 1 with 30 items. getAcceptedProductOrdersNext continues from the
        // counter set in the map below.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<List<OrdersListEntity>>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_listAcceptedCommodityOrders)
                .addBodyParam("page", 1)
                .addBodyParam("pageSize", 30)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> {
                    List<OrdersListEntity> orders;
                    if (json.getData() == null) {
                        orders = Lists.newArrayList();
                    } else {
                        // Only non-null data moves the counter to 2. An empty list is still
                        // non-null and advances it, while null data leaves it at 1, so the next
                        // Next call asks for page 1 again.
                        PageCacheLastFlag.getInitialize().acceptedProductOrdersPage = 2;
                        orders = (List<OrdersListEntity>) json.getData();
                    }
                    return orders;
                });
    }

    /**
     * 查看商品订单列表
     *
     * @return
     */
    public static Observable<List<OrdersListEntity>> getAcceptedProductOrdersNext() {
        // The page number is read from PageCacheLastFlag when this chain is built, not when the
        // response arrives. The first-page method must therefore have run, and a second Next call
        // made before the first response is mapped sends the same page again.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<List<OrdersListEntity>>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_listAcceptedCommodityOrders)
                .addBodyParam("page", PageCacheLastFlag.getInitialize().acceptedProductOrdersPage)
                .addBodyParam("pageSize", 30)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> {
                    List<OrdersListEntity> orders;
                    if (json.getData() == null) {
                        orders = Lists.newArrayList();
                    } else {
                        // Advances only after non-null data arrives. Example: after the first page
                        // the counter is 2; this call sends page 2 and leaves 3, so the following
                        // call sends page 3. If the request errors, map is skipped and the counter
                        // stays, so a retry fetches the same page.
                        PageCacheLastFlag.getInitialize().acceptedProductOrdersPage++;
                        orders = (List<OrdersListEntity>) json.getData();
                    }
                    return orders;
                });
    }

    /**
     * 查看已完成的商品列表
     *
     * @return
     */
    public static Observable<List<OrdersListEntity>> getFinishProductOrders() {
        // Resets listFinishCommodityOrdersPage at call time, in the same pattern as
        // getAcceptedProductOrders, but against the finished-orders counter.
        PageCacheLastFlag.getInitialize().listFinishCommodityOrdersPage = 1;
        // The first page is always page 1 of 30, regardless of the stored counter.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<List<OrdersListEntity>>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_listFinishCommodityOrders)
                .addBodyParam("page", 1)
                .addBodyParam("pageSize", 30)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> {
                    List<OrdersListEntity> orders;
                    if (json.getData() == null) {
                        orders = Lists.newArrayList();
                    } else {
                        // Sets the counter to 2 only when data is non-null. Null data keeps it at
                        // 1 for the next call.
                        PageCacheLastFlag.getInitialize().listFinishCommodityOrdersPage = 2;
                        orders = (List<OrdersListEntity>) json.getData();
                    }
                    return orders;
                });
    }

    /**
     * 查看已完成的商品列表
     *
     * @return
     */
    public static Observable<List<OrdersListEntity>> getFinishProductOrdersNext() {
        // Reads listFinishCommodityOrdersPage while the request is built. Calls must wait for the
        // previous response to be mapped, or they repeat a page.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<List<OrdersListEntity>>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_listFinishCommodityOrders)
                .addBodyParam("page", PageCacheLastFlag.getInitialize().listFinishCommodityOrdersPage)
                .addBodyParam("pageSize", 30)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> {
                    List<OrdersListEntity> orders;
                    if (json.getData() == null) {
                        orders = Lists.newArrayList();
                    } else {
                        // Incremented only on non-null data. Example: a counter of 3 sends page 3
                        // and becomes 4 after that page is received.
                        PageCacheLastFlag.getInitialize().listFinishCommodityOrdersPage++;
                        orders = (List<OrdersListEntity>) json.getData();
                    }
                    return orders;
                });
    }

    /**
     * 订单查询
     *
     * @return
     */
    public static Observable<List<OrdersListEntity>> getSearchOrders(String condition) {
        // Only the page number is stored for a search, not the text. getSearchOrdersNext must be
        // given the same condition again, or it pages through a different result set using this
        // counter.
        PageCacheLastFlag.getInitialize().searchOrdersPage = 1;
        // Sends condition alongside page 1 and a pageSize of 30 in one JSON body.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<List<OrdersListEntity>>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_listSearchOrders)
                .addBodyParam("page", 1)
                .addBodyParam("pageSize", 30)
                .addBodyParam("condition", condition)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> {
                    List<OrdersListEntity> orders;
                    if (json.getData() == null) {
                        orders = Lists.newArrayList();
                    } else {
                        // Non-null search results move searchOrdersPage to 2. A null result leaves
                        // it at 1.
                        PageCacheLastFlag.getInitialize().searchOrdersPage = 2;
                        orders = (List<OrdersListEntity>) json.getData();
                    }
                    return orders;
                });
    }

    /**
     * 订单查询
     *
     * @return
     */
    public static Observable<List<OrdersListEntity>> getSearchOrdersNext(String condition) {
        // Uses the stored searchOrdersPage together with the condition passed in now. The page
        // read happens when this chain is built.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<List<OrdersListEntity>>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_listSearchOrders)
                .addBodyParam("page", PageCacheLastFlag.getInitialize().searchOrdersPage)
                .addBodyParam("pageSize", 30)
                .addBodyParam("condition", condition)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> {
                    List<OrdersListEntity> orders;
                    if (json.getData() == null) {
                        orders = Lists.newArrayList();
                    } else {
                        // Advances the shared search counter by one per non-null page. An errored
                        // request skips map and keeps the same page for a retry.
                        PageCacheLastFlag.getInitialize().searchOrdersPage++;
                        orders = (List<OrdersListEntity>) json.getData();
                    }
                    return orders;
                });
    }

    /**
     * 查询乐惠订单列表
     *
     * @return
     */
    public static Observable<List<OrdersListEntity>> getLehuiOrders() {
        // Resets lehuiOrdersPage at call time, so a fresh load always restarts the Lehui list from
        // its first page.
        PageCacheLastFlag.getInitialize().lehuiOrdersPage = 1;
        // Requests page 1 of 30 items, with no other filter fields in the body.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<List<OrdersListEntity>>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_listLehuiOrders)
                .addBodyParam("page", 1)
                .addBodyParam("pageSize", 30)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> {
                    List<OrdersListEntity> orders;
                    if (json.getData() == null) {
                        orders = Lists.newArrayList();
                    } else {
                        // Moves lehuiOrdersPage to 2 only on non-null data.
                        PageCacheLastFlag.getInitialize().lehuiOrdersPage = 2;
                        orders = (List<OrdersListEntity>) json.getData();
                    }
                    return orders;
                });
    }

    /**
     * 查询乐惠订单列表
     *
     * @return
     */
    public static Observable<List<OrdersListEntity>> getLehuiOrdersNext() {
        // Reads lehuiOrdersPage when the chain is built. getLehuiOrders must have run first to set
        // a starting value.
        return RestRequest
                .Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new JsonType<ResponseJson<List<OrdersListEntity>>>() {
                }.getType())
                .resourceUrl(R.string.api_url_order_listLehuiOrders)
                .addBodyParam("page", PageCacheLastFlag.getInitialize().lehuiOrdersPage)
                .addBodyParam("pageSize", 30)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> {
                    List<OrdersListEntity> orders;
                    if (json.getData() == null) {
                        orders = Lists.newArrayList();
                    } else {
                        // Increments after each non-null page. Example: counter 2 sends page 2 and
                        // becomes 3. A null page leaves it unchanged, so the same page is asked
                        // for next time.
                        PageCacheLastFlag.getInitialize().lehuiOrdersPage++;
                        orders = (List<OrdersListEntity>) json.getData();
                    }
                    return orders;
                });
    }
}
