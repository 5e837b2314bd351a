/*
 * Runs the create-order screen for a shop offer, which takes a discount off each full step of
 * spend. It loads the offer, works out the discount from the typed order amount, and pushes
 * display values through BehaviorSubjects that the view subscribes to. bindUi loads the offer and
 * calls sendUiBind, setOrderAmount recomputes on each edit, and calculation combines the discount
 * with the inherited couponReductionPrice and isShopCoupon. Every payment entry first calls
 * setLehuiCreateOrderEntity to fill payAmount on the shared lehuiCreateOrderEntity. The
 * constructor registers with EventBus and onDestroy unregisters, so onDestroy must run when the
 * screen goes away.
 */
package com.quanofen.viewmodel.order;

import android.app.Activity;

import com.quanofen.main.R;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.model.entity.order.LehuiCreateOrderEntity;
import com.quanofen.model.entity.order.LehuiOrderVoucherEntity;
import com.quanofen.model.entity.order.OrderVoucherEntity;
import com.quanofen.model.entity.order.PlaceLehuiOrderEntity;
import com.quanofen.model.entity.pay.AlipayPayEntity;
import com.quanofen.model.entity.pay.PayResult;
import com.quanofen.model.entity.pay.WeiXinPayEntity;
import com.quanofen.model.order.OrderModel;
import com.quanofen.model.pay.PayModel;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

import unnamed.TimedStatus;
import unnamed.WeChatShare;

/**
 * Implements the coupon hooks of the base class (checkCoupon, setCouponVoucherId,
 * getCouponPriceName) and its wallet payment hooks for this order type.
 */
public class LehuiCreateOrderViewModel extends BaseOrderCouponListViewModel {

    /**
     * Receives failures from loading the offer, fetching the Alipay or WeChat order, and
     * saveOrder; clearError emits null to reset it.
     */
    private final BehaviorSubject<Throwable> error   = BehaviorSubject.create();
    private final BehaviorSubject<Object>    loadComplete = BehaviorSubject.create();
    /**
     * Starts false, so the confirm button stays disabled until calculation sees an open shop and a
     * positive order amount.
     */
    private final BehaviorSubject<Boolean> confirm = BehaviorSubject.create(false);

    private final BehaviorSubject<String> name = BehaviorSubject.create();
    private final BehaviorSubject<String> role = BehaviorSubject.create();
    private final BehaviorSubject<Integer> openWeek = BehaviorSubject.create();
    private final BehaviorSubject<Integer> closeWeek = BehaviorSubject.create();
    private final BehaviorSubject<Long> openTime = BehaviorSubject.create();
    private final BehaviorSubject<Long> closeTime = BehaviorSubject.create();
    private final BehaviorSubject<Long> openDate = BehaviorSubject.create();
    private final BehaviorSubject<Long> closeDate = BehaviorSubject.create();
    private final BehaviorSubject<String> freeInfo = BehaviorSubject.create();
    private final BehaviorSubject<String> info = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> takeEffect = BehaviorSubject.create();
    private final BehaviorSubject<Long> cost = BehaviorSubject.create();
    private final BehaviorSubject<Long> free = BehaviorSubject.create();
    private final BehaviorSubject<String> lehuiPrice = BehaviorSubject.create();
    //最终金额  没有就显示0
    private final BehaviorSubject<Long> lehuiOrderPrice = BehaviorSubject.create(0l);
    private final BehaviorSubject<String> lehuiTime = BehaviorSubject.create();
    private final BehaviorSubject<String> lehuiDate = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> shopOpening = BehaviorSubject.create();

    /**
     * Set by bindUi and reused by checkCoupon and setLehuiCreateOrderEntity, so bindUi must run
     * before those.
     */
    private long shopId    = 0;
    /**
     * Filled by the WeChat and wallet paths and compared with TimedStatus.timestamp; it stays 0
     * until one of them creates an order.
     */
    private long orderId   = 0l;

    /**
     * 不是正常结束的错误返回信息 已经解析代好理修改的提示信息
     */
    private final BehaviorSubject<Integer> payError     = BehaviorSubject.create(0);
    /**
     * Copied from the loaded offer in sendUiBind; while false, calculation leaves confirm and
     * lehuiOrderPrice unchanged.
     */
    private boolean opening;
    /**
     * Both start as empty entities, so setOrderAmount and calculation can run before the offer
     * arrives from the server.
     */
    private PlaceLehuiOrderEntity placeLehuiOrderEntity = new PlaceLehuiOrderEntity();
    private LehuiCreateOrderEntity lehuiCreateOrderEntity = new LehuiCreateOrderEntity();
    /**
     * Receives the order id on success; it must be set through setPayComplete before any payment
     * can finish.
     */
    private Action1<Long> payComplete;

