/*
 * Turns the voucher data in orderVoucherEntity into a selectable coupon list and tracks which
 * coupon the order uses. A subclass must assign orderVoucherEntity before bindUiCoupon runs,
 * because that call reads its rule and items without a null check. bindUiCoupon rebuilds the list,
 * publishes the rule text, then signals loadCouponComplete. A list choice arrives at
 * setSelectedCoupon, which updates the selected entity, the reduction amount, the couponName
 * stream and the voucher id handed to the subclass. Each list row wraps one voucher in a
 * CouponItem whose display values are derived as reactive streams.
 */
package com.quanofen.viewmodel.order;

import com.google.common.collect.Lists;
import com.quanofen.main.R;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.model.entity.order.OrderVoucherEntity;
import com.quanofen.model.entity.shop.ShopVoucherEntity;
import com.quanofen.viewmodel.shop.ShopVoucherItemViewModel;
import com.quanofen.viewmodel.wallet.WalletPayOrderViewModel;

import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public abstract class BaseOrderCouponListViewModel extends WalletPayOrderViewModel implements CreateOrderApplyCouponViewModel {

    protected OrderVoucherEntity orderVoucherEntity;
    protected final BehaviorSubject<String>  couponName = BehaviorSubject.create(getString(R.string.text_no_use));  // 优惠券名称
    /**
     * Holds the negated face value of the chosen coupon (face value 500 gives -500), or 0 when
     * none is chosen.
     */
    protected long couponReductionPrice;                                 // 优惠券优惠的金额
    private ShopVoucherEntity selectedVoucherEntity;
    private final BehaviorSubject<Object> loadCouponComplete = BehaviorSubject.create();
    private final BehaviorSubject<Throwable> loadCouponError = BehaviorSubject.create();
    private final BehaviorSubject<String> couponFAQInfo        =  BehaviorSubject.create();
    protected boolean isShopCoupon = false;

    // 优惠券
    public class CouponItem implements ShopVoucherItemViewModel{

        /**
         * Built from Observable.just with one entity, so each derived stream emits exactly once,
         * which lets the blocking single() calls further down succeed.
         */
        private Observable<ShopVoucherEntity> observable;

        public CouponItem(Observable<ShopVoucherEntity> observable) {
            this.observable = observable;
        }

        @Override
        public void bindItem(int position) {

        }

        @Override
        public Observable<String> getId() {
            return observable.map(s -> s.voucherId);
        }

        @Override
        public Observable<String> getName() {
            return observable.map(s -> s.name == null ? "" : s.name);
        }

        @Override
        public Observable<Long> getFaceValue() {
            return observable.map(s -> s.faceValue);
        }

        /**
         * A null limit counts as 0; a positive limit becomes the full-text resource, the formatted
         * amount, then the minus-text resource, and a limit of 0 or less yields an empty string.
         */
        @Override
        public Observable<String> getLimit() { return observable.map(s -> s.paymentLimit == null ? 0L : s.paymentLimit.longValue()).map(limit -> limit > 0 ? getString(R.string.text_full) + PriceUtil.getPrecentInteger(PriceUtil.toPriceDouble(limit)) + getString(R.string.text_minus) : ""); }

        @Override
        public Observable<String> getUse() {
            // Unless the status is 35 or 50, a positive issued count is wrapped in a coloured font
            // tag wherever its digits appear in the type name; with issued 3, "3 off" becomes the
            // digit in colour followed by " off".
            return Observable.combineLatest(observable.map(it -> it.typeName == null ? "" : it.typeName), observable.map(it -> it.issued), observable.map(it -> it.status)
                    , (s, issued, status) -> (issued > 0 && status != 35 && status != 50) ? s.replace(""+issued, "<font color='#FFFF99'>"+issued+"</font>") : s);
        }

        @Override
        public Observable<Long> getIssued() { return observable.map(s -> s.issued); }

        @Override
        public Observable<Long> getExpireTime() { return observable.map(s -> s.expireTime); }

        @Override
        public Observable<String> getStatus() {
            return Observable.combineLatest(observable.map(it->it.isDiscountTag), observable.map(it -> it.isUse), observable.map(it -> it.statusName == null ? "" : it.statusName)
                    ,(isDiscountTag, isUse, s) ->
                            isDiscountTag && isUse ? getString(R.string.text_coupon_good) : s);
        }

        @Override
        public Observable<Integer> getStatusType() {
            // A usable coupon carrying the discount tag maps to 5 whatever its status; otherwise
            // status codes fall into groups 1 to 4, and any unlisted status stays 0.
            return Observable.combineLatest(observable.map(it->it.isDiscountTag), observable.map(it -> it.isUse), observable.map(it -> it.status)
                    ,(isDiscountTag, isUse, status) -> {
                        int statusItem = 0;
                        if (isDiscountTag && isUse) {
                            statusItem = 5;
                        } else {
                            switch (status) {
                                case 0:
                                case 10:
                                case 15:
                                    statusItem = 1;
                                    break;
                                case 20:
                                case 25:
                                    statusItem = 2;
                                    break;
                                case 35:
                                    statusItem = 3;
                                    break;
                                case 50:
                                case 100:
                                    statusItem = 4;
                                    break;
                            }
                        }

                        return statusItem;
                    });
        }

        @Override
        public Observable<String> getNotCanReason() {
            return observable.map(it -> it.notCanReason == null ? "" : it.notCanReason);
        }

        @Override
        public Observable<Integer> getItemBackground() {
            // Gives -1 for a coupon that cannot be used or has status 35 or 50, otherwise 1 when
            // issued is positive and 0 when it is not.
            return Observable.combineLatest(observable.map(s->s.isUse)
                    , observable.map(s-> s.issued)
                    , observable.map(s->s.status)
                    , (isUse, issued, status) -> !isUse ? -1 :(status == 35 || status == 50 ? -1 : (issued > 0 ? 1 : 0)));
        }

        @Override
        public Observable<Boolean> getIsUse() { return observable.map(s->s.isUse); }
    }

    /**
     * Index 0 always holds null as the "no coupon" row, so voucher i sits at list index i + 1.
     */
    private List<ShopVoucherItemViewModel>   listCoupon                 = Lists.newArrayList();   // 优惠券列表

    public BaseOrderCouponListViewModel(Object params) {
        super(params);
    }

    @Override
    public BehaviorSubject<Object> loadCouponComplete() {
        return loadCouponComplete;
    }

    @Override
    public BehaviorSubject<Throwable> loadCouponError() {
        return loadCouponError;
    }

    @Override
    public BehaviorSubject<String> getCouponFAQInfo() {
        return couponFAQInfo;
    }


    /**
     * Clearing errors and rebuilding the list come before the completion signal, so listeners
     * reacting to it read the new list.
     */
    @Override
    public void bindUiCoupon() {
        clearError();
        sendUiCouponBind();
        loadCouponComplete.onNext("");
    }

    @Override
    public List<ShopVoucherItemViewModel> getCouponList() {
        return listCoupon;
    }


    public BehaviorSubject<String> getCouponName() {
        return couponName;
    }

    protected abstract void setCouponVoucherId(String id);

    /**
     * The null entry is added even when there are no items, which keeps position 0 valid as the
     * "no coupon" row.
     */
    protected void sendUiCouponBind() {
        couponFAQInfo.onNext(orderVoucherEntity.rule == null ? "" : orderVoucherEntity.rule);
        listCoupon.clear();
        listCoupon.add(null);
        if (orderVoucherEntity.items == null || orderVoucherEntity.items.size() <= 0)
            return;
        for (ShopVoucherEntity entity : orderVoucherEntity.items) {
            listCoupon.add(new CouponItem(Observable.just(entity)));
        }
    }

    /**
     * Resets the selection like position 0 of setSelectedCoupon, except that isShopCoupon keeps
     * its current value.
     */
    public void cleanCoupon() {
        selectedVoucherEntity = null;
        couponReductionPrice = 0;
        couponName.onNext(getString(R.string.text_no_use));
        setCouponVoucherId("");
    }

    /**
     * Positions follow the list layout, so a position p above 0 picks orderVoucherEntity.items at
     * index p - 1.
     */
    @Override
    public void setSelectedCoupon(int position) {
        if (position == 0) {
            selectedVoucherEntity = null;
            isShopCoupon = false;
            couponReductionPrice = 0;
            couponName.onNext(getString(R.string.text_no_use));
            setCouponVoucherId("");
        } else {
            // With no items the name is set to an empty string instead of the "not used" text that
            // position 0 shows.
            if (orderVoucherEntity.items == null || orderVoucherEntity.items.size() == 0) {
                selectedVoucherEntity = null;
                couponReductionPrice = 0;
                isShopCoupon = false;
                couponName.onNext("");
                setCouponVoucherId("");
            }
            else {
                selectedVoucherEntity = orderVoucherEntity.items.get(position -1);
                // A positive issued count marks the coupon as shop-issued; getCouponPriceName
                // picks its suffix text by the same test.
                isShopCoupon = (selectedVoucherEntity.issued > 0);
                couponReductionPrice = selectedVoucherEntity.faceValue * -1;
                couponName.onNext(getCouponPriceName(selectedVoucherEntity.faceValue, selectedVoucherEntity.issued));
                setCouponVoucherId(orderVoucherEntity.items.get(position - 1).voucherId);
            }
        }
    }

    /**
     * True only when a coupon is selected and its positive payment limit is above a positive
     * price; a limit of 1000 against a price of 800 gives true.
     */
    protected boolean isPaymentLimit(long price) {
        return price > 0 && selectedVoucherEntity != null && selectedVoucherEntity.paymentLimit != null && selectedVoucherEntity.paymentLimit > 0 && selectedVoucherEntity.paymentLimit > price;
    }

    @Override
    public boolean isUse(int position) {
        // Position 0 is answered without touching the list, since its entry is null.
        return position == 0 ? true : listCoupon.get(position).getIsUse().toBlocking().single();
    }

    @Override
    public boolean isShopCoupon(int position) {
        // Any exception thrown while reading the row, such as an out-of-range position, is
        // reported as false rather than passed on.
        try {
            return position == 0 ? false : listCoupon.get(position).getIssued().map(s -> s > 0).toBlocking().single();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Observable<String> getNotCanReason(int position) {
        return listCoupon.get(position).getNotCanReason();
    }

    protected String getCouponPriceName(long couponPrice, long issued) {
        // The amount goes into the yuan format resource, followed by one of two suffix strings
        // chosen by whether issued is positive.
        return getString(R.string.text_yuan, PriceUtil.getPrecent(PriceUtil.toPriceDouble(couponPrice))) + (issued > 0 ? getString(R.string.text_shop_issued_coupon) : getString(R.string.text_gridy_coupon));
    }
}
