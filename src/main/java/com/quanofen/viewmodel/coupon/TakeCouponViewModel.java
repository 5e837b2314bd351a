/*
 * Holds the outcome of one voucher-take request and exposes its fields as Rx observables for an
 * item view. bindUi calls VoucherModel.takeVouchers through the base class subscribe helper,
 * stores the returned entity and sends failures to the error subject. Most getters wrap
 * entity.getVoucher() in Observable.just, which reads the voucher when the getter is called, not
 * when it is subscribed, so they should be called after the request succeeds. Before that they
 * read a freshly constructed entity.
 */
package com.quanofen.viewmodel.coupon;

import com.quanofen.main.R;
import com.quanofen.model.entity.voucher.TakeVoucherTypeEntity;
import com.quanofen.model.sell.VoucherModel;
import com.quanofen.viewmodel.BaseViewModel;
import com.quanofen.viewmodel.shop.ShopVoucherItemViewModel;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subjects.BehaviorSubject;

/**
 * 领取优惠券
 */

public class TakeCouponViewModel extends BaseViewModel implements ShopVoucherItemViewModel {

    /**
     * A BehaviorSubject replays the latest failure to late subscribers; clearError pushes null
     * into it, so subscribers must handle null items.
     */
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    /**
     * Starts as an empty entity so getters have something to read before bindUi completes; a
     * successful request replaces it as a whole.
     */
    private TakeVoucherTypeEntity entity = new TakeVoucherTypeEntity();

    public TakeCouponViewModel(Object context) {
        super(context);
    }

    @Override
    @Deprecated
    public void bindItem(int position) {
    }

    /**
     * 请求优惠券
     * @param id    优惠券id
     */
    public void bindUi(long id , Action0 aAction0) {

        // On success the field is swapped before sendUi runs; on failure the throwable goes to
        // error and the previous entity stays in place.
        subscribe(VoucherModel.takeVouchers(id)
                , entity -> {
                    this.entity = entity;
                    sendUi();
                }, throwable -> error.onNext(throwable)
                , aAction0);

    }

    private void sendUi() {

    }

    @Override
    public void clearError() {
        super.clearError();
        // Emitting null overwrites the replayed failure, so a new subscriber does not see a stale
        // error.
        error.onNext(null);
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    @Override
    @Deprecated
    public Observable<String> getId() {
        return null;
    }

    @Override
    public Observable<String> getName() {
        // The lambda parameter shadows the field and is the voucher captured by just; a null name
        // becomes an empty string.
        return Observable.just(entity.getVoucher())
                .map(entity -> entity.name == null ? "" : entity.name);
    }

    @Override
    @Deprecated
    public Observable<String> getStatus() {
        return null;
    }

    @Override
    @Deprecated
    public Observable<Integer> getStatusType() {
        return null;
    }

    @Override
    @Deprecated
    public Observable<Long> getIssued() {
        return null;
    }

    @Override
    @Deprecated
    public Observable<Long> getExpireTime() {
        return Observable.just(entity.getVoucher())
                .map(entity -> entity.expireTime);
    }

    public Observable<String> getExpireTips() {
        return Observable.just(entity.getVoucher())
                .map(entity -> entity.expireTips == null ? "" : entity.expireTips);
    }

    @Override
    public Observable<String> getLimit() {
        return Observable.just(entity.getVoucher())
                .map(entity -> entity.limitTips == null ? "" : entity.limitTips);
    }

    @Override
    public Observable<Long> getFaceValue() {
        return Observable.just(entity.getVoucher())
                .map(entity -> entity.faceValue);
    }

    @Override
    @Deprecated
    public Observable<String> getNotCanReason() {
        return null;
    }

    @Override
    @Deprecated
    public Observable<Boolean> getIsUse() {
        return null;
    }

    @Override
    public Observable<String> getUse() {
        // If issued is above zero and its decimal text appears after the first character of the
        // scope tips, every occurrence is coloured; otherwise the whole tips string is coloured.
        // Example: "Use 5 times" with issued 5 gives "Use <font color='#FFFF99'>5</font> times",
        // while "5 left" has index 0 and is wrapped whole.
        return Observable.combineLatest(Observable.just(entity.getVoucher())
                        .map(entity -> entity.scopeTips == null ? "" : entity.scopeTips),
                Observable.just(entity.getVoucher())
                        .map(entity -> entity.issued),
                (s, integer) -> {
                   return  integer > 0 && s.indexOf(integer+"") > 0
                           ? s.replace(""+integer,"<font color='#FFFF99'>"+integer+"</font>")
                           : "<font color='#FFFF99'>" + s + "</font>";
               });
    }

    public Observable<Long> getShopId() {
        // Emits the voucher's issued value.
        return Observable.just(entity.getVoucher())
                .map(entity -> entity.issued);
    }

    /**
     * 1: issued voucher, 0: not issued, -1: no entity or take failed
     */
    @Override
    public Observable<Integer> getItemBackground() {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Observable.create defers this read until subscription, so it reflects the entity
                // present at that time. A result of 2 always yields -1.
                int result = entity != null && entity.result != 2
                        ? entity.getVoucher() != null && entity.getVoucher().issued > 0
                            ? 1
                            : 0
                        : -1;
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Boolean> getResultStatus () {
        // Results 1 and 3 both count as success.
        return Observable.just(entity.result == 1 || entity.result == 3);
    }

    public Observable<String> getResultString() {
        return Observable.just(entity.result)
                .map(integer -> {
                   // 1 maps to the ok text and 3 to the take_his text; any other value, including
                   // 0 or 2, maps to the error text.
                   return  integer == 1
                           ? getString(R.string.text_coupon_take_ok)
                           : integer == 3
                           ? getString(R.string.text_coupon_take_his)
                           : getString(R.string.text_coupon_take_error)
                           ;
               });
    }

    public Observable<String> getMsg() {
        // A null message is emitted as an empty string.
        return Observable.just(entity.msg == null ? "" : entity.msg);
    }

}