    public LehuiCreateOrderViewModel(Object modelKey) {
        super(modelKey);
        EventBus.getDefault().register(this);
    }

    /**
     * Worked example with orderAmount 10000, freeAmount 2000 and couponReductionPrice -500:
     * without a shop coupon the total is 10000 - 2000 - 500 = 7500; with a shop coupon the offer
     * discount is dropped and the total is 10000 - 500 = 9500.
     */
    private void calculation()
    {
        if(opening) {
            // Confirm is true only when the order amount is positive.
            confirm.onNext(!(lehuiCreateOrderEntity.orderAmount <= 0));

            long amount = lehuiCreateOrderEntity.orderAmount - lehuiCreateOrderEntity.freeAmount + couponReductionPrice;
            long totalPrice = isShopCoupon? lehuiCreateOrderEntity.orderAmount + couponReductionPrice: amount;

            lehuiOrderPrice.onNext(totalPrice);
        }
        // A shop coupon replaces the offer discount, so the displayed discount is shown as zero in
        // that case.
        if(isShopCoupon)
        {
            lehuiPrice.onNext(PriceUtil.getMarkRMBHtml(0l, "#000000"));
        }else {
            lehuiPrice.onNext(PriceUtil.getMarkRMBHtml(lehuiCreateOrderEntity.freeAmount * -1, "#000000"));
        }
    }

    /**
     * Publishes every offer field. Null strings become "" so that text views never receive null.
     * It then recomputes the discount, because the order amount may have been typed before the
     * offer loaded.
     */
    private void sendUiBind()
    {
        opening = placeLehuiOrderEntity.opening;
        name.onNext((placeLehuiOrderEntity.name == null)?"":placeLehuiOrderEntity.name);
        role.onNext((placeLehuiOrderEntity.role == null)?"":placeLehuiOrderEntity.role);
        openWeek.onNext(placeLehuiOrderEntity.openWeek);
        closeWeek.onNext(placeLehuiOrderEntity.closeWeek);
        openTime.onNext(placeLehuiOrderEntity.openTime);
        closeTime.onNext(placeLehuiOrderEntity.closeTime);
        openDate.onNext(placeLehuiOrderEntity.openDate);
        closeDate.onNext(placeLehuiOrderEntity.closeDate);
        // freeInfo fills {0} with cost and {1} with free. If the offer is not in effect but cost
        // exceeds free, a "not enjoyed" status is appended; otherwise freeInfo is empty.
        if(placeLehuiOrderEntity.isTakeEffect) {
            String freeInfoText = getString(R.string.text_consumption_coupon).replace("{0}", PriceUtil.getPrecentInteger(PriceUtil.toPriceDouble(placeLehuiOrderEntity.cost))).replace("{1}", PriceUtil.getPrecentInteger(PriceUtil.toPriceDouble(placeLehuiOrderEntity.free)));
            freeInfo.onNext(freeInfoText);
        }else if(placeLehuiOrderEntity.cost > placeLehuiOrderEntity.free)
        {
            String freeInfoText = (getString(R.string.text_consumption_coupon) + "("+getString(R.string.status_not_enjoy)+")").replace("{0}",PriceUtil.getPrecentInteger(PriceUtil.toPriceDouble(placeLehuiOrderEntity.cost))).replace("{1}",PriceUtil.getPrecentInteger(PriceUtil.toPriceDouble(placeLehuiOrderEntity.free)));
            freeInfo.onNext(freeInfoText);
        }else{
            freeInfo.onNext("");
        }
        info.onNext((placeLehuiOrderEntity.info == null)?"":placeLehuiOrderEntity.info);
        takeEffect.onNext(placeLehuiOrderEntity.isTakeEffect);
        cost.onNext(placeLehuiOrderEntity.cost);
        free.onNext(placeLehuiOrderEntity.free);
        String timeText = getString(R.string.format_date_week_zone
                , Utils.getWeekName(placeLehuiOrderEntity.openWeek)
                ,Utils.getWeekName(placeLehuiOrderEntity.closeWeek))
                + " "
                + TimeUtil.formatHourTime(placeLehuiOrderEntity.openTime)
                + "-"
                + TimeUtil.formatHourTime(placeLehuiOrderEntity.closeTime);
        lehuiTime.onNext(timeText);
        String dateText = Utils.getFormatDate(placeLehuiOrderEntity.openDate) + "~" + Utils.getFormatDate(placeLehuiOrderEntity.closeDate);
        lehuiDate.onNext(dateText);
        // The discount is counted per full step of cost. With cost 5000, free 1000 and orderAmount
        // 12000, integer division gives size 2 and freeAmount 2000. The cost > 0 check keeps the
        // division from dividing by zero.
        if(placeLehuiOrderEntity.isTakeEffect && lehuiCreateOrderEntity.orderAmount >= placeLehuiOrderEntity.cost && placeLehuiOrderEntity.cost > 0) {
            long size = (int) (lehuiCreateOrderEntity.orderAmount / placeLehuiOrderEntity.cost);
            if(size == 0)
            {
                size = 1l;
            }
            lehuiCreateOrderEntity.freeAmount = size * placeLehuiOrderEntity.free;
            lehuiPrice.onNext(PriceUtil.getMarkRMBHtml(lehuiCreateOrderEntity.freeAmount * -1, "#000000"));
        }else {
            lehuiCreateOrderEntity.freeAmount = 0l;
            lehuiPrice.onNext(PriceUtil.getMarkRMBHtml(0l,"#000000"));
        }
        // Runs after freeAmount is set, so the totals use the new discount; calculation also
        // replaces the lehuiPrice emitted above with zero when a shop coupon is active.
        calculation();
        shopOpening.onNext(opening);
    }

