/*
 * Drives a coupon center screen: it fetches coupon data from VoucherModel using four filter fields
 * and pushes the results into two adapters that the view hands in through Action1 setters. bindUi
 * fills both adapters, select reloads only the shop list after a filter setter changes state, and
 * pageNext appends the next page. Errors and completion go out through BehaviorSubjects that the
 * view subscribes to. The two inner item classes read their row entity from those adapters by
 * position, so each adapter must be registered before its rows are bound.
 */
package com.quanofen.viewmodel.coupon;

import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.model.entity.voucher.CouponUserManagerEntity;
import com.quanofen.model.entity.voucher.ShopVoucherTypeEntity;
import com.quanofen.model.entity.voucher.VoucherCenterEntity;
import com.quanofen.model.sell.VoucherModel;
import com.quanofen.viewmodel.BaseViewModel;
import com.quanofen.viewmodel.RecyclerViewItemBind;
import com.quanofen.viewmodel.shop.ShopVoucherItemViewModel;

import java.math.BigDecimal;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class CouponCenterViewModel extends BaseViewModel {

    /**
     * Filter state sent with every request; until a setter runs, orderBy is null and the numbers
     * are 0.
     */
    String orderBy;
    long priceFilter;
    int business;
    int distance;

    public CouponCenterViewModel(Object context) {
        super(context);
    }

    /**
     * BehaviorSubject replays its latest value to late subscribers, and clearError pushes null
     * here, so subscribers must accept a null Throwable.
     */
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();
    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    private final BehaviorSubject<Boolean> loading = BehaviorSubject.create();
    public BehaviorSubject<Boolean> getLoading() {
        return loading;
    }

    private final BehaviorSubject<Object> onComplete = BehaviorSubject.create();
    public BehaviorSubject<Object> getOnComplete() {
        return onComplete;
    }

    @Override
    public void clearError() {
        super.clearError();
        error.onNext(null);
        loading.onNext(false);
    }

    /**
     * Both stay null until the view invokes the Action1 returned by the matching setter; every
     * writer below checks for null and skips that adapter.
     */
    private BaseFooterViewAdapter shopCouponAdapter;
    private ArrayListAdapter gridyCouponAdapter;

    /**
     * Replaces each adapter's contents wholesale; a null list leaves that adapter's previous data
     * in place.
     */
    private void sendUi(VoucherCenterEntity voucherCenterEntity) {
        if (gridyCouponAdapter != null && voucherCenterEntity.recommendList != null) {
            gridyCouponAdapter.setData(voucherCenterEntity.recommendList);
        }

        if (shopCouponAdapter != null && voucherCenterEntity.voucherTypeList != null) {
            shopCouponAdapter.setList(voucherCenterEntity.voucherTypeList);
        }
    }

    public void bindUi() {
        // Completion emits an empty string on onComplete purely as a signal; the value carries no
        // meaning.
        subscribe(VoucherModel.getCouponCenter(orderBy,priceFilter,business,distance),
                voucherCenterEntity -> {
                    sendUi(voucherCenterEntity);
                },
                e -> error.onNext(e),
                () -> onComplete.onNext(""));
    }

    public Action1<BaseFooterViewAdapter> setShopCouponAdapter() {
        // Calling setShopCouponAdapter alone assigns nothing; the field is set only when the
        // returned Action1 is invoked with the adapter.
        return shopCouponAdapter -> this.shopCouponAdapter = shopCouponAdapter;
    }

    public Action1<ArrayListAdapter> setGridyCouponAdapter() {
        return gridyCouponAdapter -> this.gridyCouponAdapter = gridyCouponAdapter;
    }

    public ShopCouponItem getShopCouponItem() {
        return new ShopCouponItem();
    }

    /**
     * Row model for the shop coupon list: bindItem pushes every field eagerly into subjects, so
     * views already subscribed update as soon as a row is bound or re-bound.
     */
    public class ShopCouponItem implements RecyclerViewItemBind {

        private final BehaviorSubject<Long> voucherTypeId = BehaviorSubject.create();
        private final BehaviorSubject<String> shopName = BehaviorSubject.create();
        private final BehaviorSubject<String> limitTips = BehaviorSubject.create();
        private final BehaviorSubject<Long> faceValue = BehaviorSubject.create();
        private final BehaviorSubject<Boolean> isTook = BehaviorSubject.create();
        /**
         * Starts at -10 so a subscriber has a value before binding; bindItem then replaces it with
         * -23 when isTook is true, otherwise -20.
         */
        private final BehaviorSubject<Integer> itemBackground = BehaviorSubject.create(-10);
        private final BehaviorSubject<CouponUserManagerEntity> userManager = BehaviorSubject.create();

        @Override
        public void bindItem(int i) {
            // Observable.just captures the adapter reference now, and each subscribe below re-runs
            // the maps, so the list is read at position i once per field, synchronously.
            Observable<ShopVoucherTypeEntity> observable =  Observable.just(shopCouponAdapter)
                .map(adapter -> adapter.getList())
                .map( list -> (ShopVoucherTypeEntity) list.get(i));

            observable.map( shopVoucherTypeEntity -> shopVoucherTypeEntity.voucherTypeId)
                .subscribe( _voucherTypeId -> voucherTypeId.onNext(_voucherTypeId));

            observable.map( shopVoucherTypeEntity -> shopVoucherTypeEntity.limitTips == null ? "" : shopVoucherTypeEntity.limitTips)
                .subscribe(_limitTips -> limitTips.onNext(_limitTips));

            observable.map( shopVoucherTypeEntity -> shopVoucherTypeEntity.shopName == null ? "" : shopVoucherTypeEntity.shopName)
                .subscribe( _shopName -> shopName.onNext(_shopName));

            observable.map( shopVoucherTypeEntity -> shopVoucherTypeEntity.faceValue)
                .subscribe(_faceValue -> faceValue.onNext(_faceValue));

            observable.map( shopVoucherTypeEntity -> shopVoucherTypeEntity.isTook)
                .subscribe(_isTook -> isTook.onNext(_isTook));

            observable.map( shopVoucherTypeEntity -> shopVoucherTypeEntity.isTook)
                .map( _isTook -> _isTook ? -23 : -20)
                .subscribe( _background -> itemBackground.onNext(_background));

            // Each source emits one value synchronously, so combineLatest produces exactly one
            // CouponUserManagerEntity pairing the id with the issued count.
            Observable.combineLatest(observable.map( shopVoucherTypeEntity -> shopVoucherTypeEntity.voucherTypeId),
                observable.map( shopVoucherTypeEntity -> shopVoucherTypeEntity.issued),
                (id, issued) -> new CouponUserManagerEntity(id,issued))
                .subscribe(entity -> userManager.onNext(entity));
        }

        public BehaviorSubject<Long> getVoucherTypeId() {
            return voucherTypeId;
        }

        public BehaviorSubject<String> getShopName() {
            return shopName;
        }

        public BehaviorSubject<String> getLimitTips() {
            return limitTips;
        }

        public BehaviorSubject<Long> getFaceValue() {
            return faceValue;
        }

        public BehaviorSubject<Boolean> getIsTook() {
            return isTook;
        }

        public Observable<Integer> getItemBackground() {
            return itemBackground;
        }

        public BehaviorSubject<CouponUserManagerEntity> getUserManager() {
            return userManager;
        }
    }

    public GridyCouponItem getGridyCouponItem() {
        return new GridyCouponItem();
    }

    /**
     * Unlike ShopCouponItem, bindItem here only stores a lazy source; each getter builds a new
     * Observable from it, so getters must be called after bindItem, while observable is still null
     * before that.
     */
    public class GridyCouponItem implements ShopVoucherItemViewModel {

        Observable<ShopVoucherTypeEntity> observable ;

        @Override
        public void bindItem(int i) {
            // The position is read when the returned observables are subscribed, not here; an
            // Observable obtained before a later bindItem keeps the old position.
            observable = Observable.just(gridyCouponAdapter)
                    .map(adapter -> adapter.getItems())
                    .map( list -> (ShopVoucherTypeEntity) list.get(i));
        }

        public Observable<String> getItemTitle() {
            return observable.map(entity -> entity.issuedName == null ? "" : entity.issuedName);
        }

        @Override
        @Deprecated
        public Observable<Boolean> getIsUse() {
            return null;
        }

        @Override
        @Deprecated
        public Observable<String> getId() {
            return null;
        }

        @Override
        public Observable<String> getName() {
            return observable.map(entity -> entity.name == null ? "" : entity.name);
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
        public Observable<String> getLimit() {
            return observable.map(entity -> entity.limitTips == null ? "" : entity.limitTips);
        }

        @Override
        public Observable<String> getUse() {
            return observable.map(entity -> entity.scopeTips == null ? "" : entity.scopeTips);
        }

        @Override
        public Observable<Long> getFaceValue() {
            return observable.map(entity -> entity.faceValue);
        }

        @Override
        @Deprecated
        public Observable<Long> getExpireTime() {
            return null;
        }

        @Override
        public Observable<Integer> getItemBackground() {
            // With issued above 0: isTook gives -13, otherwise remainCount above 0 gives 1, else
            // -12. With issued at 0 or less, the only change is -10 in place of 1. Example: issued
            // 2, isTook false, remainCount 5 gives 1; the same with issued 0 gives -10. total is
            // combined but not used in the result.
            return Observable.combineLatest(observable.map(entity -> entity.isTook),
                    observable.map(entity -> entity.total),
                    observable.map(entity -> entity.remainCount),
                    observable.map(entity -> entity.issued),
                    (isTook,total,remainCount,issued) -> {
                        if (issued > 0) {
                            return isTook ? -13 : remainCount > 0 ? 1 : -12;
                        }

                        return isTook ? -13 : remainCount > 0 ? -10 : -12;
                    });
        }

        @Override
        @Deprecated
        public Observable<String> getNotCanReason() {
            return null;
        }

        public Observable<String> getExpireTips() {
            return observable.map(entity -> entity.expireTips == null ? "" : entity.expireTips);
        }

        public Observable<CouponUserManagerEntity> getUserManager() {
            // Same id and issued pairing as ShopCouponItem, but built lazily on each call instead
            // of pushed into a subject.
            return Observable.combineLatest(observable.map( shopVoucherTypeEntity -> shopVoucherTypeEntity.voucherTypeId),
                    observable.map( shopVoucherTypeEntity -> shopVoucherTypeEntity.issued),
                    (id, issued) -> new CouponUserManagerEntity(id,issued));
        }

        @Override
        public Observable<Long> getIssued() {
            return observable.map(entity -> entity.issued);
        }

        public Observable<Integer> getProgress() {
            // Percentage of the total already claimed, truncated to an int. Example: total 8,
            // remain 3 gives 5/8 = 0.6250 at scale 4, times 100 is 62.5, intValue 62; total 3,
            // remain 1 gives 0.6667, so 66.
            return Observable.combineLatest(observable.map(entity -> entity.total),
                    observable.map(entity -> entity.remainCount),
                    (total,remain) -> {
                        // The total == 0 check keeps BigDecimal.divide from throwing on a zero
                        // divisor; nothing claimed also short-circuits to 0.
                        if (total - remain == 0 || total == 0) {
                            return 0;
                        }

                        return new BigDecimal(total - remain)
                                .divide(new BigDecimal(total),4,BigDecimal.ROUND_HALF_UP)
                                .multiply(new BigDecimal(100)).intValue();
                    });
        }
    }

    /**
     * Appends the next page to the shop list, then reports through empty whether this page brought
     * nothing, so the caller can stop paging.
     */
    private void sendUiNext(VoucherCenterEntity entity,Action1<Boolean> empty) {
        if (shopCouponAdapter != null && entity.voucherTypeList != null && entity.voucherTypeList.size() > 0) {
            shopCouponAdapter.addList(entity.voucherTypeList);
        }

        // The empty flag is true for a null entity, a null list or a size of 0, and it is sent
        // synchronously even when no adapter is registered.
        Observable.just(entity == null ||
                        entity.voucherTypeList == null ||
                        entity.voucherTypeList.size() == 0)
                .subscribe(empty);
    }

    public void pageNext(Action1<Boolean> empty) {
        // Uses the same filter fields as the first load; the recommendation grid and the loading
        // flag are left untouched.
        subscribe(VoucherModel.getCouponCenterNext(orderBy,priceFilter,business,distance),
                voucherCenterEntity -> {
                    //set empty
                    sendUiNext(voucherCenterEntity,empty);
                },
                e -> error.onNext(e),
                () -> onComplete.onNext(""));
    }

    /**
     * Reloads only the shop list from the first page with the current filters; the recommendation
     * grid keeps its data.
     */
    public void select() {
        // Within this class loading is set true only here, and only clearError sets it back to
        // false.
        loading.onNext(true);

        subscribe(VoucherModel.getCouponCenter(orderBy,priceFilter,business,distance),
                voucherCenterEntity -> {
                    if (shopCouponAdapter != null && voucherCenterEntity.voucherTypeList != null) {
                        // setList replaces rather than appends, so paged rows from pageNext are
                        // discarded on a filter change.
                        shopCouponAdapter.setList(voucherCenterEntity.voucherTypeList);
                    }
                },
                e -> error.onNext(e),
                () -> onComplete.onNext(""));
    }

    public Action1<Boolean> setOrderBy() {
        // true selects "priceDesc" and false "priceAsc", and each change reloads at once.
        return desc -> {
            if(desc)
                orderBy = "priceDesc";
            else
                orderBy = "priceAsc";

            select();
        };
    }

    public Action1<Integer> setPriceFilter() {
        return price -> {
            // The Integer is widened to the long field.
            priceFilter = price;
            select();
        };
    }

    public Action1<Integer> setBusiness() {
        return b -> {
            // Business and distance exclude each other: choosing one resets the other to -1 before
            // reloading.
            business = b;
            distance = -1;
            select();
        };
    }

    public Action1<Integer> setDistance() {
        return d -> {
            // The mirror of setBusiness, clearing business to -1 so only the distance filter
            // applies.
            business = -1;
            distance = d;
            select();
        };
    }
}
