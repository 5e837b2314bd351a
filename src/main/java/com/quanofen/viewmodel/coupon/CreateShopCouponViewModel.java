/*
 * Collects coupon form input into one shared ShopVoucherTypeEntity, exposes its values as one-shot
 * observables, checks the price and expiry rules, and submits it. The setter actions write
 * straight into the entity, the isChecked methods read it, and add sends that same instance to
 * VoucherModel, so the checks and the submission both see whatever the setters last stored. bind
 * separately loads a group's member count into groupCount.
 */
package com.quanofen.viewmodel.coupon;

import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.model.entity.voucher.ShopVoucherTypeEntity;
import com.quanofen.model.group.GroupModel;
import com.quanofen.model.sell.VoucherModel;
import com.quanofen.viewmodel.BaseViewModel;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class CreateShopCouponViewModel extends BaseViewModel {

    /**
     * Shared mutable state: every setter writes here and add submits this instance, and subclasses
     * reach it directly.
     */
    protected ShopVoucherTypeEntity entity = new ShopVoucherTypeEntity();

    /**
     * A BehaviorSubject keeps the latest count, so a view that subscribes after bind's request has
     * finished still receives it. It stays empty until a load succeeds.
     */
    protected final BehaviorSubject<Integer> groupCount = BehaviorSubject.create();

    public CreateShopCouponViewModel(Object tag) {
        super(tag);
    }

    public BehaviorSubject<Integer> getGroupCount() {
        return groupCount;
    }

    /**
     * The timestamp is taken when this method is called, not when the observable is subscribed.
     */
    public Observable<Long> getBeginDate() {
        return Observable.just(System.currentTimeMillis());
    }

    /**
     * map runs at subscription, so each subscriber reads the entity's field as it stands then; the
     * same holds for the getters below.
     */
    public Observable<Long> getEndDate() {
        return Observable.just(entity).map(shopVoucherTypeEntity -> shopVoucherTypeEntity.expireTime);
    }

    public Observable<Long> getPaymentLimit() {
        return Observable.just(entity).map(shopVoucherTypeEntity -> shopVoucherTypeEntity.paymentLimit);
    }

    public Observable<Long> getFaceValue() {
        return Observable.just(entity).map(shopVoucherTypeEntity -> shopVoucherTypeEntity.faceValue);
    }

    public Observable<Integer> getCount(){
        return Observable.just(entity).map(shopVoucherTypeEntity -> shopVoucherTypeEntity.total);
    }

    /**
     * Returned as actions so view streams can push text in; each emission overwrites the field.
     */
    public Action1<String> setPaymentLimit(){
        return s -> entity.paymentLimit = PriceUtil.formPrice(s);
    }

    public Action1<String> setFaceValue(){
        return s -> entity.faceValue = PriceUtil.formPrice(s);
    }

    public Action1<String> setCount(){
        return s -> entity.total = Utils.getInteger(s);
    }

    /**
     * Moves the picked date to 23:59:59.999 in the default time zone, so the coupon lasts through
     * the whole chosen day and lines up with the end-of-today bound used in isCheckedTime.
     */
    public Action1<Long> setEndDate(){
        return aLong -> {
            Calendar cal=Calendar.getInstance();
            cal.setTime(new Date(aLong));
            cal.set(Calendar.HOUR_OF_DAY,23);
            cal.set(Calendar.MINUTE,59);
            cal.set(Calendar.SECOND,59);
            cal.set(Calendar.MILLISECOND,999);

            entity.expireTime = cal.getTimeInMillis();
        };
    }

    // face value must be at least 10% of the payment limit
    public boolean isCheckedFaceValueRatio(){

        // Only a positive limit strictly above the face value reaches the ratio test; equal values
        // or a negative amount fall through to false.
        if(entity.paymentLimit > 0 && entity.faceValue > 0 && entity.paymentLimit > entity.faceValue){

            BigDecimal bigDecimal = new BigDecimal(entity.faceValue);
            BigDecimal bigDecimal2 = new BigDecimal(entity.paymentLimit);

            // The percentage is truncated, not rounded: face 10 and limit 100 give 0.1000 × 100 =
            // 10, which passes, while face 99 and limit 1000 give 0.0990 × 100 = 9.9, which
            // becomes 9 and fails.
            int value = (bigDecimal.divide(bigDecimal2, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100))).intValue();

            return value >= 10;

        }
        else if(entity.paymentLimit == 0 && entity.faceValue > 0){
            // A zero limit with a positive face value passes without any ratio check.
            return true;
        }

        return false;
    }

    /**
     * If today is picked in setEndDate, DIFFER is 0 and the check passes. A past day gives a
     * negative DIFFER and fails, and so does an expireTime that is not above zero.
     */
    public boolean isCheckedTime(){

        Calendar cal=Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));

        cal.set(Calendar.HOUR_OF_DAY,23);
        cal.set(Calendar.MINUTE,59);
        cal.set(Calendar.SECOND,59);
        cal.set(Calendar.MILLISECOND,999);

        final long lastTime = cal.getTimeInMillis();
        final long DIFFER = entity.expireTime - lastTime;
        // expiry must lie within 90 days from the end of today
        if(entity.expireTime > 0 && DIFFER >= 0 && DIFFER < 7776000000L){
            return true;
        }
        return false;
    }

    /**
     * Uses the same end-of-today lower bound as isCheckedTime but has no upper limit, so any
     * expiry from today onward passes.
     */
    public boolean isCheckedLessTime(){

        Calendar cal=Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));

        cal.set(Calendar.HOUR_OF_DAY,23);
        cal.set(Calendar.MINUTE,59);
        cal.set(Calendar.SECOND,59);
        cal.set(Calendar.MILLISECOND,999);

        final long lastTime = cal.getTimeInMillis();
        final long DIFFER = entity.expireTime - lastTime;
        if(entity.expireTime > 0 && DIFFER >= 0){
            return true;
        }
        return false;
    }

    /**
     * Same price rules as isCheckedFaceValueRatio without the 10% ratio.
     */
    public boolean isCheckedPrice(){
        // Equal values fail here, and so does any negative amount.
        if(entity.paymentLimit > 0 && entity.faceValue > 0 && entity.paymentLimit > entity.faceValue){
            return true;
        }
        else if(entity.paymentLimit == 0 && entity.faceValue > 0){
            return true;
        }
        return false;
    }

    public void add(Action1<Long> onNext,Action1<Throwable> onError){
        // The entity is sent as it currently stands; the inherited subscribe hands the Long result
        // to onNext and any failure to onError.
        subscribe(VoucherModel.createShopVoucher(entity), onNext, onError);
    }

    public void bind(final long gid){

        // A gid of zero or below sends no request, which leaves groupCount without a value.
        if(gid > 0) {
            subscribe(GroupModel.getGroupUserCount(gid),
                    integer -> {
                        // Only a successful result reaches groupCount. The error and completion
                        // handlers are empty, so after a failed load observers get no notice.
                        groupCount.onNext(integer);
                    }, throwable -> {

                    }, () -> {

                    });
        }
    }
}
