/*
 * Backs a paged list of shop voucher types and the per-row values shown for each. bindUi loads the
 * first page from VoucherModel and replaces the adapter's list, and onPageNext appends the next
 * page; both tell the caller whether the page held any entries. Item reads one adapter row and
 * pushes its fields into subjects for the row's views. updateState asks VoucherModel to switch a
 * voucher type on or off, then patches that entity's status in the adapter list. The adapter
 * arrives through setAdapter, and Item binding and updateState both read it; every failure goes to
 * the shared error subject.
 */
package com.quanofen.viewmodel.coupon;

import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.model.entity.voucher.ShopVoucherTypeEntity;
import com.quanofen.model.sell.VoucherModel;
import com.quanofen.viewmodel.BaseViewModel;
import com.quanofen.viewmodel.RecyclerViewItemBind;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

public class CreateCouponListViewModel extends BaseViewModel {
    /**
     * Set only through the action from setAdapter; the null checks in the paging callbacks let
     * pages load before it arrives, but their entities are then dropped.
     */
    protected BaseFooterViewAdapter adapter;
    /**
     * A BehaviorSubject replays the latest error to late subscribers, so a screen that subscribes
     * after a failure still sees it until clearError pushes null.
     */
    protected final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    /**
     * Each Item owns its own subjects, and getItem builds a fresh one per call, so one row's
     * values never leak into another's.
     */
    public class Item implements RecyclerViewItemBind
    {
        private BehaviorSubject<Long> id = BehaviorSubject.create();
        /**
         * limitTips, total and takeCount start with defaults ("" and 0) so bound views get a value
         * at once; id, the times, status and totals emit nothing until bindItem runs.
         */
        private BehaviorSubject<String> limitTips = BehaviorSubject.create("");
        private BehaviorSubject<Long> createTime = BehaviorSubject.create();
        private BehaviorSubject<Long> startTime = BehaviorSubject.create();
        private BehaviorSubject<Long> expireTime = BehaviorSubject.create();
        private BehaviorSubject<Integer> total = BehaviorSubject.create(0);
        private BehaviorSubject<Integer> takeCount = BehaviorSubject.create(0);
        private BehaviorSubject<Integer> status = BehaviorSubject.create();
        /**
         * Holds the pair {total, takeCount} so a view that needs both values gets them in one
         * emission.
         */
        private BehaviorSubject<Integer[]> totals = BehaviorSubject.create();

        public BehaviorSubject<Long> getCreateTime() {
            return createTime;
        }

        public BehaviorSubject<Long> getExpireTime() {
            return expireTime;
        }

        public BehaviorSubject<Long> getId() {
            return id;
        }

        public BehaviorSubject<String> getLimitTips() {
            return limitTips;
        }

        public BehaviorSubject<Long> getStartTime() {
            return startTime;
        }

        public BehaviorSubject<Integer> getStatus() {
            return status;
        }

        public BehaviorSubject<Integer> getTakeCount() {
            return takeCount;
        }

        public BehaviorSubject<Integer> getTotal() {
            return total;
        }

        public BehaviorSubject<Integer[]> getTotals() {
            return totals;
        }