    /**
     * Writes the amount actually charged. A negative result is clamped to 0: with orderAmount
     * 3000, freeAmount 2000 and couponReductionPrice -1500 the sum is -500, which becomes 0.
     */
    private void setLehuiCreateOrderEntity()
    {
        lehuiCreateOrderEntity.shopId = shopId;

        /**
         * 实际支付金额 减优惠券
         */
        if(isShopCoupon){
            lehuiCreateOrderEntity.payAmount = lehuiCreateOrderEntity.orderAmount + couponReductionPrice;

        }else {
            lehuiCreateOrderEntity.payAmount = lehuiCreateOrderEntity.orderAmount - lehuiCreateOrderEntity.freeAmount + couponReductionPrice;
        }
        if(lehuiCreateOrderEntity.payAmount < 0)
        {
            lehuiCreateOrderEntity.payAmount = 0l;
        }
        lehuiCreateOrderEntity.isShopCoupon = isShopCoupon;
    }

    /**
     * Works in two steps: it asks the server for a signed Alipay order string, then hands that
     * string to the Alipay SDK with the activity. Only status "9000" leads to payComplete with the
     * server's orderId. The listed codes map to their own messages. Unknown codes and SDK failures
     * reuse the 4000 message, while a server failure goes to error.
     */
    public Action1<Object> alipayOrderOnClick(final Activity activity)
    {
        return new Action1<Object>() {
            @Override
            public void call(Object o) {
                setLehuiCreateOrderEntity();

                subscribe(PayModel.getAlipayLehui(lehuiCreateOrderEntity), new Action1<AlipayPayEntity>() {
                    @Override
                    public void call(final AlipayPayEntity alipayPayEntity) {

                        subscribe(PayModel.payAlipay(alipayPayEntity.getAlipayPayString(), activity), new Action1<PayResult>() {
                            @Override
                            public void call(PayResult payResult) {

                                if ("9000".equals(payResult.getResultStatus())) {
                                    Observable.just(alipayPayEntity.orderId)
                                            .subscribe(payComplete);
                                } else if ("8000".equals(payResult.getResultStatus())) {
                                    payError.onNext(R.string.resultcode_alipay_ERROR_8000);
                                } else if ("4000".equals(payResult.getResultStatus())) {
                                    payError.onNext(R.string.resultcode_alipay_ERROR_4000);
                                } else if ("6001".equals(payResult.getResultStatus())) {
                                    payError.onNext(R.string.resultcode_alipay_ERROR_6001);
                                } else if ("6002".equals(payResult.getResultStatus())) {
                                    payError.onNext(R.string.resultcode_alipay_ERROR_6002);
                                }else {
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
                        error.onNext(throwable);
                    }
                });
            }
        };
    }

    /**
     * loadComplete fires only when the request completes normally; in Rx, an error ends the stream
     * without calling the completion action.
     */
    public void bindUi(long shopId)
    {
        this.shopId = shopId;
        subscribe(OrderModel.getPlaceLehuiOrder(shopId), new Action1<PlaceLehuiOrderEntity>() {
            @Override
            public void call(PlaceLehuiOrderEntity placeLehuiOrderEntity) {
                LehuiCreateOrderViewModel.this.placeLehuiOrderEntity = placeLehuiOrderEntity;
                sendUiBind();
            }
        }
                , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        error.onNext(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        loadComplete.onNext("");
                    }
                });
    }

    /**
     * Builds the voucher query from the current order amount, discount and shopId, stores the
     * reply in the inherited orderVoucherEntity and redraws the coupons. The error parameter hides
     * the field, so failures here go to the caller's action and not to the error subject.
     */
    @Override
    public void checkCoupon(Action1<Throwable> error, Action0 complete) {
        LehuiOrderVoucherEntity lehuiOrderVoucherEntity = new LehuiOrderVoucherEntity();
        lehuiOrderVoucherEntity.orderAmount = lehuiCreateOrderEntity.orderAmount;
        lehuiOrderVoucherEntity.shopId = shopId;
        lehuiOrderVoucherEntity.freeAmount = lehuiCreateOrderEntity.freeAmount;

        subscribe(OrderModel.getLehuiVoucher(lehuiOrderVoucherEntity), new Action1<OrderVoucherEntity>() {
            @Override
            public void call(OrderVoucherEntity orderVoucherEntity1) {

                orderVoucherEntity = orderVoucherEntity1;
                sendUiCouponBind();

            }
        }
                , error
                , complete);
    }

    /**
     * Stores the chosen voucher on the order and recomputes the totals straight away.
     */
    @Override
    protected void setCouponVoucherId(String voucherId) {
        lehuiCreateOrderEntity.voucherId = voucherId;
        calculation();
    }

    @Override
    public void clearError() {
        super.clearError();
        // Because a BehaviorSubject replays its latest value, emitting null keeps an old error
        // from being shown again to new subscribers.
        error.onNext(null);
    }

    public void clearPayError()
    {
        // -1 is emitted once an error has been handled; the subject starts at 0.
        payError.onNext(-1);
    }

    public Action1<String> setDescription()
    {
        return new Action1<String>() {
            @Override
            public void call(String description) {
                lehuiCreateOrderEntity.description = description;
            }
        };
    }

    /**
     * Parses the typed text with PriceUtil.formPrice and applies the same per-step discount rule
     * as sendUiBind. Here lehuiPrice is chosen by isShopCoupon directly, and calculation then
     * refreshes the totals.
     */
    public Action1<String> setOrderAmount()
    {
        return new Action1<String>() {
            @Override
            public void call(String s) {
                lehuiCreateOrderEntity.orderAmount = PriceUtil.formPrice(s);
                if(placeLehuiOrderEntity.isTakeEffect && lehuiCreateOrderEntity.orderAmount >= placeLehuiOrderEntity.cost && placeLehuiOrderEntity.cost > 0) {
                    long size = (int) (lehuiCreateOrderEntity.orderAmount / placeLehuiOrderEntity.cost);
                    if(size == 0)
                    {
                        size = 1l;
                    }
                    lehuiCreateOrderEntity.freeAmount = size * placeLehuiOrderEntity.free;
                    if(isShopCoupon)
                    {
                        lehuiPrice.onNext(PriceUtil.getMarkRMBHtml(0l, "#000000"));
                    }else {
                        lehuiPrice.onNext(PriceUtil.getMarkRMBHtml(lehuiCreateOrderEntity.freeAmount * -1, "#000000"));
                    }

                }else {
                    lehuiCreateOrderEntity.freeAmount = 0l;
                    lehuiPrice.onNext(PriceUtil.getMarkRMBHtml(0l,"#000000"));
                }
                calculation();
            }
        };
    }

    /**
     * Stores the server's orderId before launching WeChat. The result arrives later as a
     * TimedStatus event and is matched against this id in onEventMainThread.
     */
    public Action1<Object> weiXinOrderOnClick()
    {
        return new Action1<Object>() {
            @Override
            public void call(Object o) {
                setLehuiCreateOrderEntity();

                subscribe(PayModel.getWeiXinPayLehui(lehuiCreateOrderEntity), new Action1<WeiXinPayEntity>() {
                    @Override
                    public void call(final WeiXinPayEntity entity) {
                        orderId = entity.orderId;
                        getActivity().setProgressVisible(false);
                        new WeChatShare(getActivity()).pay(entity.getPayReq());
                    }
                }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                error.onNext(throwable);
                            }
                        });
            }
        };
    }

    public BehaviorSubject<Integer> getPayError() {
        return payError;
    }

    /**
     * Refreshes payAmount first, so the value reflects the latest amount, discount and coupon.
     */
    public Observable<Long> getPayAmount() {
        setLehuiCreateOrderEntity();
        return Observable.just((lehuiCreateOrderEntity == null)?0l:lehuiCreateOrderEntity.payAmount);
    }

    /**
     * The caller's action receives the result of creating the order; failures go to error.
     */
    public void saveOrder(final Action1<Long> action)
    {
        setLehuiCreateOrderEntity();
        subscribe(OrderModel.createLehuiOrder(lehuiCreateOrderEntity), action, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(throwable);
            }
        });
    }

    /**
     * The payment limit is checked against the order amount before any discount or coupon.
     */
    public boolean isPaymentLimit()
    {
        return super.isPaymentLimit(lehuiCreateOrderEntity.orderAmount);
    }

    /**
     * Produces two lines: the coupon value in yuan, then the shop-issued label when issuerId is
     * positive, or the other label otherwise.
     */
    @Override
    protected String getCouponPriceName(long couponPrice, long issuerId) {
        String couponPriceName = getString(R.string.text_yuan,PriceUtil.getPrecent(PriceUtil.toPriceDouble(couponPrice)))
                + "\n" + ((issuerId>0)?getString(R.string.text_shop_issued_coupon):getString(R.string.text_gridy_coupon));
        return couponPriceName;
    }

    /**
     * Relies on the callback in payWallet having already stored orderId; before that callback it
     * is still 0.
     */
    @Override
    public void payWalletComplete()
    {
        Observable.just(orderId).subscribe(payComplete);
    }

    /**
     * The base class's createLeiHuiOrder sends the password; its success value is cast to Long and
     * kept as orderId for payWalletComplete.
     */
    @Override
    public void payWallet(String payPassword,Action1<Throwable> error,Action0 complete) {
        createLeiHuiOrder(lehuiCreateOrderEntity, payPassword, new Action1() {
            @Override
            public void call(Object o) {
                orderId = (Long) o;
            }
        }, error, complete);
    }

    /**
     * EventBus delivers this on the main thread. Events for other orders are ignored. Status 0
     * counts as paid, -1 as cancelled, and any other value as an error.
     */
    public void onEventMainThread(TimedStatus value)
    {
        if(value.timestamp == orderId)
        {
            if(value.status == 0)
            {
                Observable.just(orderId).subscribe(payComplete);
            }else{
                payError.onNext((value.status == -1)?R.string.resultcode_weixin_cancel:R.string.resultcode_weixin_error);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops WeChat result events from reaching this model after the screen is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    public BehaviorSubject<String> getInfo() {
        return info;
    }

    public BehaviorSubject<String> getLehuiPrice() {
        return lehuiPrice;
    }

    public BehaviorSubject<Boolean> getTakeEffect() {
        return takeEffect;
    }

    public BehaviorSubject<Long> getCost() {
        return cost;
    }

    public BehaviorSubject<Long> getFree() {
        return free;
    }

    public BehaviorSubject<String> getFreeInfo() {
        return freeInfo;
    }

    public BehaviorSubject<Long> getCloseDate() {
        return closeDate;
    }

    public BehaviorSubject<Long> getOpenDate() {
        return openDate;
    }

    public BehaviorSubject<Long> getCloseTime() {
        return closeTime;
    }

    public BehaviorSubject<Long> getOpenTime() {
        return openTime;
    }

    public BehaviorSubject<Integer> getCloseWeek() {
        return closeWeek;
    }

    public BehaviorSubject<Integer> getOpenWeek() {
        return openWeek;
    }

    public BehaviorSubject<String> getRole() {
        return role;
    }

    public BehaviorSubject<String> getName() {
        return name;
    }

    public BehaviorSubject<String> getLehuiTime() {
        return lehuiTime;
    }

    public BehaviorSubject<String> getLehuiDate() {
        return lehuiDate;
    }

    public BehaviorSubject<Long> getLehuiOrderPrice() {
        return lehuiOrderPrice;
    }

    /**
     * Exposes confirm, which calculation keeps up to date.
     */
    public BehaviorSubject<Boolean> getBtnConfirm() {
        return confirm;
    }

    public BehaviorSubject<Boolean> getShopOpening() {
        return shopOpening;
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<Object> getLoadComplete() {
        return loadComplete;
    }

    public long getShopId() {
        return shopId;
    }

    /**
     * Must be called before payment starts, because each success path sends the order id to this
     * action.
     */
    public void setPayComplete(Action1<Long> payComplete) {
        this.payComplete = payComplete;
    }
}
