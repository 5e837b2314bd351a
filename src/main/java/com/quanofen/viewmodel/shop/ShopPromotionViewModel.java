/*
 * Holds the editing state for a shop promotion screen and carries it between the view and
 * ShopModel. bind loads a ShopPromotionEntity, keeps it, pushes its fields into BehaviorSubjects
 * the view observes, and takes a JSON snapshot of it. User input flows back through the Action1
 * setters. Some write straight onto the loaded entity, while coupon amounts go to staging objects:
 * promotionsEntity for a single coupon and the per-index map for step coupons (type 2).
 * isDataChange and save both rebuild entity.promotions from that staging state first, so the
 * entity reflects amount edits only after one of them runs.
 */
package com.quanofen.viewmodel.shop;

import android.text.TextUtils;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.model.entity.shop.PromotionEntity;
import com.quanofen.model.entity.shop.ShopPromotionEntity;
import com.quanofen.model.shop.ShopModel;
import com.quanofen.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class ShopPromotionViewModel extends BaseViewModel{
    /**
     * Seeded subjects hand subscribers a default before bind runs; -1 is the marker this class
     * uses for an unset time or amount.
     */
    private final BehaviorSubject<Boolean> enable = BehaviorSubject.create(false);
    private final BehaviorSubject<Integer> promotionType = BehaviorSubject.create(1);
    private final BehaviorSubject<Long> startTime = BehaviorSubject.create(-1L);
    private final BehaviorSubject<Long> endTime = BehaviorSubject.create(-1L);
    private final BehaviorSubject<Long> couponCost = BehaviorSubject.create(-1L);
    private final BehaviorSubject<Long> couponFree = BehaviorSubject.create(-1L);
    /**
     * Has no seed, so subscribers receive nothing until bind loads a type-2 promotion.
     */
    private final BehaviorSubject<Integer> stepCoupon = BehaviorSubject.create();

    /**
     * Neither subject has a seed: error gets a value only on failure or clearError, and
     * loadOnComplete only when loading completes.
     */
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();
    private final BehaviorSubject<Object> loadOnComplete = BehaviorSubject.create();
    /**
     * Replaced as a whole by bind; the setters read this field on each call, so they write to
     * whichever entity is current at that moment.
     */
    private ShopPromotionEntity entity = new ShopPromotionEntity();
    /**
     * Staging amounts for a single coupon; it is copied into entity.promotions only by
     * isDataChange or save.
     */
    private PromotionEntity promotionsEntity = new PromotionEntity();
    /**
     * Step coupons keyed by the view's index; LinkedHashMap keeps first-write order, and that
     * order becomes the order of entity.promotions on save.
     */
    private Map<Integer,PromotionEntity> map = new LinkedHashMap<>();

    public ShopPromotionViewModel(Object tag) {
        super(tag);
    }
    @Override
    public void clearError() {
        super.clearError();
        // Pushes null so observers see the cleared state, which means subscribers to getError must
        // accept null.
        error.onNext(null);
    }

    /**
     * Returns 0 when promotions is null or empty, or when the first cost is null, because the
     * unboxing exception is caught too.
     */
    private long getCost(){
        long cost=0;
        try {
            cost = entity.promotions.get(0).cost;
        } catch (Exception e) {
        }
        return cost;
    }
    private long getFree(){
        long free=0;
        try {
            free = entity.promotions.get(0).free;
        } catch (Exception e) {
        }
        return free;
    }

    public BehaviorSubject<Long> getCouponCost() {
        return couponCost;
    }

    public BehaviorSubject<Long> getCouponFree() {
        return couponFree;
    }

    public BehaviorSubject<Boolean> getEnable() {
        return enable;
    }

    public BehaviorSubject<Long> getEndTime() {
        return endTime;
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<Object> getLoadOnComplete() {
        return loadOnComplete;
    }

    public BehaviorSubject<Integer> getPromotionType() {
        return promotionType;
    }

    public BehaviorSubject<Long> getStartTime() {
        return startTime;
    }

    public BehaviorSubject<Integer> getStepCoupon() {
        return stepCoupon;
    }

    /**
     * Each setter returns a fresh action for the view to subscribe to its input streams; these
     * write directly onto the entity with no staging.
     */
    public Action1<Boolean> setEnable() {
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                entity.enable = aBoolean;
            }
        };
    }

    public Action1<Integer> setPromotionType() {
        return new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                entity.promotionType = integer;
            }
        };
    }

    public Action1<Long> setStartTime() {
        return new Action1<Long>() {
            @Override
            public void call(Long startTime) {
                entity.startTime = startTime;
            }
        };
    }

    public Action1<Long> setEndTime() {
        return new Action1<Long>() {
            @Override
            public void call(Long endTime) {
                entity.endTime = endTime;
            }
        };
    }

    /**
     * Parses the typed text with PriceUtil.formPrice into the staging object, not into entity.
     */
    public Action1<String> setCouponCost() {
        return new Action1<String>() {
            @Override
            public void call(String s) {
               promotionsEntity.cost=  PriceUtil.formPrice(s);
            }
        };
    }

    public Action1<String> setCouponFree() {
        return new Action1<String>() {
            @Override
            public void call(String s) {
               promotionsEntity.free=PriceUtil.formPrice(s);
            }
        };
    }

    /**
     * Creates the map entry for this index on first use; the cost and free setters for one index
     * share the same entry.
     */
    public Action1<String> setStepCouponCost(final int index) {
        return new Action1<String>() {
            @Override
            public void call(String s) {
                PromotionEntity dentity = map.get(index);
                if (dentity == null) {
                    dentity = new PromotionEntity();
                    map.put(index, dentity);
                }
                dentity.cost=PriceUtil.formPrice(s);
            }
        };
    }

    public Action1<String> setStepCouponFree(final int index) {
        return new Action1<String>() {
            @Override
            public void call(String s) {
                PromotionEntity dentity = map.get(index);
                if (dentity == null) {
                    dentity = new PromotionEntity();
                    map.put(index, dentity);
                }
                dentity.free=PriceUtil.formPrice(s);
            }
        };
    }

    /**
     * Observable.just captures the entity current at call time. Before emitting the step's cost,
     * it copies both amounts of the loaded step into the map, so a step shown but never edited is
     * still saved. An index beyond the list, or a null list, reaches subscribers as an error.
     */
    public Observable<Long> getStepCouponCost(final int index) {
        return Observable.just(entity)
                .map(new Func1<ShopPromotionEntity, List<PromotionEntity>>() {
                    @Override
                    public List<PromotionEntity> call(ShopPromotionEntity entity) {
                        return entity.promotions;
                    }
                })
                .map(new Func1<List<PromotionEntity>, PromotionEntity>() {
                    @Override
                    public PromotionEntity call(List<PromotionEntity> entities) {
                        return entities.get(index);
                    }
                })
                .doOnNext(new Action1<PromotionEntity>() {
                    @Override
                    public void call(PromotionEntity entity) {
                        PromotionEntity dentity = map.get(index);
                        if (dentity == null) {
                            dentity = new PromotionEntity();
                            map.put(index, dentity);
                        }
                        dentity.free = entity.free;
                        dentity.cost = entity.cost;
                    }
                })
                .map(new Func1<PromotionEntity, Long>() {
                    @Override
                    public Long call(PromotionEntity entity) {
                        return entity.cost;
                    }
                });
    }

    /**
     * Same path as getStepCouponCost but emits free; calling both for one index writes identical
     * values into the map twice.
     */
    public Observable<Long> getStepCouponFree(final int index) {
       return Observable.just(entity)
               .map(new Func1<ShopPromotionEntity, List<PromotionEntity>>() {
                   @Override
                   public List<PromotionEntity> call(ShopPromotionEntity entity) {
                       return entity.promotions;
                   }
               })
               .map(new Func1<List<PromotionEntity>, PromotionEntity>() {
                   @Override
                   public PromotionEntity call(List<PromotionEntity> entities) {
                       return entities.get(index);
                   }
               })
               .doOnNext(new Action1<PromotionEntity>() {
                   @Override
                   public void call(PromotionEntity entity) {
                       PromotionEntity dentity = map.get(index);
                       if (dentity == null) {
                           dentity = new PromotionEntity();
                           map.put(index, dentity);
                       }
                       dentity.free = entity.free;
                       dentity.cost = entity.cost;
                   }
               })
               .map(new Func1<PromotionEntity, Long>() {
                   @Override
                   public Long call(PromotionEntity entity) {
                       return entity.free;
                   }
               });
    }

    /**
     * Removes only this key, and the other keys keep their numbers, so later indices are not
     * shifted down.
     */
    public void removeStepCoupon(int index){
        map.remove(index);
    }

    /**
     * The load result goes through sendUiBind before the snapshot is taken, so the snapshot
     * already holds its normalisation (-1 times, type forced to 1, seeded list) and isDataChange
     * compares like with like.
     */
    public void bind(){
        this.subscribe(ShopModel.getPromotion(),
                new Action1<ShopPromotionEntity>() {
                    @Override
                    public void call(ShopPromotionEntity data) {
                        entity = data;
                        sendUiBind();
                        saveHisDataChange(entity);
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        error.onNext(throwable);
                    }
                },new Action0() {
                    @Override
                    public void call() {
                        // Emits an empty string purely as a completion signal; the value carries
                        // no meaning.
                        loadOnComplete.onNext("");
                    }
                });
    }

    // Emits true only if at least one step is filled in and every filled step has cost greater than free.
    public Observable<Boolean> isCheckPromotions(){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
               // v is reset to true after every entry that does not break, and f counts entries
               // where cost exceeds free. For example, steps {100, 20} and {50, 50} give f = 1 and
               // then break with v false, so false is emitted; an empty map leaves f at 0, which
               // also gives false.
               boolean v=false;
                int f=0;
                for (Map.Entry<Integer,PromotionEntity> mentity : map.entrySet() ){
                    PromotionEntity dentity=mentity.getValue();
                    if(dentity.cost != null){
                        // Values below -1 are nulled in the map itself, so this check changes the
                        // staged data. A value of -1 survives and is compared as a number, so cost
                        // -1 with free -1 fails the cost > free test.
                        if(dentity.cost < -1L) dentity.cost=null;
                    }
                    if(dentity.free != null){
                        if(dentity.free < -1L) dentity.free=null;
                    }
                    if(dentity.cost != null || dentity.free != null){
                        if((dentity.cost != null && dentity.cost.longValue() != 0) || (dentity.free != null && dentity.free.longValue() != 0)){
                            long cost = dentity.cost == null ? 0l : dentity.cost.longValue();
                            long free = dentity.free == null ? 0l : dentity.free.longValue();
                            if (cost > free) {
                               f++;
                            }else {
                                v=false;
                                break;
                            }
                        }
                    }
                    v=true;
                }
                // Runs once per subscription against the map as it is at that moment, emitting a
                // single value and then completing.
                subscriber.onNext(f!=0?v:false);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * changeStringHis is inherited; a null entity stores the empty string, which makes
     * isDataChange skip its own JSON comparison.
     */
    public void saveHisDataChange(ShopPromotionEntity entity){
        if(entity != null)
            changeStringHis = entity.toJsonString();
        else
            changeStringHis="";
    }

    @Override
    public boolean isDataChange() {
        // Rebuilds entity.promotions on every call, so checking for changes also alters the
        // entity.
        entity.promotions = new ArrayList<>();
        // For type 2, only map entries with a non-null, non-zero cost or free are kept, in map
        // order; an entry with cost 0 and free null is dropped.
        if(entity.promotionType == 2) {
            for (Map.Entry<Integer, PromotionEntity> mentity : map.entrySet()) {
                PromotionEntity dentity = mentity.getValue();
                if (dentity.cost != null) {
                    if (dentity.cost < -1L) dentity.cost = null;
                }
                if (dentity.free != null) {
                    if (dentity.free < -1L) dentity.free = null;
                }
                if (dentity.cost != null || dentity.free != null) {
                    if ((dentity.cost != null && dentity.cost.longValue() != 0) || (dentity.free != null && dentity.free.longValue() != 0)) {
                        entity.promotions.add(mentity.getValue());
                    }
                }
            }
        }else{
            if (promotionsEntity.cost != null) {
                if (promotionsEntity.cost < -1L) promotionsEntity.cost = null;
            }
            if (promotionsEntity.free != null) {
                if (promotionsEntity.free < -1L) promotionsEntity.free = null;
            }
            entity.promotions.add(promotionsEntity);
            // Any promotionType other than 2 is stored as 1 here.
            entity.promotionType=1;
        }
        // After a successful save this defers to the base class; otherwise a change is reported
        // when the rebuilt JSON differs from a non-empty snapshot.
        if(isSave){
            return super.isDataChange();
        }else if(!TextUtils.isEmpty(changeStringHis) && !entity.toJsonString().equals(changeStringHis)){
            // Logs both JSON strings so the difference that counted as a change can be inspected.
            LogConfig.setLog("HIS:"+changeStringHis);
            LogConfig.setLog("NEW:"+entity.toJsonString());
            return true;
        }
        return super.isDataChange();
    }

    /**
     * The returned action must be run to save anything. action0 is handed to subscribe in the same
     * slot bind uses for its completion callback, and failures go to the error subject.
     */
    public Action0 save(final Action0 action0){
        return new Action0() {
            @Override
            public void call() {
                // Repeats the rebuild in isDataChange; both must stay in step, or the change check
                // would compare a different payload from the one sent to ShopModel.savePromotion.
                entity.promotions = new ArrayList<>();
                if(entity.promotionType == 2) {
                    for (Map.Entry<Integer, PromotionEntity> mentity : map.entrySet()) {
                        PromotionEntity dentity = mentity.getValue();
                        if (dentity.cost != null) {
                            if (dentity.cost < -1L) dentity.cost = null;
                        }
                        if (dentity.free != null) {
                            if (dentity.free < -1L) dentity.free = null;
                        }
                        if (dentity.cost != null || dentity.free != null) {
                            if ((dentity.cost != null && dentity.cost.longValue() != 0) || (dentity.free != null && dentity.free.longValue() != 0)) {
                                entity.promotions.add(mentity.getValue());
                            }
                        }
                    }
                }else{
                    if (promotionsEntity.cost != null) {
                        if (promotionsEntity.cost < -1L) promotionsEntity.cost = null;
                    }
                    if (promotionsEntity.free != null) {
                        if (promotionsEntity.free < -1L) promotionsEntity.free = null;
                    }
                    entity.promotions.add(promotionsEntity);
                    entity.promotionType=1;
                }

                ShopPromotionViewModel.this.subscribe(ShopModel.savePromotion(entity), new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Once set, this makes isDataChange defer to the base class instead of
                        // comparing against the load snapshot.
                        isSave=true;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        error.onNext(throwable);
                    }
                }, action0);
            }
        };
    }

    private void sendUiBind(){
        // Null times become -1 so the time subjects never emit null.
        if(entity.startTime == null) entity.startTime = -1L;
        if(entity.endTime == null) entity.endTime=-1L;

        enable.onNext(entity.enable);
        promotionType.onNext(entity.promotionType);
        startTime.onNext(entity.startTime);
        endTime.onNext(entity.endTime);
        if(entity.promotionType == 2)
            stepCoupon.onNext(entity.promotions == null?0:entity.promotions.size());
        else{
            // Copies the first promotion's amounts into the staging object, which lets
            // setCouponCost and setCouponFree edit the same object that save later sends.
            promotionsEntity.cost = getCost();
            promotionsEntity.free =getFree();
            if(promotionsEntity.cost == null) promotionsEntity.cost = -1L;
            if(promotionsEntity.free == null) promotionsEntity.free = -1L;
            couponCost.onNext(promotionsEntity.cost);
            couponFree.onNext(promotionsEntity.free);
            // A list that already has entries keeps the loaded objects here; isDataChange and save
            // replace the list with promotionsEntity anyway.
            if(entity.promotions == null || entity.promotions.isEmpty()){
                entity.promotions = new ArrayList<>();
                entity.promotions.add(promotionsEntity);
            }
            entity.promotionType = 1;
        }
    }
}