        /**
         * Reads the entity at position from the adapter's current list, cast to
         * ShopVoucherTypeEntity, and pushes each field into its subject. A non-voucher element at
         * that position would fail the cast.
         */
        @Override
        public void bindItem(final int position) {


            // just(adapter) captures the field's value when bindItem runs, and the chain is cold,
            // so each subscription below repeats the getList().get(position) lookup rather than
            // sharing one result.
            Observable<ShopVoucherTypeEntity> combineLatest = Observable.just(adapter)
                    .map(new Func1<BaseFooterViewAdapter, ShopVoucherTypeEntity>() {
                        @Override
                        public ShopVoucherTypeEntity call(BaseFooterViewAdapter wrappedAdapter) {
                            return (ShopVoucherTypeEntity)wrappedAdapter.getList().get(position);
                        }
                    });

            // Each field gets its own map-and-subscribe chain, and each subject receives exactly
            // one value per bindItem call.
            combineLatest.map(new Func1<ShopVoucherTypeEntity, Long>() {
                @Override
                public Long call(ShopVoucherTypeEntity entity) {
                    return entity.voucherTypeId;
                }
            }).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    id.onNext(aLong);
                }
            });


            combineLatest.map(new Func1<ShopVoucherTypeEntity, String>() {
                @Override
                public String call(ShopVoucherTypeEntity entity) {
                    return entity.limitTips;
                }
            }).subscribe(new Action1<String>() {
                @Override
                public void call(String aString) {
                    limitTips.onNext(aString);
                }
            });

            combineLatest.map(new Func1<ShopVoucherTypeEntity, Long>() {
                @Override
                public Long call(ShopVoucherTypeEntity entity) {
                    return entity.createTime;
                }
            }).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    createTime.onNext(aLong);
                }
            });

            combineLatest.map(new Func1<ShopVoucherTypeEntity, Long>() {
                @Override
                public Long call(ShopVoucherTypeEntity entity) {
                    return entity.startTime;
                }
            }).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    startTime.onNext(aLong);
                }
            });

            combineLatest.map(new Func1<ShopVoucherTypeEntity, Long>() {
                @Override
                public Long call(ShopVoucherTypeEntity entity) {
                    return entity.expireTime;
                }
            }).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    expireTime.onNext(aLong);
                }
            });

            combineLatest.map(new Func1<ShopVoucherTypeEntity, Integer>() {
                @Override
                public Integer call(ShopVoucherTypeEntity entity) {
                    return entity.total;
                }
            }).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer aInteger) {
                    total.onNext(aInteger);
                }
            });

            combineLatest.map(new Func1<ShopVoucherTypeEntity, Integer>() {
                @Override
                public Integer call(ShopVoucherTypeEntity entity) {
                    return entity.takeCount;
                }
            }).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer aInteger) {
                    takeCount.onNext(aInteger);
                }
            });

            combineLatest.map(new Func1<ShopVoucherTypeEntity, Integer>() {
                @Override
                public Integer call(ShopVoucherTypeEntity entity) {
                    return entity.status;
                }
            }).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer aInteger) {
                    status.onNext(aInteger);
                }
            });

            // combineLatest waits until both single-value sources have emitted, then emits once;
            // for total 50 and takeCount 12, totals receives [50, 12].
            Observable.combineLatest(combineLatest.map(new Func1<ShopVoucherTypeEntity, Integer>() {
                @Override
                public Integer call(ShopVoucherTypeEntity entity) {
                    return entity.total;
                }
            }), combineLatest.map(new Func1<ShopVoucherTypeEntity, Integer>() {
                @Override
                public Integer call(ShopVoucherTypeEntity entity) {
                    return entity.takeCount;
                }
            }), new Func2<Integer, Integer, Integer[]>() {
                @Override
                public Integer[] call(Integer integer, Integer integer2) {
                    return new Integer[]{integer,integer2};
                }
            }).subscribe(new Action1<Integer[]>() {
                @Override
                public void call(Integer[] integer) {
                    totals.onNext(integer);
                }
            });
        }
    }


    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    /**
     * Returns a new, unbound Item each time; the caller must call bindItem to fill it.
     */
    public Item getItem() {return new Item();}

    public CreateCouponListViewModel(Object o) {
        super(o);
    }
    /**
     * Hands out a callback rather than a setter, so the adapter can be supplied from another Rx
     * stream or a view binding.
     */
    public Action1<BaseFooterViewAdapter> setAdapter()
    {
        return new Action1<BaseFooterViewAdapter>() {
            @Override
            public void call(final BaseFooterViewAdapter adapter) {
                CreateCouponListViewModel.this.adapter = adapter;
            }
        };
    }
    /**
     * complete is passed straight to subscribe as the completion callback, and errors go to the
     * error subject.
     */
    public void bindUi(final Action1<Boolean> action,Action0 complete) {

        subscribe(VoucherModel.getAllVouchers(), new Action1 < List < ShopVoucherTypeEntity >> () {
                    @Override
                    public void call(List < ShopVoucherTypeEntity > entities) {
                        // The list is replaced even when it is empty, which clears the rows shown;
                        // with no adapter the page is lost but action still fires.
                        if (adapter!= null) {
                            adapter.setList(entities);
                        }
                        // action gets true when the page holds at least one entity, so 3 entities
                        // gives true and 0 gives false, which a caller can use to tell an empty
                        // result.
                        Observable.just(entities.size())
                                .map(new Func1<Integer, Boolean>() {
                                    @Override
                                    public Boolean call(Integer count) {
                                        return count > 0;
                                    }
                                })
                                .subscribe(action);
                    }
                }
                , new Action1 < Throwable >() {
                            @Override
                            public void call(Throwable throwable) {
                                error.onNext(throwable);
                            }
                        }, complete);
    }

    /**
     * Loads the next page from getAllVouchersNext, which keeps its own paging position; this
     * method passes no page number.
     */
    public void onPageNext(final Action1<Boolean> action, Action0 complete) {
        subscribe(VoucherModel.getAllVouchersNext(), new Action1<List<ShopVoucherTypeEntity>>() {
                    @Override
                    public void call(List<ShopVoucherTypeEntity> entities) {
                        if (adapter != null) {
                            // Appends to the current list instead of replacing it, so bindUi must
                            // have filled the list first for rows to stay in order.
                            adapter.addList(entities);
                        }

                        // Same rule as bindUi: an empty next page reports false, which can mark
                        // the end of the list.
                        Observable.just(entities.size())
                                .map(new Func1<Integer, Boolean>() {
                                    @Override
                                    public Boolean call(Integer count) {
                                        return count > 0;
                                    }
                                })
                                .subscribe(action);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        error.onNext(throwable);
                    }
                }
                , complete);
    }

    /**
     * stata true maps to status 10 and false to 20. After openSetting emits, a receives the new
     * status, or -1 when the list is null or empty or no entity has couponId. This relies on
     * adapter having been set through setAdapter.
     */
    public void updateState(final long couponId, final boolean stata, final Action1<Integer> a) {
        subscribe(VoucherModel.openSetting(couponId, stata), new Action1<Boolean>() {
            @Override
            public void call(Boolean o) {
                // This callback runs for any value openSetting emits; it does not check the
                // Boolean before changing the local status.
                List<Object> list = adapter.getList();
                if (list != null && list.size() > 0) {
                    for (Object i : list) {
                        if (i instanceof ShopVoucherTypeEntity) {
                            ShopVoucherTypeEntity s = (ShopVoucherTypeEntity)i;
                            // The return stops at the first matching id, so only one entity is
                            // updated and a is called once. For couponId 7 and stata false, that
                            // entity's status becomes 20 and a receives 20.
                            if (s != null && s.voucherTypeId == couponId) {
                                // Only the in-memory entity changes; the adapter is not notified
                                // here, so rows refresh when they are next bound.
                                s.status = stata ? 10 : 20;
                                Observable.just(s.status).subscribe(a);
                                return;
                            }
                        }
                    }
                    //该对象没找
                    Observable.just(-1).subscribe(a);
                } else {
                    //数据没找到
                    Observable.just(-1).subscribe(a);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(throwable);
            }
        });
    }

    /**
     * Pushing null replaces the replayed error, so observers that subscribe after this call see
     * null instead of the old failure.
     */
    @Override
    public void clearError() {
        super.clearError();
        error.onNext(null);
    }

}
