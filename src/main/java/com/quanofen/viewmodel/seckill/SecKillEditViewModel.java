/*
 * Backs a screen for editing a seckill offer, keeping a single SecKillEntity as the mutable state.
 * The UI subscribes to the BehaviorSubjects and feeds edits back through the Action1 setters. Each
 * setter writes the entity and calls sendSubmit, which recomputes the submit-enabled and
 * price-check flags. sendUi pushes the whole entity into the subjects; it runs from bind and after
 * a new product is picked, so bind should follow any loading of the entity. add posts the entity
 * as JSON and stores the returned id, which delete later uses.
 */
package com.quanofen.viewmodel.seckill;

import android.text.TextUtils;

import com.quanofen.main.R;
import com.quanofen.main.fragment.product.ProductListChooseFragment;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.model.entity.seckill.SecKillEntity;
import com.quanofen.model.group.GroupModel;
import com.quanofen.model.pay.SecKillModel;
import com.quanofen.viewmodel.BaseViewModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class SecKillEditViewModel extends BaseViewModel {
    /**
     * Filled from the entity by sendUi; a BehaviorSubject replays its latest value, so views that
     * subscribe late still see the current field.
     */
    private final BehaviorSubject<String> nameOb = BehaviorSubject.create();
    private final BehaviorSubject<Long> priceOb = BehaviorSubject.create();
    private final BehaviorSubject<String> countOb = BehaviorSubject.create();
    private final BehaviorSubject<Long> beginTimeOb = BehaviorSubject.create();
    private final BehaviorSubject<Long> endTimeOb = BehaviorSubject.create();
    private final BehaviorSubject<String> descOb = BehaviorSubject.create();
    private final BehaviorSubject<ProductListChooseFragment.ProductSelection> productOb = BehaviorSubject.create();
    /**
     * Starts as true and isSubmitOb as false, so before any edit no price error shows and submit
     * is disabled.
     */
    private final BehaviorSubject<Boolean> isCheckPriceOb = BehaviorSubject.create(true);
    private final BehaviorSubject<Boolean> isSubmitOb = BehaviorSubject.create(false);
    private final BehaviorSubject<Integer> groupCount = BehaviorSubject.create();

    /**
     * Setters mutate this instance directly, and getEntity hands out the same object, so changes
     * made by callers are visible here too.
     */
    protected SecKillEntity entity = new SecKillEntity();

    public BehaviorSubject<String> getName() {
        return nameOb;
    }

    public BehaviorSubject<Long> getPrice() {
        return priceOb;
    }

    public BehaviorSubject<String> getCount() {
        return countOb;
    }

    public BehaviorSubject<Long> getBeginTime() {
        return beginTimeOb;
    }

    public BehaviorSubject<Long> getEndTime() {
        return endTimeOb;
    }

    public BehaviorSubject<String> getDesc() {
        return descOb;
    }

    public BehaviorSubject<ProductListChooseFragment.ProductSelection> getProduct() {
        return productOb;
    }

    public BehaviorSubject<Boolean> getIsCheckPrice() {
        return isCheckPriceOb;
    }

    public BehaviorSubject<Boolean> getIsSubmit() {
        return isSubmitOb;
    }

    public BehaviorSubject<Integer> getGroupCount() {
        return groupCount;
    }

    /**
     * Observable.just reads the field when the method is called, so these getters give a snapshot
     * and do not follow later edits.
     */
    public Observable<String> getEntityLogo() {
        return Observable.just(entity.pic);
    }

    public Observable<String> getEntityName() {
        return Observable.just(entity.name);
    }

    public Observable<Long> getEntityProductPrice() {
        return Observable.just(entity.originalPrice);
    }

    public Observable<Long> getEntityPrice() {
        return Observable.just(entity.seckillPrice);
    }

    public Observable<Integer> getEntityCount() {
        return Observable.just(entity.quantity);
    }

    public SecKillEntity getEntity() {
        return entity;
    }

    /**
     * The sale price is divided by the original price, rounded half-up to two places, then
     * multiplied by ten. For example, 750 over 1000 gives 0.75, then 7.50, formatted as "7.5". The
     * result is empty when the sale price is not below the original.
     */
    public Observable<String> getEntityPriceDiscount() {
        return entity.seckillPrice >= entity.originalPrice ? Observable.just("") :
                Observable.just(new BigDecimal(entity.seckillPrice))
                        .map(b -> b.divide(new BigDecimal(entity.originalPrice), 2, BigDecimal.ROUND_HALF_UP))
                        .map(b -> b.multiply(new BigDecimal(10)))
                        .map(b -> new DecimalFormat("0.##").format(b.doubleValue()));
    }

    /**
     * Both inputs emit once, so this produces a single formatted range with the start and end
     * joined by " 至 ".
     */
    public Observable<String> getEntityTime() {
        return Observable.combineLatest(
                Observable.just(entity.startTime),
                Observable.just(entity.endTime),
                (s, e) ->
                        TimeUtil.formatTimeMMDDHHmm(s) + " 至 " + TimeUtil.formatTimeMMDDHHmm(e)
        );
    }

    public SecKillEditViewModel(Object data) {
        super(data);
        // Because this default is non-empty, a new entity passes the description test in
        // sendSubmit without the user typing one.
        entity.description = getString(R.string.text_seckill_private);
    }

    public void onStart(long id, Action1<Throwable> onError, Action0 onFinally) {
    }

    public void bind(long id) {
        // The entity is pushed to the UI first. The user count is fetched only for a positive id,
        // and its errors and completion are ignored.
        sendUi();
        if (id > 0) {
            subscribe(GroupModel.getGroupUserCount(id),
                    o -> groupCount.onNext(o),
                    e -> {
                    },
                    () -> {
                    });
        }
    }

    private void sendUi() {
        // A null name is sent as empty, and the price is always sent, including -1. Quantity,
        // times and product are emitted only when positive, so the UI keeps its own empty state.
        nameOb.onNext(entity.name == null ? "" : entity.name);
        priceOb.onNext(entity.seckillPrice);
        if (entity.quantity > 0) {
            countOb.onNext(entity.quantity + "");
        }
        if (entity.startTime > 0) {
            beginTimeOb.onNext(entity.startTime);
        }
        if (entity.endTime > 0) {
            endTimeOb.onNext(entity.endTime);
        }
        descOb.onNext(entity.description == null ? "" : entity.description);
        if (entity.commodityId > 0) {
            productOb.onNext(ProductListChooseFragment.ProductSelection.create(entity.commodityId, entity.commodityName, entity.pic, entity.originalPrice));
        }
        // This runs last so the flags match the values just sent.
        sendSubmit();
    }

    /**
     * Subclasses may override this to change the payload that add sends.
     */
    protected String getJson() {
        return entity.toCreateJson();
    }

    public void add(Action1<SecKillEntity> onNext, Action1<Throwable> onError, Action0 onFinally) {
        subscribe(SecKillModel.addSecKill(getJson()),
                id -> {
                    // The server id is stored so that delete later targets this offer, and the
                    // updated entity is then passed to onNext.
                    entity.id = id;
                    Observable.just(entity).subscribe(onNext);
                },
                onError,
                onFinally);
    }

    public void delete(Action1<Throwable> onError, Action0 onFinally) {
        subscribe(SecKillModel.deleteSecKill(entity.id),
                o -> {
                },
                onError,
                onFinally);
    }

    public Action1<String> setName() {
        // Each setter returns an Action1 for binding. It writes only when the value differs, then
        // re-evaluates the submit state.
        return name -> {
            if (entity.name == null || !entity.name.equals(name)) {
                entity.name = name;
                sendSubmit();
            }
        };
    }

    public Action1<String> setPrice() {
        return str -> {
            long l = PriceUtil.formPrice(str);
            if (entity.seckillPrice != l) {
                entity.seckillPrice = l;
                sendSubmit();
            }
        };
    }

    public Action1<String> setCount() {
        return str -> {
            int count = Utils.getInteger(str);
            if (entity.quantity != count) {
                entity.quantity = count;
                sendSubmit();
            }
        };
    }

    // Returns the error message resource for an invalid time range, or -1 when the range is valid.
    public Integer isCheckTime() {
        // The checks run in order: a start more than 10 minutes in the past, a start more than 5
        // days ahead, a start not before the end, then a span of 30 days or more. For example, a
        // start at now+1h and an end at start+31 days returns the end-time error. The last check
        // uses 30L because 2,592,000,000 ms overflows int, while 432,000,000 for 5 days fits.
        return entity.startTime + 10 * 60 * 1000 < System.currentTimeMillis() ? R.string.dialog_seckill_beginTime_sys_error :
                entity.startTime > System.currentTimeMillis() + 5 * 24 * 60 * 60 * 1000 ? R.string.dialog_seckill_beginTime_error :
                        entity.startTime >= entity.endTime ? R.string.dialog_seckill_time_error :
                                entity.endTime >= entity.startTime + 30L * 24 * 60 * 60 * 1000 ? R.string.dialog_seckill_endTime_error : -1;
    }

    public Action1<Long> setBeginTime() {
        return beginTime -> {
            if (entity.startTime != beginTime) {
                entity.startTime = beginTime;
                sendSubmit();
            }
        };
    }

    public Action1<Long> setEndTime() {
        return endTime -> {
            if (entity.endTime != endTime) {
                entity.endTime = endTime;
                sendSubmit();
            }
        };
    }

    public Action1<String> setDesc() {
        return desc -> {
            // Unlike the other setters, this one writes and re-evaluates even when the text is
            // unchanged.
            entity.description = desc;
            sendSubmit();
        };
    }

    public Action1<ProductListChooseFragment.ProductSelection> setProduct() {
        return product -> {
            if (entity.commodityId != product.id) {
                entity.commodityId = product.id;
                entity.commodityName = product.name;
                entity.originalPrice = product.price;
                // Picking a different product resets the price to -1, which fails sendSubmit until
                // a new price is entered. The offer name and picture are replaced by the
                // product's, and sendUi republishes everything. Picking the same id does nothing.
                entity.seckillPrice = -1;

                entity.name = product.name;
                entity.pic = product.logo;

                sendUi();
            }
        };
    }

    private void sendSubmit() {
        // Submit is enabled only when every field is set and the price is strictly below the
        // original. For example, an original of 1000 and a price of 1000 gives false, while a
        // price of 0 is accepted.
        if (!TextUtils.isEmpty(entity.name)
                && entity.seckillPrice >= 0
                && entity.quantity > 0
                && entity.startTime > 0
                && entity.endTime > 0
                && entity.commodityId > 0
                && !TextUtils.isEmpty(entity.description)
                && entity.originalPrice > entity.seckillPrice
                ) {
            isSubmitOb.onNext(true);
        } else {
            isSubmitOb.onNext(false);
        }
        if (entity.commodityId > 0) {
            // This is false only when a product is chosen and the price is not below its original.
            // With no product it stays true, so no price error shows. Right after a product change
            // it is true, because -1 is below any non-negative original price.
            isCheckPriceOb.onNext(entity.originalPrice > entity.seckillPrice);
        } else {

            isCheckPriceOb.onNext(true);
        }

    }
}
