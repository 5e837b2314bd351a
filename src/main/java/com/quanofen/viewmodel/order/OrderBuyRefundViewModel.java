/*
 * Drives a refund request screen. bind loads the refund details for an order and copies the
 * entity's fields into BehaviorSubjects that the view observes. Failures are reported through
 * error and the end of loading through loadOnComplete. Text inputs arrive through the Action1
 * setters, which store the refund amount and reason; the reason and the agreement flag together
 * recompute whether the submit button is enabled. submitRefund sends the stored order id, amount
 * and reason, and orderId is set only inside bind's success callback.
 */
package com.quanofen.viewmodel.order;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quanofen.main.R;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.model.HtmlModel;
import com.quanofen.model.entity.order.RefundOrderEntity;
import com.quanofen.model.order.OrderModel;
import com.quanofen.viewmodel.BaseViewModel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * 申请退款
 */

public class OrderBuyRefundViewModel extends BaseViewModel{
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();
    private final BehaviorSubject<Object>    loadOnComplete = BehaviorSubject.create();

    /**
     * These seeded defaults ("" and -1) are what subscribers receive before bind delivers an
     * entity, because a BehaviorSubject replays its latest value to each new subscriber.
     */
    private final BehaviorSubject<String> orderCode = BehaviorSubject.create("");
    private final BehaviorSubject<Long> orderAmount = BehaviorSubject.create(-1l);
    private final BehaviorSubject<Long> voucherAmount = BehaviorSubject.create(-1l);
    private final BehaviorSubject<Long> payAmount = BehaviorSubject.create(-1l);
    private final BehaviorSubject<String> refundReason = BehaviorSubject.create("");
    private final BehaviorSubject<Integer> orderType = BehaviorSubject.create(-1);

    Long refundAmount;

    String reason;

    Long orderId;

    /**
     * Stays null until bind's load succeeds, and sendUiBind and the two Observer getters read it
     * directly.
     */
    RefundOrderEntity entity;
    public OrderBuyRefundViewModel(Object object) {
        super(object);
    }

    public void bind(@NonNull Long OrderId){
        subscribe(OrderModel.getBuyRefundOrder(OrderId), entity -> {
            this.entity = entity;
            this.orderId = this.entity.id;
            sendUiBind();
        }, throwable -> {
            error.onNext(throwable);
        }, () -> {
            loadOnComplete.onNext("");
        });
    }

    public void submitRefund(Action0 onComplete){
        subscribe(OrderModel.buyRefundOrder(orderId,refundAmount, reason), aBoolean -> {

        }, throwable -> {
            error.onNext(throwable);
        }, onComplete);
    }

    /**
     * 私有的协议
     */
    private boolean privateTextEnabled = false;

    /**
     * Created without an initial value, so observers receive nothing until the reason or the
     * agreement flag first changes.
     */
    private final BehaviorSubject<Boolean> buttonEnabled = BehaviorSubject.create();

    private void sendButtonEnabled(){
        // The button is enabled only when the reason has at least five characters and the
        // agreement flag is true. For example, "abcd" with the flag on gives false, and "abcde"
        // with the flag on gives true.
        buttonEnabled.onNext(reason != null && reason.length() >= 5 && privateTextEnabled);
    }

    private void sendUiBind(){
        orderType.onNext(entity.orderType);
        orderAmount.onNext(entity.orderAmount);
        voucherAmount.onNext(entity.voucherAmount);
        payAmount.onNext(entity.payAmount);
        orderCode.onNext(entity.orderCode == null ? "": entity.orderCode);
        //私有活动的退款原因要特殊处理
        if(entity.orderType == 3){
            refundReason.onNext(TextUtils.isEmpty(entity.refundDescription) ? getString(R.string.text_activity_private): entity.refundDescription);
        }else {
            refundReason.onNext(entity.refundDescription == null ? "": entity.refundDescription);
        }
    }

    @Override
    public void clearError() {
        super.clearError();
        // Pushing null replaces the replayed error, so observers must accept a null Throwable as
        // "no error".
        error.onNext(null);
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<Object> getLoadOnComplete() {
        return loadOnComplete;
    }

    public Action1<String> setRefundAmount(){
        return str -> {
            // The typed text is parsed into a Long by PriceUtil.formPrice; the amount plays no
            // part in enabling the button.
            refundAmount = PriceUtil.formPrice(str);
        };
    }

    public Action1<String> setReason(){
        return str -> {
            reason = str;
            sendButtonEnabled();
        };
    }

    public Action1<Boolean> setPrivateTextEnabled(){
        return enabled -> {
            privateTextEnabled = enabled;
            sendButtonEnabled();
        };
    }

    /**
     * Emits the entity's value once rather than replaying the payAmount subject, so it needs bind
     * to have delivered an entity first.
     */
    public Observable<Long> getPayAmountObserver(){
        return Observable.just(entity.payAmount);
    }

    public Observable<Long> getVoucherAmountObserver(){
        return Observable.just(entity.voucherAmount);
    }

    public BehaviorSubject<String> getOrderCode() {
        return orderCode;
    }

    public BehaviorSubject<Long> getOrderAmount() {
        return orderAmount;
    }

    public BehaviorSubject<Long> getVoucherAmount() {
        return voucherAmount;
    }

    public BehaviorSubject<Long> getPayAmount() {
        return payAmount;
    }

    public BehaviorSubject<String> getRefundReason() {
        return refundReason;
    }

    public BehaviorSubject<Integer> getOrderType() {
        return orderType;
    }

    public BehaviorSubject<Boolean> getButtonEnabled() {
        return buttonEnabled;
    }

    /**
     * Fetches HTML content for the refund URL resource on a new thread and delivers the result on
     * the Android main thread.
     */
    public Observable<String> getUrl(){
        return HtmlModel.getHtml(getString(R.string.api_url_url_refund))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
