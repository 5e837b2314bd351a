/*
 * Holds the state of one order's detail screen and exposes it as BehaviorSubjects that the view
 * subscribes to. bind loads the order through OrderModel, stores it in entity and calls
 * sendUiBind. sendUiBind works out whether the current user acts as buyer or seller and pushes
 * each derived flag, text, price row, counterpart and score into its subject. Action methods call
 * the model and, once they complete, raise clearButton and reload through bind. Payments go
 * through Alipay, WeChat or the inherited wallet flow; success hands the order id to payComplete,
 * failure goes to payError. Most members read entity.order directly, so a load must have completed
 * first.
 */
package com.quanofen.viewmodel.order;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;
import com.quanofen.main.activity.group.ActivityDetailActivity;
import com.quanofen.main.activity.shop.ProductDetailActivity;
import com.quanofen.main.model.TitleTextItem;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.model.activity.ActivityModel;
import com.quanofen.model.entity.order.MyShoppingCartEntity;
import com.quanofen.model.entity.order.Order2Entity;
import com.quanofen.model.entity.order.OrderConfirmJudgeEntity;
import com.quanofen.model.entity.order.OrderDetailEntity;
import com.quanofen.model.entity.order.OrderPayableJudgeEntity;
import com.quanofen.model.entity.order.OrderPrintEntity;
import com.quanofen.model.entity.order.OrderProductItemEntity;
import com.quanofen.model.entity.order.OrderRefundJudgeEntity;
import com.quanofen.model.entity.order.OrderScoreJudgeEntity;
import com.quanofen.model.entity.order.OrderTypeJudgeEntity;
import com.quanofen.model.entity.order.OrderUserInfoEntity;
import com.quanofen.model.entity.order.RefundEntity;
import com.quanofen.model.entity.order.ScoreEditEntity;
import com.quanofen.model.entity.order.ScoreItemEntity;
import com.quanofen.model.entity.order.SellAcceptableJudgeEntity;
import com.quanofen.model.entity.pay.AlipayPayEntity;
import com.quanofen.model.entity.pay.PayResult;
import com.quanofen.model.entity.pay.WeiXinPayEntity;
import com.quanofen.model.order.OrderModel;
import com.quanofen.model.order.ShoppingCartModel;
import com.quanofen.model.pay.PayModel;
import com.quanofen.viewmodel.wallet.WalletPayOrderViewModel;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

import unnamed.WeChatShare;
import unnamed.TimedStatus;
import unnamed.SerializerBuilder;

/**
 * Extends the wallet payment view model, so wallet payment uses the inherited payWalletOrder and
 * calls back into payWalletComplete, both overridden below.
 */
public class OrderDetailViewModel extends WalletPayOrderViewModel {
    public static int TYPE_LEHUI = 1;
    public static int TYPE_PRODUCT = 2;
    public static int TYPE_ACTIVITY = 3;
    /**
     * Callback that receives the order id after a successful Alipay, wallet or WeChat payment. It
     * must be set through setPayComplete before any payment starts, because every success path
     * subscribes it directly.
     */
    private Action1<Long> payComplete;

    /**
     * Load and action failures are pushed here; clearError pushes null so observers can reset
     * their error display.
     */
    public final BehaviorSubject<Throwable> error = BehaviorSubject.create();
    /**
     * Receives an empty string each time a bind load finishes, whatever the order content.
     */
    public final BehaviorSubject<Object> loadOnComplete = BehaviorSubject.create();

    /**
     * Replaced on every successful load. Most methods read entity.order without a null check, so
     * they may run only after bind has delivered an entity.
     */
    public OrderDetailEntity entity;

    /**
     * Each subject starts with a neutral value (empty string, -1, false or a fresh judge entity),
     * so a subscriber gets something at once and the real value after sendUiBind runs.
     */
    private final BehaviorSubject<String> orderCode = BehaviorSubject.create("");
    private final BehaviorSubject<Long> createTime = BehaviorSubject.create((long) -1);
    private final BehaviorSubject<OrderTypeJudgeEntity> orderType = BehaviorSubject.create(new OrderTypeJudgeEntity());
    private final BehaviorSubject<String> orderStatusName = BehaviorSubject.create("");
    private final BehaviorSubject<String> shopName = BehaviorSubject.create("");
    private final BehaviorSubject<String> description = BehaviorSubject.create("");
    private final BehaviorSubject<Long> payAmount = BehaviorSubject.create((long) -1);
    private final BehaviorSubject<OrderPayableJudgeEntity> isPayable = BehaviorSubject.create(new OrderPayableJudgeEntity());
    private final BehaviorSubject<OrderRefundJudgeEntity> refund = BehaviorSubject.create(new OrderRefundJudgeEntity());
    private final BehaviorSubject<String> confirmCode = BehaviorSubject.create("");
    private final BehaviorSubject<Boolean> isCancelable = BehaviorSubject.create(false);
    private final BehaviorSubject<Boolean> isSellComment = BehaviorSubject.create(false);
    private final BehaviorSubject<Boolean> isBuyComment = BehaviorSubject.create(false);
    private final BehaviorSubject<Boolean> isSellAppendComment = BehaviorSubject.create(false);
    private final BehaviorSubject<Boolean> isBuyAppendComment = BehaviorSubject.create(false);
    private final BehaviorSubject<Boolean> isRefundable = BehaviorSubject.create(false);
    private final BehaviorSubject<Boolean> isEditable = BehaviorSubject.create(false);
    private final BehaviorSubject<OrderConfirmJudgeEntity> isConfirmable = BehaviorSubject.create(new OrderConfirmJudgeEntity());
    private final BehaviorSubject<SellAcceptableJudgeEntity> isSellAcceptable = BehaviorSubject.create(new SellAcceptableJudgeEntity());
    private final BehaviorSubject<Boolean> isAppealable = BehaviorSubject.create(false);
    private final BehaviorSubject<Boolean> isRefundAnswerable = BehaviorSubject.create(false);
    private final BehaviorSubject<String> paymentTypeName = BehaviorSubject.create("");
    private final BehaviorSubject<String> deliveryTypeName = BehaviorSubject.create("");
    private final BehaviorSubject<String> addressText = BehaviorSubject.create("");
    /**
     * Has no initial value and is fed only for sellers of commodity orders, so other subscribers
     * never receive a location.
     */
    private final BehaviorSubject<Location> location = BehaviorSubject.create();
    private final BehaviorSubject<OrderUserInfoEntity> orderUserInfo = BehaviorSubject.create(new OrderUserInfoEntity());
    private final BehaviorSubject<List<TitleTextItem>> commodityOrderItem = BehaviorSubject.create(Lists.newArrayList());
    /**
     * Has no initial value; it gets its first item at the end of sendUiBind.
     */
    private final BehaviorSubject<OrderPrintEntity> isShowPrintBtn = BehaviorSubject.create();
    /**
     * Holds a string resource id for the last payment failure; 0 at start, -1 after clearPayError.
     */
    private final BehaviorSubject<Integer> payError = BehaviorSubject.create(0);
    private final BehaviorSubject<OrderScoreJudgeEntity> orderScore = BehaviorSubject.create(new OrderScoreJudgeEntity());
    private final BehaviorSubject<String> hint = BehaviorSubject.create("");
    /**
     * Pushed true after any successful order action, just before the order is reloaded.
     */
    private final BehaviorSubject<Boolean> clearButton = BehaviorSubject.create(false);
    private final BehaviorSubject<Boolean> againButton = BehaviorSubject.create(false);
    private final BehaviorSubject<Boolean> isQuitButtonVisible = BehaviorSubject.create(false);
    /**
     * orderCount, acceptOrderUser and deliveryOrderUser start empty, and the last two are fed only
     * when the order has a commodity part.
     */
    private final BehaviorSubject<Integer> orderCount = BehaviorSubject.create();
    private final BehaviorSubject<OrderUserInfoEntity> acceptOrderUser = BehaviorSubject.create();
    private final BehaviorSubject<OrderUserInfoEntity> deliveryOrderUser = BehaviorSubject.create();

