/*
 * Drives a refund review for one order. bindUi fetches the refund record and keeps the order id
 * and entity, and sendUi pushes each field of the entity into its own BehaviorSubject for the view
 * to observe. The view passes typed reason text through the action from setReason, which stores it
 * and toggles isEnabledButton. acceptRefund and rejectRefund then send the stored order id, and
 * for a rejection the reason, to OrderModel. Failures from each request go to the shared error
 * subject, which clearError resets to null.
 */
package com.quanofen.viewmodel.order;

import com.quanofen.main.util.PriceUtil;
import com.quanofen.model.entity.order.RefundEntity;
import com.quanofen.model.order.OrderModel;
import com.quanofen.viewmodel.BaseViewModel;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class OrderSellRefundViewModel extends BaseViewModel {

    /**
     * These two subjects have no default value, so subscribers get nothing until a request fails
     * or finishes.
     */
    private final BehaviorSubject<Throwable> error           = BehaviorSubject.create();
    private final BehaviorSubject<Object> loadOnComplete     = BehaviorSubject.create();

    /**
     * Each display subject starts with a neutral default (0, an empty string or false), so a view
     * that subscribes before bindUi's data arrives gets a value at once.
     */
    private final BehaviorSubject<Integer> refundStatus      = BehaviorSubject.create(0);
    private final BehaviorSubject<Integer> refundType        = BehaviorSubject.create(0);
    private final BehaviorSubject<String> refundAmount       = BehaviorSubject.create("");
    private final BehaviorSubject<Long> refundRequestTime    = BehaviorSubject.create(0l);
    private final BehaviorSubject<String> refundRequestReason= BehaviorSubject.create("");
    private final BehaviorSubject<Long> refundResponseTime   = BehaviorSubject.create(0l);
    private final BehaviorSubject<Long> reponseLimitTime     = BehaviorSubject.create(0l);
    private final BehaviorSubject<Long> payAmount            = BehaviorSubject.create(0l);
    private final BehaviorSubject<String> voucherAmount      = BehaviorSubject.create("");
    private final BehaviorSubject<Boolean> isEnabledButton   = BehaviorSubject.create(false);
    /**
     * Stays 0 until bindUi's fetch delivers an entity, and acceptRefund and rejectRefund read it,
     * so those calls belong after a successful bindUi.
     */
    private long orderId;
    /**
     * Holds the last text from setReason's action; rejectRefund sends it untrimmed.
     */
    private String reason = "";

    /**
     * Starts as an empty RefundEntity and is replaced whole by each fetched one.
     */
    private RefundEntity entity = new RefundEntity();

    /**
     * Republishes the whole entity at once: the two money fields go through
     * PriceUtil.toPriceDouble and getPrecent into strings, while payAmount is pushed as the raw
     * long.
     */
    private void sendUi() {
        refundStatus.onNext(entity.refundStatus);
        refundType.onNext(entity.refundType);
        refundAmount.onNext(PriceUtil.getPrecent(PriceUtil.toPriceDouble(entity.refundAmount)));
        refundRequestTime.onNext(entity.refundRequestTime);
        // A null reason becomes an empty string, so text bindings never receive null.
        refundRequestReason.onNext(entity.refundRequestReason == null ? "" : entity.refundRequestReason);
        refundResponseTime.onNext(entity.refundResponseTime);
        reponseLimitTime.onNext(entity.reponseLimitTime);
        payAmount.onNext(entity.payAmount);
        voucherAmount.onNext(PriceUtil.getPrecent(PriceUtil.toPriceDouble(entity.voucherAmount)));
    }

    /**
     * The accept result is ignored; only a failure, which goes to error, and completion, which
     * runs the caller's after action, have any effect.
     */
    public void acceptRefund(Action0 after){
        subscribe(OrderModel.sellAcceptRefundOrder(orderId),
                (pass) -> {},
                e -> {error.onNext(e);},
                after
        );
    }

    public void bindUi(long orderId) {
        subscribe(OrderModel.getSellRefundInfo(orderId),
                (entity) -> {
                    // The id and entity are saved only here, on success, so a failed fetch leaves
                    // the previous id and entity in place.
                    this.orderId = orderId;
                    this.entity = entity;
                    sendUi();
                },
                e -> {error.onNext(e);},
                () -> {loadOnComplete.onNext("");}
        );
    }

    /**
     * Sends whatever reason was last stored, without rechecking the length rule that setReason
     * applies.
     */
    public void rejectRefund(Action0 after){
        subscribe(OrderModel.sellRejectRefundOrder(orderId, reason),
                (pass) -> {},
                e -> {error.onNext(e);},
                after
        );
    }

    public OrderSellRefundViewModel(Object tag) {
        super(tag);

    }

    @Override
    public void clearError() {
        super.clearError();
        // Pushing null replaces the last error that the BehaviorSubject would otherwise replay to
        // new subscribers.
        error.onNext(null);
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<Boolean> getIsEnabledButton() {
        return isEnabledButton;
    }

    public BehaviorSubject<Object> getLoadOnComplete() {
        return loadOnComplete;
    }

    public BehaviorSubject<Long> getPayAmount() {
        return payAmount;
    }

    public BehaviorSubject<String> getRefundAmount() {
        return refundAmount;
    }

    public BehaviorSubject<String> getRefundRequestReason() {
        return refundRequestReason;
    }

    public BehaviorSubject<Long> getRefundRequestTime() {
        return refundRequestTime;
    }

    public BehaviorSubject<Long> getRefundResponseTime() {
        return refundResponseTime;
    }

    public BehaviorSubject<Integer> getRefundStatus() {
        return refundStatus;
    }

    public BehaviorSubject<Integer> getRefundType() {
        return refundType;
    }

    public BehaviorSubject<Long> getReponseLimitTime() {
        return reponseLimitTime;
    }

    public BehaviorSubject<String> getVoucherAmount() {
        return voucherAmount;
    }

    /**
     * Each call builds a new action, but all of them write the same reason field and button
     * subject.
     */
    public Action1<String> setReason(){
        return (reason) -> {
            this.reason = reason;
            // the button is enabled once the reason has at least 5 non-blank-trimmed characters
            if(this.reason.trim().length() >= 5){
                isEnabledButton.onNext(true);
            }else{
                isEnabledButton.onNext(false);
            }
        };
    }


}
