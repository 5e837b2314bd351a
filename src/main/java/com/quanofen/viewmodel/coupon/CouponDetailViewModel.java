/*
 * Loads one voucher type's details by id and exposes its fields as observables under the shop
 * voucher item contract. bindUi fetches from VoucherModel, replaces the held entity and forwards
 * failures into a replaying error subject. Each getter wraps whatever entity is held when the
 * getter is called, so values read before a load arrives come from a blank default entity.
 */
package com.quanofen.viewmodel.coupon;

import com.quanofen.main.R;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.model.entity.voucher.ShopVoucherTypeEntity;
import com.quanofen.model.sell.VoucherModel;
import com.quanofen.viewmodel.BaseViewModel;
import com.quanofen.viewmodel.shop.ShopVoucherItemViewModel;

import rx.Observable;
import rx.functions.Action0;
import rx.subjects.BehaviorSubject;

public class CouponDetailViewModel extends BaseViewModel implements ShopVoucherItemViewModel {
    /**
     * As a BehaviorSubject it hands its latest value to each new subscriber, so an error raised
     * before the view subscribes is still delivered.
     */
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public CouponDetailViewModel(Object view) {
        super(view);
    }

    /**
     * Starts as a default-constructed entity so getters have something to map before any load, and
     * bindUi replaces it.
     */
    private ShopVoucherTypeEntity entity = new ShopVoucherTypeEntity();

    @Override
    @Deprecated
    public void bindItem(int position) {

    }

    /**
     * Failures are forwarded into the error subject rather than thrown.
     */
    public void bindUi(long voucherTypeId, Action0 onCompleted){
        subscribe(VoucherModel.getDetailVouchers(voucherTypeId), entity -> {
            this.entity = entity;
            sendUi();
        }, error::onNext, onCompleted);
    }
    @Override
    @Deprecated
    public Observable<Boolean> getIsUse() {
        return null;
    }

    @Override
    @Deprecated
    public Observable<Long> getIssued() {
        return null;
    }

    @Override
    public Observable<Long> getFaceValue() {
        // Observable.just captures the entity reference at call time, so an observable obtained
        // before a later bindUi keeps emitting the older entity's values.
        return Observable.just(entity).map(entity -> entity.faceValue);
    }

    @Override
    public Observable<String> getLimit() {
        // A missing limit text becomes an empty string, so subscribers never receive null.
        return Observable.just(entity).map(entity -> entity.limitTips == null ? "" : entity.limitTips);
    }

    @Override
    @Deprecated
    public Observable<String> getId() {
        return null;
    }

    @Override
    public Observable<String> getName() {
        return Observable.just(entity).map(entity -> entity.name == null ? "" : entity.name);
    }

    public Observable<Integer> getUnused() {
        return Observable.just(entity).map(entity -> entity.unused);
    }

    public Observable<Integer> getUsed() {
        return Observable.just(entity).map(entity -> entity.used);
    }

    public Observable<Integer> getTakeCount() {
        return Observable.just(entity).map(entity -> entity.takeCount);
    }

    public Observable<Integer> getTotal() {
        return Observable.just(entity).map(entity -> entity.total);
    }

    public Observable<Integer> getCouponStatus() {
        return Observable.just(entity).map(entity -> entity.status);
    }

    public Observable<Long> getVoucherTypeId() {
        return Observable.just(entity).map(entity -> entity.voucherTypeId);
    }

    public Observable<Integer> getExpired() {
        return Observable.just(entity).map(entity -> entity.expired);
    }

    @Override
    @Deprecated
    public Observable<String> getStatus() {
        return null;
    }

    @Override
    public Observable<String> getUse() {
        // Builds the validity text by applying the create-date format resource to createTime
        // rather than expireTime.
        return Observable.just(entity).map(entity -> TimeUtil.format(getString(R.string.format_create_date_validity_), entity.createTime));
    }

    @Override
    @Deprecated
    public Observable<Integer> getStatusType() {
        return null;
    }

    @Override
    public Observable<Long> getExpireTime() {
        return Observable.just(entity).map(entity -> entity.expireTime);
    }

    @Override
    public Observable<Integer> getItemBackground() {
        // Always emits the constant 1, whatever the entity holds.
        return Observable.just(1);
    }

    @Override
    @Deprecated
    public Observable<String> getNotCanReason() {
        return null;
    }

    private void sendUi() {

    }

    @Override
    public void clearError() {
        super.clearError();
        // Pushing null replaces the stored error, so later subscribers get null instead of a stale
        // failure.
        error.onNext(null);
    }
}