    /**
     * Role flags computed in sendUiBind from the logged-in user; isBuy and isSeller just return
     * them, so they are false until the first load.
     */
    private boolean isMyBuy = false;
    private boolean isMySell = false;
    /**
     * Set from outside; when true, product and activity rows are built without a detail Intent.
     */
    public boolean isSellOrder = false;

    /**
     * Set through setType. When it is 10, sendUiBind forces the confirm flag off and allows the
     * print button for commodity orders.
     */
    private int type = 0;

    /**
     * Shared row list that the commodity, activity and face sections of sendUiBind each clear and
     * refill. The same instance is pushed to commodityOrderItem and serialized by
     * getEditOrderEntity, so both reflect whichever section filled it last.
     */
    private List<TitleTextItem> productList = Lists.newArrayList();


    public OrderDetailViewModel(Object object) {
        super(object);
    }

    /**
     * Reload overload used after actions. Passing 0 as seller id fails the confirmSellerId > 0
     * test, so a reload never triggers the confirm-code step again.
     */
    private void bind(long orderId) {
        bind(orderId, 0, null, null);
    }

    /**
     * Loads the order; onNext stores the entity and refreshes all subjects, and errors go to
     * error. The confirm step fires only when a seller id and code were given, the id matches the
     * order's seller, and the order is still confirmable. Example: confirmSellerId 42, code
     * non-empty, sellerId 42 and isConfirmable true store the code and pass it to confirmCommand.
     */
    public void bind(@NonNull Long orderId, final long confirmSellerId, final String confirmCode, final Action1<String> confirmCommand) {
        subscribe(OrderModel.getOrder(orderId), new Action1<OrderDetailEntity>() {
            @Override
            public void call(OrderDetailEntity entity) {
                // The outer class is named explicitly because the callback parameter has the same
                // name as the field.
                OrderDetailViewModel.this.entity = entity;
                sendUiBind();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(throwable);
            }
        }, new Action0() {
            @Override
            public void call() {
                // Completion reads entity, so it depends on the onNext above having stored the
                // loaded order.
                loadOnComplete.onNext("");

                //处理确认收货密码
                if (entity.order.id > 0 && confirmSellerId > 0
                        && !TextUtils.isEmpty(confirmCode) && confirmSellerId == entity.order.sellerId
                        && entity.order.isConfirmable) {
                    // Stored so a later sellConfirmOrder can send the same code.
                    confirmCodeString = confirmCode;
                    // Delivers the code to the caller's command synchronously, on the current
                    // thread.
                    Observable.just(confirmCodeString).subscribe(confirmCommand);
                }
            }
        });
    }

    @Override
    public void clearError() {
        super.clearError();
        error.onNext(null);
    }

    /**
     * Pushes -1 rather than the initial 0, so observers see a change even after an earlier clear.
     */
    public void clearPayError() {
        payError.onNext(-1);
    }

    /**
     * Observable.just captures entity when this method is called, not at subscription, so call it
     * after a load. If refundOrder is null, the second map throws and the subscriber's error path
     * receives the exception.
     */
    public Observable<Long> getRefundAmountObservable(){
        return Observable.just(entity)
                .map(new Func1<OrderDetailEntity, RefundEntity>() {
                    @Override
                    public RefundEntity call(OrderDetailEntity orderDetailEntity) {
                        return orderDetailEntity.refundOrder;
                    }
                })
                .map(new Func1<RefundEntity, Long>() {
                    @Override
                    public Long call(RefundEntity refundEntity) {
                        return refundEntity.refundAmount;
                    }
                });
    }

