/*
 * Loads flash-sale entries through SecKillModel into a footer-capable recycler adapter and exposes
 * each row's values as BehaviorSubjects for view binding. bindUi replaces the adapter's list with
 * the first page and onPageNext appends the next page. Both report through the empty action
 * whether the page held any entries, push failures into the shared error subject, and hand
 * complete to the base subscribe. The adapter arrives through the action returned by setAdapter,
 * and each Item reads that adapter's list when bindItem runs.
 */
package com.quanofen.viewmodel.seckill;

import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.model.entity.seckill.SecKillEntity;
import com.quanofen.model.pay.SecKillModel;
import com.quanofen.viewmodel.BaseViewModel;
import com.quanofen.viewmodel.RecyclerViewItemBind;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class SecKillManagerListViewModel extends BaseViewModel {

    /**
     * Null until the setAdapter action runs; the loaders skip list updates while it is null, but
     * Item.bindItem reads it unchecked, so rows must only bind after it is set.
     */
    protected BaseFooterViewAdapter adapter;
    /**
     * Being a BehaviorSubject, it replays the latest error to any later subscriber.
     */
    protected final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    public SecKillManagerListViewModel(Object context) {
        super(context);
    }

    public void bindUi(final Action1<Boolean> empty,Action0 complete){

        // The first page replaces whatever the adapter held, so a reload starts the list fresh.
        subscribe(SecKillModel.getSecKillManagerList(), (List<SecKillEntity> secKillEntities) -> {
            if (adapter != null) {
                adapter.setList(secKillEntities);
            }
            // The empty action receives true when the page has entries, e.g. 3 entries gives true
            // and 0 gives false; it still fires when no adapter is set.
            Observable.just(secKillEntities.size()).map(integer -> {
                return integer > 0;
            }).subscribe(empty);
        }, (Throwable e) -> error.onNext(e), complete);
    }

    public void onPageNext(final Action1<Boolean> empty,Action0 complete){
        // The next page is appended to the existing list rather than replacing it.
        subscribe(SecKillModel.getSecKillManagerListNext(), (List<SecKillEntity> secKillEntities) -> {
            if (adapter != null) {
                adapter.addList(secKillEntities);
            }
            Observable.just(secKillEntities.size()).map(integer -> {
                return integer > 0;
            }).subscribe(empty);
        }, (Throwable e) -> error.onNext(e), complete);
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    @Override
    public void clearError() {
        super.clearError();
        // Null marks the cleared state, so the replayed value seen by later subscribers is null
        // instead of the old error; observers must accept null.
        error.onNext(null);
    }

    public Item getItem() {
        return new Item();
    }

    /**
     * Returned as an Action1 so the view layer can supply the adapter wherever an action is
     * expected.
     */
    public Action1<BaseFooterViewAdapter> setAdapter(){
       return (adapter) ->  {
            this.adapter = adapter;
        };
    }

    public class Item implements RecyclerViewItemBind {

        /**
         * The arithmetic gives CREATE -1, LOCK -2, CLOSE 1, DELETE 2, BEGIN 3, UN 4, NULL 5 and
         * END 6, all distinct, so observers of status can tell them apart.
         */
        public static final int STATUS_SECKILL_CREATE = -1;
        public static final int STATUS_SECKILL_LOCK = STATUS_SECKILL_CREATE + STATUS_SECKILL_CREATE;
        public static final int STATUS_SECKILL_CLOSE = 1;
        public static final int STATUS_SECKILL_DELETE = STATUS_SECKILL_CLOSE + STATUS_SECKILL_CLOSE;
        public static final int STATUS_SECKILL_BEGIN = STATUS_SECKILL_CLOSE + STATUS_SECKILL_DELETE;
        public static final int STATUS_SECKILL_UN = STATUS_SECKILL_DELETE + STATUS_SECKILL_DELETE;
        public static final int STATUS_SECKILL_NULL = STATUS_SECKILL_UN + STATUS_SECKILL_CLOSE;
        public static final int STATUS_SECKILL_END = STATUS_SECKILL_UN + STATUS_SECKILL_DELETE;

        private final BehaviorSubject<String> name = BehaviorSubject.create();
        private final BehaviorSubject<Integer> status = BehaviorSubject.create();
        private final BehaviorSubject<Long> price = BehaviorSubject.create();
        private final BehaviorSubject<String> discount = BehaviorSubject.create();
        private final BehaviorSubject<String> count = BehaviorSubject.create();
        private final BehaviorSubject<String> time = BehaviorSubject.create();
        private final BehaviorSubject<Long> id = BehaviorSubject.create();
        private final BehaviorSubject<String> logo = BehaviorSubject.create();
        private final BehaviorSubject<SecKillEntity> entity = BehaviorSubject.create();

        @Override
        public void bindItem(int position) {
            // Observable.just emits synchronously, so every subject below is updated before
            // bindItem returns; position must be a valid index into the adapter's list.
            Observable<SecKillEntity> bind = Observable.just(adapter.getList()).map(list -> (SecKillEntity) list.get(position));

            // Entries with server status 20 publish an id of 0 instead of their real id.
            bind.map(secKillEntity -> secKillEntity.status == 20 ? 0L : secKillEntity.id).subscribe(l -> id.onNext(l));
            bind.map(secKillEntity -> secKillEntity.name == null ? "" : secKillEntity.name).subscribe(s -> name.onNext(s));
            // Derives the display status from the server status and the current time relative to the sale window
            Observable.combineLatest(bind.map(x -> x.status), bind.map(x -> x.startTime), bind.map(x -> x.endTime), bind.map(x -> x.getCurrentTime()),
                    (Integer type, Long startTime, Long endTime, Long currentTime) -> {
                        int stat;
                        // Time checks are inclusive at both window edges: for status 10 with start
                        // 100 and end 200, current 50 gives CREATE, 100 through 200 give UN, and
                        // 250 gives END.
                        switch (type) {
                            case 0:
                                stat = STATUS_SECKILL_CLOSE;
                                break;
                            case 1:
                                stat = STATUS_SECKILL_DELETE;
                                break;
                            case 10:
                                if (currentTime < startTime) {
                                    stat = STATUS_SECKILL_CREATE;
                                } else if (currentTime >= startTime && currentTime <= endTime ) {
                                    stat = STATUS_SECKILL_UN;
                                } else {
                                    stat = STATUS_SECKILL_END;
                                }
                                break;
                            case 20:
                                if (currentTime < startTime) {
                                    stat = STATUS_SECKILL_LOCK;
                                } else if (currentTime >= startTime && currentTime <= endTime ) {
                                    stat = STATUS_SECKILL_UN;
                                } else {
                                    stat = STATUS_SECKILL_END;
                                }
                                break;
                            case 50:
                                if (currentTime < startTime) {
                                    stat = STATUS_SECKILL_BEGIN;
                                } else if (currentTime >= startTime && currentTime <= endTime ) {
                                    stat = STATUS_SECKILL_UN;
                                } else {
                                    stat = STATUS_SECKILL_END;
                                }
                                break;
                            // Status 60 ignores the start time and only checks whether the window
                            // has ended.
                            case 60:
                                if (currentTime > endTime) {
                                    stat = STATUS_SECKILL_END;
                                } else {
                                    stat = STATUS_SECKILL_NULL;
                                }
                                break;
                            // Any server status not listed above is shown as ended.
                            default:
                                stat = STATUS_SECKILL_END;
                                break;
                        }
                        return stat;
                    }
            ).subscribe(integer -> status.onNext(integer));
            bind.map(secKillEntity -> secKillEntity.seckillPrice).subscribe(l -> price.onNext(l));
            bind.map(secKillEntity -> secKillEntity.discount == null ? "" : secKillEntity.discount).subscribe(s -> discount.onNext(s));
            // Count is sold over total, e.g. killed 3 and quantity 10 give "3/10".
            Observable.combineLatest(bind.map(secKillEntity -> secKillEntity.killed),
                    bind.map(secKillEntity -> secKillEntity.quantity), (x, y) -> x + "/" + y).subscribe(s -> count.onNext(s));

            // The creation time is formatted by TimeUtil before being pushed, so subscribers
            // receive display text rather than the raw value.
            bind.map(secKillEntity -> secKillEntity.createtime).map(o -> TimeUtil.formatYYYYMMDDHHmmSS(o)).subscribe(s -> time.onNext(s));
            bind.map(secKillEntity -> secKillEntity.pic == null ? "" : secKillEntity.pic).subscribe(s -> logo.onNext(s));
            // The whole entity is published too, for consumers needing fields not mapped above.
            bind.subscribe(secKillEntity -> entity.onNext(secKillEntity));
        }

        public BehaviorSubject<String> getName() {
            return name;
        }

        public BehaviorSubject<Long> getPrice() {
            return price;
        }

        public BehaviorSubject<String> getDiscount() {
            return discount;
        }

        public BehaviorSubject<String> getCount() {
            return count;
        }

        public BehaviorSubject<String> getTime() {
            return time;
        }

        public BehaviorSubject<Long> getId() {
            return id;
        }

        public BehaviorSubject<String> getLogo() {
            return logo;
        }

        public BehaviorSubject<Integer> getStatus() {
            return status;
        }

        public BehaviorSubject<SecKillEntity> getEntity() {
            return entity;
        }
    }
}