    /**
     * Same pattern as the refund amount: entity is captured now, and a missing refundOrder reaches
     * the subscriber as an error.
     */
    public Observable<Integer> getRefundStatusObservable(){
        return Observable.just(entity)
                .map(new Func1<OrderDetailEntity, RefundEntity>() {
                    @Override
                    public RefundEntity call(OrderDetailEntity orderDetailEntity) {
                        return orderDetailEntity.refundOrder;
                    }
                })
                .map(new Func1<RefundEntity, Integer>() {
                    @Override
                    public Integer call(RefundEntity refundEntity) {
                        return refundEntity.refundStatus;
                    }
                });
    }

    /**
     * Emits the pay deadline of the entity captured at call time; order must be present.
     */
    public Observable<Long> getPayLimitTimeObservable() {
        return Observable.just(entity)
                .map(new Func1<OrderDetailEntity, Order2Entity>() {
                    @Override
                    public Order2Entity call(OrderDetailEntity entity) {
                        return entity.order;
                    }
                })
                .map(new Func1<Order2Entity, Long>() {
                    @Override
                    public Long call(Order2Entity order2Entity) {
                        return order2Entity.payLimitTime;
                    }
                });
    }

    /**
     * Unlike the getters above, this falls back to 0 when no entity or order is loaded.
     */
    public Observable<Long> getPayAmountOb(){
        return Observable.just((entity != null && entity.order != null ? entity.order.payAmount : 0));
    }

    /**
     * Rebuilds every subject from entity. The role flags are computed first because nearly every
     * later branch depends on isBuy or isSeller.
     */
    public void sendUiBind() {
        isMyBuy = entity.order.buyId == GCCoreManager.getInstance().getUserInfo().getUserId();
        isMySell = entity.order.sellerId == GCCoreManager.getInstance().getUserInfo().getUserId();
        //店铺员工查看本店订单时按卖家处理
        if(GCCoreManager.getInstance().getUserInfo().belongShopId == entity.order.sellerId && entity.order.sellerId != GCCoreManager.getInstance().getUserInfo().getUserId()){
            isMySell = true;
            isMyBuy = false;
        }


        // Pushes the buyer's order count straight from the entity.
        orderCount.onNext(entity.buyerOrderCount);

        // Null texts from the entity are turned into empty strings here and below, so text
        // subscribers never get null.
        orderCode.onNext(entity.order.orderCode == null ? "" : entity.order.orderCode);
        createTime.onNext(entity.order.createTime);

        // Delivery type is filled only for commodity orders; other orders leave the judge entity's
        // defaults.
        OrderTypeJudgeEntity orderTypeJudgeEntity = new OrderTypeJudgeEntity();
        orderTypeJudgeEntity.orderType = entity.order.orderType;
        if (entity.commodityOrder != null) {
            orderTypeJudgeEntity.deliveryType = entity.commodityOrder.deliveryType;
            orderTypeJudgeEntity.deliveryTypeName = entity.commodityOrder.deliveryTypeName;
        }
        orderType.onNext(orderTypeJudgeEntity);
        orderStatusName.onNext(entity.order.statusName == null ? "" : entity.order.statusName);
        shopName.onNext(entity.order.sellerShopName == null ? "" : entity.order.sellerShopName);
        description.onNext(entity.order.description == null ? "" : entity.order.description);

        payAmount.onNext(entity.order.payAmount);

        OrderPayableJudgeEntity orderPayableJudgeEntity = new OrderPayableJudgeEntity();
        orderPayableJudgeEntity.isPayable = entity.order.isPayable;
        // Unregistering first keeps this view model registered at most once across repeated loads,
        // since EventBus refuses a second registration. It re-registers only while the order is
        // payable, which is when WeChat pay results in onEventMainThread are wanted.
        EventBus.getDefault().unregister(this);
        if (orderPayableJudgeEntity.isPayable) {
            EventBus.getDefault().register(this);
        }
        orderPayableJudgeEntity.payLimitTime = entity.order.payLimitTime;
        isPayable.onNext(orderPayableJudgeEntity);
        // The re-order button shows only for a commodity order that is no longer payable and is
        // viewed by a non-seller.
        if(!orderPayableJudgeEntity.isPayable && entity.commodityOrder != null && !isSeller()){
            againButton.onNext(true);
        }else{
            againButton.onNext(false);
        }
        // Refund details are copied only when a refund order exists; otherwise only rejectReason
        // and isRefund false are sent.
        OrderRefundJudgeEntity orderRefundJudgeEntity = new OrderRefundJudgeEntity();
        orderRefundJudgeEntity.rejectReason = entity.order.rejectReason;
        orderRefundJudgeEntity.isRefund = entity.refundOrder != null;
        if (orderRefundJudgeEntity.isRefund) {
            orderRefundJudgeEntity.price = entity.refundOrder.refundAmount;
            orderRefundJudgeEntity.state = entity.refundOrder.refundStatus;
            orderRefundJudgeEntity.isBuy = isBuy();
            orderRefundJudgeEntity.isSell = isSeller();

            orderRefundJudgeEntity.timeSell = entity.refundOrder.refundResponseTime;
            orderRefundJudgeEntity.textSell = entity.refundOrder.refundResponseReason;
            orderRefundJudgeEntity.timeBuy = entity.refundOrder.refundRequestTime;
            orderRefundJudgeEntity.textBuy = entity.refundOrder.refundRequestReason;
        }
        refund.onNext(orderRefundJudgeEntity);

        // Only the buyer sees the confirmation code; any other viewer gets an empty string.
        if (isBuy()) {
            confirmCode.onNext(entity.order.confirmCode == null ? "" : entity.order.confirmCode);
        } else {
            confirmCode.onNext("");
        }

        isCancelable.onNext(entity.order.isCancelable);
        isRefundable.onNext(entity.order.isRefundable);


        // The plain comment buttons appear only when commenting is open and append-commenting is
        // not, and the block below covers the reverse case. Only true is pushed in both blocks, so
        // a flag that was raised keeps its value until something else pushes false.
        if (entity.order.isCommentable && !entity.order.isAppendCommentable) {
            if (isBuy()) {
                isBuyComment.onNext(true);
            }

            if (isSeller()) {
                isSellComment.onNext(true);
            }
        }

        if (!entity.order.isCommentable && entity.order.isAppendCommentable) {
            if (isBuy()) {
                isBuyAppendComment.onNext(true);
            }

            if (isSeller()) {
                isSellAppendComment.onNext(true);
            }
        }

        hint.onNext(entity.order.hint == null ? "" : entity.order.hint);
        isEditable.onNext(entity.order.isEditable);


        // isConfirm follows the order unless the screen type is 10, which always hides
        // confirmation.
        OrderConfirmJudgeEntity orderConfirmJudgeEntity = new OrderConfirmJudgeEntity();
        orderConfirmJudgeEntity.isBuy = isBuy();
        orderConfirmJudgeEntity.isSell = isSeller();
        orderConfirmJudgeEntity.isConfirm = entity.order.isConfirmable;
        if(type == 10)
            orderConfirmJudgeEntity.isConfirm = false;

        isConfirmable.onNext(orderConfirmJudgeEntity);

        // Accept and reject options are pushed only for sellers; other viewers keep the subject's
        // default entity.
        if (isSeller()) {
            SellAcceptableJudgeEntity sellAcceptable = new SellAcceptableJudgeEntity();
            sellAcceptable.isAcceptable = entity.order.isAcceptable;
            sellAcceptable.isRejectable = entity.order.isRejectable;

            isSellAcceptable.onNext(sellAcceptable);
        }

        isAppealable.onNext(entity.order.isAppealable);
        // Only the seller can answer a refund, and only when a refund order exists and allows an
        // answer.
        if(isSeller()){
            isRefundAnswerable.onNext(entity.refundOrder != null && entity.refundOrder.isRefundAnswerable);
        }else{
            isRefundAnswerable.onNext(false);
        }

        paymentTypeName.onNext(entity.order.paymentTypeName == null ? "" : entity.order.paymentTypeName);

        if (entity.commodityOrder != null) {
            deliveryTypeName.onNext(entity.commodityOrder.deliveryTypeName == null ? "" : entity.commodityOrder.deliveryTypeName);
            if(isSeller()){
                // The consignee position and address go to sellers only.
                Location val = new Location();
                val.setLatitude(entity.commodityOrder.lat);
                val.setLongitude(entity.commodityOrder.lon);
                val.setLocationName(entity.commodityOrder.consigneeAddress);
                location.onNext(val);
            }

            // Builds "name,mobile", then a CRLF only if that part is non-empty, then the address.
            // Example: name "A", mobile "1", address "X" gives "A,1\r\nX". With only an address it
            // gives "X", with no leading break.
            String addressString = "";
            String wrap = "\r\n";
            addressString += TextUtils.isEmpty(entity.commodityOrder.consigneeName) ? "" : entity.commodityOrder.consigneeName + ",";
            addressString += TextUtils.isEmpty(entity.commodityOrder.consigneeMobile) ? "" : entity.commodityOrder.consigneeMobile;
            addressString += !TextUtils.isEmpty(addressString) ? wrap : "";
            addressString += TextUtils.isEmpty(entity.commodityOrder.consigneeAddress) ? "" : entity.commodityOrder.consigneeAddress;
            addressText.onNext(addressString);

            // With no items this section leaves productList and commodityOrderItem as they were.
            if(entity.commodityOrder.items != null && entity.commodityOrder.items.size() > 0){
                productList.clear();

                for(OrderProductItemEntity item : entity.commodityOrder.items){
                    // Each product row carries an Intent to its product detail page, keyed by
                    // commodity id, unless isSellOrder drops it.
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("KEY_ID",item.commodityId);
                    if(isSellOrder){
                        intent = null;
                    }
                    // Row amount and tag are price times quantity. Example: price 1250 and
                    // quantity 2 give tag 2500, shown in black.
                    productList.add(new TitleTextItem(item.name, PriceUtil.getMarkRMBHtml(item.price * item.quantity, "#000000"), item.quantity).setTag(item.price * item.quantity).setIntent(intent));
                }

                // Discounts are added as negated amounts in red. Example: voucherAmount 500 adds a
                // row tagged -500. The title depends on whether issued is above 0.
                if(entity.order.voucherAmount > 0){
                    if(entity.order.issued > 0){
                        productList.add(new TitleTextItem(getString(R.string.text_use_shop_coupon), PriceUtil.getMarkRMBHtml(entity.order.voucherAmount *-1, "#FF0000"), 0).setTag(entity.order.voucherAmount *-1));

                    }else {
                        productList.add(new TitleTextItem(getString(R.string.text_use_gridy_coupon), PriceUtil.getMarkRMBHtml(entity.order.voucherAmount *-1, "#FF0000"), 0).setTag(entity.order.voucherAmount *-1));
                    }
                }

                if(entity.order.freeAmount > 0){
                    productList.add(new TitleTextItem(entity.commodityOrder.freeInfo, PriceUtil.getMarkRMBHtml(entity.order.freeAmount * -1, "#FF0000"), 0).setTag(entity.order.freeAmount *-1));
                }

                if(entity.commodityOrder.sellerFree > 0){
                    // Seller discount and delivery fee rows pass an extra constant to
                    // TitleTextItem. The delivery fee row is always added, even when the fee is 0.
                    productList.add(new TitleTextItem(getString(R.string.text_shop_coupon), PriceUtil.getMarkRMBHtml(entity.commodityOrder.sellerFree * -1, "#FF0000"), 0, 11088).setTag(entity.commodityOrder.sellerFree *-1));
                }

                productList.add(new TitleTextItem(getString(R.string.text_shop_service_price), PriceUtil.getMarkRMBHtml(entity.commodityOrder.deliveryFee, "#FF0000"), 0, 11089).setTag(entity.commodityOrder.deliveryFee));

                // Pushes the shared list instance; later edits to productList change what
                // subscribers already hold.
                commodityOrderItem.onNext(productList);
            }
        }

        // An activity order replaces any rows built above with one activity row plus an optional
        // coupon row.
        if(entity.activeOrder != null ){
            isQuitButtonVisible.onNext(entity.activeOrder.isQuitButtonVisible);

            productList.clear();

            // Activity rows link to the activity detail page by activityId unless isSellOrder
            // drops the Intent.
            Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
            intent.putExtra("KEY_ID",entity.activeOrder.activityId);
            if(isSellOrder){
                intent = null;
            }
            productList.add(new TitleTextItem(entity.activeOrder.activityName, PriceUtil.getMarkRMBHtml(entity.activeOrder.price * entity.activeOrder.quantity, "#000000"), entity.activeOrder.quantity).setTag(entity.activeOrder.price * entity.activeOrder.quantity).setIntent(intent));

            if(entity.order.voucherAmount > 0){
                productList.add(new TitleTextItem(getString(R.string.text_use_coupon), PriceUtil.getMarkRMBHtml(entity.order.voucherAmount * -1, "#FF0000"), 0).setTag(entity.order.voucherAmount * -1));
            }

            commodityOrderItem.onNext(productList);

        }

        // A face order replaces the rows again, starting with the full order amount as a positive
        // row.
        if(entity.faceOrder != null ){

            productList.clear();
            productList.add(new TitleTextItem(getString(R.string.text_consumption_total), PriceUtil.getMarkRMBHtml(entity.order.orderAmount, "#000000"), 0).setTag(entity.order.orderAmount));

            // The cost > 0 test also keeps the division below from dividing by zero.
            if(entity.faceOrder.isTakeEffect && entity.faceOrder.cost > 0 && entity.order.orderAmount > 0){

                // Integer division counts how many full cost steps the order covers. Example:
                // orderAmount 2500, cost 1000, free 100 give multi 2 and freeMoney 200, so the row
                // is tagged -200.
                int multi = (int) (entity.order.orderAmount / entity.faceOrder.cost);
                long freeMoney = multi * entity.faceOrder.free;
                // Fills the {0} and {1} placeholders of the resource string with the formatted
                // cost and free amounts.
                String titleFormat = getString(R.string.text_consumption_coupon).replace("{0}", PriceUtil.toPriceString(entity.faceOrder.cost)).replace("{1}", PriceUtil.toPriceString(entity.faceOrder.free));
                TitleTextItem priceTextItem = new TitleTextItem(titleFormat, PriceUtil.getMarkRMBHtml(freeMoney * -1, "#FF0000"), 0).setTag(freeMoney *-1);
                productList.add(priceTextItem);
            }
            if(entity.order.voucherAmount > 0){
                productList.add(new TitleTextItem(getString(R.string.text_use_coupon), PriceUtil.getMarkRMBHtml(entity.order.voucherAmount * -1, "#FF0000"), 0).setTag(entity.order.voucherAmount * -1));
            }

            commodityOrderItem.onNext(productList);
        }

        // Shows the other party: a buyer sees the seller and a seller sees the buyer. If the user
        // is both, the seller block runs last and wins. An empty name falls back to the user id as
        // text.
        OrderUserInfoEntity orderUserInfoEntity = new OrderUserInfoEntity();
        if (isBuy()) {
            orderUserInfoEntity.userId = entity.order.sellerId;
            orderUserInfoEntity.logo = entity.order.sellerLogo;
            orderUserInfoEntity.name = entity.order.sellerShopName;
            if(TextUtils.isEmpty(orderUserInfoEntity.name))
                orderUserInfoEntity.name = orderUserInfoEntity.userId + "";
            orderUserInfoEntity.tel = entity.order.sellerMobile + "," + entity.order.sellerTel;
        }
        if (isSeller()) {
            orderUserInfoEntity.userId = entity.order.buyId;
            orderUserInfoEntity.logo = entity.order.buyerLogo;
            orderUserInfoEntity.tel = entity.order.buyerMobile;
            // For commodity orders the consignee mobile is appended to the buyer's phone,
            // separated by a comma.
            if (entity.commodityOrder != null) {
                orderUserInfoEntity.tel = orderUserInfoEntity.tel + "," + entity.commodityOrder.consigneeMobile;
            }
            orderUserInfoEntity.name = entity.order.buyerName;
            if(TextUtils.isEmpty(orderUserInfoEntity.name))
                orderUserInfoEntity.name = orderUserInfoEntity.userId + "";
        }

        orderUserInfo.onNext(orderUserInfoEntity);



        // The score section appears only when the order carries score data. Rows are appended as
        // buyer score, seller score, buyer explanation, seller explanation, each only when its
        // time is above 0.
        if (entity.score != null) {
            OrderScoreJudgeEntity scoreEntity = new OrderScoreJudgeEntity();
            scoreEntity.id = entity.order.id;
            scoreEntity.isSell = isSeller();
            scoreEntity.isBuy = isBuy();
            scoreEntity.isVisibility = true;
            scoreEntity.isBuyTitleVisibility = false;
            scoreEntity.isSellTitleVisibility = false;

            List<ScoreItemEntity> list = Lists.newArrayList();
            scoreEntity.listItem = list;

            if (entity.score.buyerSubmitTime > 0) {
                scoreEntity.isBuyTitleVisibility = true;
                scoreEntity.buyScore = entity.score.buyerScore;
                if (isBuy()) {
                    // The owner may update a score below 8. Example: 7 allows an update and 8 does
                    // not.
                    if(scoreEntity.buyScore < 8){
                        scoreEntity.isBuyUpdateScore = true;
                    }else{
                        scoreEntity.isBuyUpdateScore = false;
                    }
                }

                ScoreItemEntity item = new ScoreItemEntity(entity.score.buyerLogo, entity.order.buyerName, entity.score.buyerSubmitTime, getPicsImage(entity.score.buyerPics), entity.score.buyerComment);
                list.add(item);

                // The buyer's current comment, pictures and score are serialized to JSON, for use
                // when the score is edited.
                ScoreEditEntity buyerScoreEditEntity = new ScoreEditEntity(entity.score.buyerComment, entity.score.buyerPics, scoreEntity.buyScore);
                scoreEntity.buyScoreEditEntity = buyerScoreEditEntity.toJsonString();
            }

            if (entity.score.sellerSubmitTime > 0) {
                scoreEntity.isSellTitleVisibility = true;
                scoreEntity.sellScore = entity.score.sellerScore;
                if (isSeller()) {
                    if(scoreEntity.sellScore  < 8){
                        scoreEntity.isSellUpdateScore = true;
                    }else{
                        scoreEntity.isSellUpdateScore = false;
                    }
                }

                ScoreItemEntity item = new ScoreItemEntity(entity.score.sellerLogo, entity.order.sellerShopName, entity.score.sellerSubmitTime, getPicsImage(entity.score.sellerPics), entity.score.sellerComment);
                list.add(item);

                // Same JSON snapshot for the seller's score.
                ScoreEditEntity sellerScoreEditEntity = new ScoreEditEntity(entity.score.sellerComment, entity.score.sellerPics, scoreEntity.sellScore);
                scoreEntity.sellScoreEditEntity = sellerScoreEditEntity.toJsonString();
            }

            if (entity.score.buyerExplainTime > 0) {
                // Explanation rows pass null for pictures and reuse the party's logo and name.
                ScoreItemEntity item = new ScoreItemEntity(entity.score.buyerLogo, entity.order.buyerName, entity.score.buyerExplainTime, null, entity.score.buyerExplain);
                list.add(item);
            }

            if (entity.score.sellerExplainTime > 0) {
                ScoreItemEntity item = new ScoreItemEntity(entity.score.sellerLogo, entity.order.sellerShopName, entity.score.sellerExplainTime, null, entity.score.sellerExplain);
                list.add(item);
            }

            orderScore.onNext(scoreEntity);
        }

        // Salesman and deliveryman contacts exist only for commodity orders.
        if(entity.commodityOrder != null){
            OrderUserInfoEntity salesmanEntity = new OrderUserInfoEntity();
            salesmanEntity.name = entity.commodityOrder.salesmanName;
            salesmanEntity.tel = entity.commodityOrder.salesmanTel;
            acceptOrderUser.onNext(salesmanEntity);
        }

        if(entity.commodityOrder != null){
            OrderUserInfoEntity deliveryOrderUserInfoEntity = new OrderUserInfoEntity();
            deliveryOrderUserInfoEntity.name = entity.commodityOrder.deliverymanName;
            deliveryOrderUserInfoEntity.tel = entity.commodityOrder.deliverymanTel;
            deliveryOrderUser.onNext(deliveryOrderUserInfoEntity);
        }

        // The print button shows only for screen type 10 with a commodity order. The order id is
        // always set so the handler can use it.
        OrderPrintEntity orderPrintEntity = new OrderPrintEntity();
        if(type == 10){
            orderPrintEntity.isShowPrintBtn = entity.commodityOrder != null;
        }else
            orderPrintEntity.isShowPrintBtn = false;

        orderPrintEntity.orderId = entity.order.id;
        isShowPrintBtn.onNext(orderPrintEntity);
    }

    /**
     * Two steps: fetch the Alipay order string for this order, then start payment with the given
     * activity. The inner parameter shadows the field, which is why the success path names
     * OrderDetailViewModel.this.entity.
     */
    public Action1<Object> alipayOrderOnClick(final Activity activity) {
        return new Action1<Object>() {
            @Override
            public void call(Object o) {
                subscribe(PayModel.getAlipayOrder(entity.order.id), new Action1<AlipayPayEntity>() {
                    @Override
                    public void call(AlipayPayEntity entity) {
                        subscribe(PayModel.payAlipay(entity.getAlipayPayString(), activity), new Action1<PayResult>() {
                            @Override
                            public void call(PayResult result) {
                                // Only "9000" is treated as success and reaches payComplete. Four
                                // other codes map to their own messages, and any unknown code or
                                // thrown error shows the 4000 message.
                                if ("9000".equals(result.getResultStatus())) {
                                    Observable.just(OrderDetailViewModel.this.entity.order.id).subscribe(payComplete);
                                } else if ("8000".equals(result.getResultStatus())) {
                                    payError.onNext(R.string.resultcode_alipay_ERROR_8000);
                                } else if ("4000".equals(result.getResultStatus())) {
                                    payError.onNext(R.string.resultcode_alipay_ERROR_4000);
                                } else if ("6001".equals(result.getResultStatus())) {
                                    payError.onNext(R.string.resultcode_alipay_ERROR_6001);
                                } else if ("6002".equals(result.getResultStatus())) {
                                    payError.onNext(R.string.resultcode_alipay_ERROR_6002);
                                } else {
                                    payError.onNext(R.string.resultcode_alipay_ERROR_4000);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                payError.onNext(R.string.resultcode_alipay_ERROR_4000);
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failure to obtain the Alipay order goes to error, not payError, unlike
                        // failures of the payment step.
                        error.onNext(throwable);
                    }
                });
            }
        };
    }

    /**
     * Fetches a WeChat pay request and hands it to WeChatShare. The result comes back later as a
     * TimedStatus event, handled in onEventMainThread only while the order is payable and this
     * object is registered.
     */
    public Action1<Object> weiXinOrderOnClick() {
        return new Action1<Object>() {
            @Override
            public void call(Object o) {
                subscribe(PayModel.getWeiXinPayOder(entity.order.id), new Action1<WeiXinPayEntity>() {
                    @Override
                    public void call(WeiXinPayEntity entity) {
                        // Hides the progress display before leaving for the payment, since no
                        // further callback here ends it.
                        getActivity().setProgressVisible(false);
                        new WeChatShare(getActivity()).pay(entity.getPayReq());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        error.onNext(throwable);
                    }
                });
            }
        };
    }

    /**
     * Sends the stored confirmation code, set by bind's confirm step or setConfirmCodeString. It
     * then reloads the order id the server returns through the plain overload, so the confirm step
     * does not repeat.
     */
    public void sellConfirmOrder() {
        subscribe(OrderModel.sellCompleteOrder(confirmCodeString), new Action1<Long>() {
            @Override
            public void call(Long orderId) {
                clearButton.onNext(true);
                bind(orderId);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(throwable);
            }
        }, new Action0() {
            @Override
            public void call() {
            }
        });
    }

    /**
     * The Boolean result is ignored; only completion matters, and it clears the buttons and
     * reloads the same order.
     */
    public void buyConfirmOrder() {
        subscribe(OrderModel.buyCompleteOrder(entity.order.id), new Action1<Boolean>() {
            @Override
            public void call(Boolean o) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(throwable);
            }
        }, new Action0() {
            @Override
            public void call() {
                clearButton.onNext(true);
                bind(entity.order.id);
            }
        });
    }

    /**
     * Cancels as buyer; like the other actions, the UI refreshes on completion by reloading the
     * order.
     */
    public void cancelOrder() {
        subscribe(OrderModel.buyCancelOrder(entity.order.id), new Action1<Boolean>() {
            @Override
            public void call(Boolean o) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(throwable);
            }
        }, new Action0() {
            @Override
            public void call() {
                clearButton.onNext(true);
                bind(entity.order.id);
            }
        });
    }

    /**
     * Tells the caller whether the cart for this seller already holds entries. A failed lookup is
     * reported as false, so the caller always gets an answer.
     */
    public void isExistsAgain(final Action1<Boolean> action){
        subscribe(ShoppingCartModel.getShoppingCart(entity.order.sellerId)
                .map(new Func1<Map<Long, MyShoppingCartEntity>, Boolean>() {
                    @Override
                    public Boolean call(Map<Long, MyShoppingCartEntity> map) {
                        return map.size() > 0;
                    }
                })
                , action ,
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Observable.just(false).subscribe(action);
                    }
                });
    }

    /**
     * Turns the order's commodity items into cart entries. Existing-cart true clears and adds
     * them, false replaces the cart. In both cases the seller id goes to action once the cart call
     * completes; errors go to error and action is then not called.
     */
    public Action1<Boolean> againProduct(final Action1<Long> action){
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // This local list shadows the field of the same name; the field's display rows are
                // untouched.
                List<MyShoppingCartEntity> productList = Lists.newArrayList();

                if(entity.commodityOrder != null) {
                    List<OrderProductItemEntity> temp = entity.commodityOrder.items;
                    if(temp != null && temp.size() > 0){
                        for(OrderProductItemEntity item :temp){
                            productList.add(MyShoppingCartEntity.newEntity(entity.order.sellerId,item.commodityId,item.quantity));
                        }
                    }
                }

                if(aBoolean) {
                    subscribe(ShoppingCartModel.clearProductAdd(entity.order.sellerId, productList),
                            new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    error.onNext(throwable);
                                }
                            }, new Action0() {
                                @Override
                                public void call() {
                                    Observable.just(entity.order.sellerId).subscribe(action);
                                }
                            });
                }else{
                    subscribe(ShoppingCartModel.replaceProduct(entity.order.sellerId, productList),
                            new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    error.onNext(throwable);
                                }
                            }, new Action0() {
                                @Override
                                public void call() {
                                    Observable.just(entity.order.sellerId).subscribe(action);
                                }
                            });
                }
            }
        };
    }

    /**
     * Accepts as seller; completion raises clearButton and reloads.
     */
    public void sellAcceptOrder() {
        subscribe(OrderModel.sellAcceptOrder(entity.order.id), new Action1<Boolean>() {
            @Override
            public void call(Boolean o) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(throwable);
            }
        }, new Action0() {
            @Override
            public void call() {
                clearButton.onNext(true);
                bind(entity.order.id);
            }
        });
    }

    public Boolean isBuy() {
        return isMyBuy;
    }

    public Boolean isSeller() {
        return isMySell;
    }

    /**
     * True only for a delivery or order employee of the seller's shop who is not the seller
     * account itself. Unlike the role flags, this is computed on each call from the current user
     * info and entity.
     */
    public Boolean isSellPeople(){
        if((GCCoreManager.getInstance().getUserInfo().isEmployeeDelivery() || GCCoreManager.getInstance().getUserInfo().isEmployeeOrder())
                && GCCoreManager.getInstance().getUserInfo().belongShopId == entity.order.sellerId
                && entity.order.sellerId != GCCoreManager.getInstance().getUserInfo().getUserId()){
            return true;
        }
        return false;
    }

    /**
     * Called after a successful wallet payment; forwards the order id to payComplete like the
     * other payment paths.
     */
    @Override
    public void payWalletComplete() {
        Observable.just(entity.order.id).subscribe(payComplete);
    }

    /**
     * Drops the EventBus registration that sendUiBind may have made.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void payWallet(String password, Action1<Throwable> action2, Action0 action3) {
        payWalletOrder(entity != null && entity.order != null ? entity.order.id : 0, password, action2, action3);
    }

    /**
     * EventBus calls this on the main thread for TimedStatus events. Only events whose timestamp
     * equals the loaded order id are handled. Status 0 completes payment, -1 shows the WeChat
     * cancel message, and any other value shows the WeChat error message.
     */
    public void onEventMainThread(TimedStatus status) {
        if (status.timestamp == entity.order.id) {
            if (status.status == 0) {
                Observable.just(entity.order.id).subscribe(payComplete);
            } else {
                if (status.status == -1) {
                    payError.onNext(R.string.resultcode_weixin_cancel);
                } else {
                    payError.onNext(R.string.resultcode_weixin_error);
                }
            }
        }
    }

    public void setPayComplete(Action1<Long> payComplete) {
        this.payComplete = payComplete;
    }

    /**
     * Confirmation code used by sellConfirmOrder; null until bind's confirm step or
     * setConfirmCodeString stores one.
     */
    private String confirmCodeString;

    /**
     * Returns a setter action, so a view's text stream can feed the code directly.
     */
    public Action1<String> setConfirmCodeString(){
        return new Action1<String>() {
            @Override
            public void call(String s) {
                confirmCodeString = s;
            }
        };
    }

    /**
     * Read only inside sendUiBind, so it must be set before the order is loaded, or the screen
     * must be reloaded.
     */
    public void setType(int type){
        this.type = type;
    }

    /**
     * Serializes the current display rows, which hold whichever section sendUiBind filled last.
     */
    public String getEditOrderEntity(){
        return new SerializerBuilder().configure().build().serialize(productList);
    }


    /**
     * Quits an activity order. Errors go to the caller's action instead of error; completion
     * clears the buttons and reloads.
     */
    public void quitOrderActivity(Action1<Throwable> action){
        subscribe(ActivityModel.quitOrder(entity.order.id), new Action1<Boolean>() {
            @Override
            public void call(Boolean o) {

            }
        }, action, new Action0() {
            @Override
            public void call() {
                clearButton.onNext(true);
                bind(entity.order.id);
            }
        });
    }
    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<Object> getLoadOnComplete() {
        return loadOnComplete;
    }

    public OrderDetailEntity getEntity() {
        return entity;
    }

    public BehaviorSubject<String> getOrderCode() {
        return orderCode;
    }

    public BehaviorSubject<Long> getCreateTime() {
        return createTime;
    }

    public BehaviorSubject<OrderTypeJudgeEntity> getOrderType() {
        return orderType;
    }

    public BehaviorSubject<String> getOrderStatusName() {
        return orderStatusName;
    }

    public BehaviorSubject<String> getShopName() {
        return shopName;
    }

    public BehaviorSubject<String> getDescription() {
        return description;
    }

    public BehaviorSubject<Long> getPayAmount() {
        return payAmount;
    }

    public BehaviorSubject<OrderPayableJudgeEntity> getIsPayable() {
        return isPayable;
    }

    public BehaviorSubject<OrderRefundJudgeEntity> getRefund() {
        return refund;
    }

    public BehaviorSubject<String> getConfirmCode() {
        return confirmCode;
    }

    public BehaviorSubject<Boolean> getIsCancelable() {
        return isCancelable;
    }

    public BehaviorSubject<Boolean> getIsSellComment() {
        return isSellComment;
    }

    public BehaviorSubject<Boolean> getIsBuyComment() {
        return isBuyComment;
    }

    public BehaviorSubject<Boolean> getIsSellAppendComment() {
        return isSellAppendComment;
    }

    public BehaviorSubject<Boolean> getIsBuyAppendComment() {
        return isBuyAppendComment;
    }

    public BehaviorSubject<Boolean> getIsRefundable() {
        return isRefundable;
    }

    public BehaviorSubject<Boolean> getIsEditable() {
        return isEditable;
    }

    /**
     * The getter name differs from the field; it exposes isConfirmable.
     */
    public BehaviorSubject<OrderConfirmJudgeEntity> getIsConfirm() {
        return isConfirmable;
    }

    public BehaviorSubject<SellAcceptableJudgeEntity> getIsSellAcceptable() {
        return isSellAcceptable;
    }

    /**
     * Exposes isAppealable under an explain-oriented name.
     */
    public BehaviorSubject<Boolean> getIsBuyExplain() {
        return isAppealable;
    }

    public BehaviorSubject<Boolean> getIsRefundAnswerable() {
        return isRefundAnswerable;
    }

    public BehaviorSubject<String> getPaymentTypeName() {
        return paymentTypeName;
    }

    public BehaviorSubject<String> getDeliveryTypeName() {
        return deliveryTypeName;
    }

    public BehaviorSubject<String> getAddressText() {
        return addressText;
    }

    public BehaviorSubject<Location> getLocation() {
        return location;
    }

    public BehaviorSubject<OrderUserInfoEntity> getOrderUserInfo() {
        return orderUserInfo;
    }

    /**
     * Emits the shared productList instance, so the list a subscriber holds can change when a
     * later sendUiBind refills it.
     */
    public BehaviorSubject<List<TitleTextItem>> getCommodityOrderItem() {
        return commodityOrderItem;
    }

    public BehaviorSubject<OrderPrintEntity> getIsShowPrintBtn() {
        return isShowPrintBtn;
    }

    /**
     * Emits string resource ids, 0 at start and -1 after clearPayError, so observers must skip
     * those two values.
     */
    public BehaviorSubject<Integer> getPayError() {
        return payError;
    }

    public BehaviorSubject<OrderScoreJudgeEntity> getOrderScore() {
        return orderScore;
    }

    public BehaviorSubject<String> getHint() {
        return hint;
    }

    /**
     * Goes true after a completed action and is never reset here.
     */
    public BehaviorSubject<Boolean> getClearButton() {
        return clearButton;
    }

    public BehaviorSubject<Boolean> getAgainButton() {
        return againButton;
    }

    public BehaviorSubject<Boolean> getIsQuitButtonVisible() {
        return isQuitButtonVisible;
    }

    public BehaviorSubject<Integer> getOrderCount() {
        return orderCount;
    }

    public BehaviorSubject<OrderUserInfoEntity> getAcceptOrderUser() {
        return acceptOrderUser;
    }

    /**
     * Fed only for commodity orders; otherwise it never emits.
     */
    public BehaviorSubject<OrderUserInfoEntity> getDeliveryOrderUser() {
        return deliveryOrderUser;
    }
}
