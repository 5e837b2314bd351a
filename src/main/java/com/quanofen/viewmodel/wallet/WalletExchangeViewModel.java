/*
 * Loads a paged balance account list from WalletModel into a footer-capable recycler adapter and
 * exposes each row's formatted fields as BehaviorSubjects. bind fetches the first page and
 * replaces the adapter list, while pageNext appends the next page. Both report to the caller
 * whether the page had entries and push failures into the error subject. The adapter must be
 * handed in through the action from setAdapter before results arrive, or each page is dropped
 * while onItem still fires. Item rows read their data by position from that same adapter.
 */
package com.quanofen.viewmodel.wallet;

import com.quanofen.main.R;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.model.entity.wallet.BalanceAccountEntity;
import com.quanofen.model.pay.WalletModel;
import com.quanofen.viewmodel.BaseViewModel;
import com.quanofen.viewmodel.RecyclerViewItemBind;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class WalletExchangeViewModel extends BaseViewModel {
    /**
     * Set only through setAdapter and shared with every Item, which reads rows from its list.
     */
    private BaseFooterViewAdapter adapter;
    /**
     * Replays the latest error to new subscribers, so a view that subscribes late still sees a
     * failure until clearError pushes null.
     */
    protected final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    public WalletExchangeViewModel(Object context) {
        super(context);
    }

    /**
     * onItem gets true when the first page has entries (3 entries gives 3 > 0, so true) and false
     * for an empty list, after the adapter list has been replaced.
     */
    public void bind(Action1<Boolean> onItem, Action0 complete) {
        subscribe(WalletModel.getBalanceAccountList(), list -> {
            if (adapter != null) {
                adapter.setList((List) list);
            }
            Observable.just(list.size())
                    .map(c -> c > 0)
                    .subscribe(onItem);
        }, e -> error.onNext(e), complete);
    }

    /**
     * Appends with addList instead of replacing, so earlier rows stay; onItem false means the next
     * page came back empty.
     */
    public void pageNext(Action1<Boolean> onItem, Action0 complete){
        subscribe(WalletModel.getBalanceAccountListNext(), list -> {
            if (adapter != null) {
                adapter.addList((List) list);
            }
            Observable.just(list.size())
                    .map(c -> c > 0)
                    .subscribe(onItem);
        }, e -> error.onNext(e), complete);
    }

    @Override
    public void clearError() {
        super.clearError();
        // Emits null instead of completing the subject, so it can still carry later errors.
        error.onNext(null);
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public Item getItem() {
        return new Item();
    }

    public class Item implements RecyclerViewItemBind {
        private final BehaviorSubject<String> title = BehaviorSubject.create();
        private final BehaviorSubject<String> time = BehaviorSubject.create();
        private final BehaviorSubject<String> totalPrice = BehaviorSubject.create();
        private final BehaviorSubject<String> price = BehaviorSubject.create();
        private final BehaviorSubject<String> id = BehaviorSubject.create();

        @Override
        public void bindItem(int position) {

            Observable<BalanceAccountEntity> objectObservable = Observable.just(adapter)
                    .map(a -> (BalanceAccountEntity) a.getList().get(position));

            // Null comments map to an empty string, so the title never emits null.
            objectObservable.map(list -> list.comments == null ? "" : list.comments)
                    .subscribe(s -> title.onNext(s));

            objectObservable.map(list -> getString(R.string.format_seckill_balance_price, PriceUtil.formatRMB(list.balance)))
                    .subscribe(s -> totalPrice.onNext(s));

            // A type of 1 gets the "+ " prefix and every other type gets "- ".
            objectObservable.map(list -> (list.type == 1 ? "+ " : "- ") + PriceUtil.formatRMB(list.tradeMoney) + getString(R.string.unit_price))
                    .subscribe(s -> price.onNext(s));

            objectObservable.map(list -> TimeUtil.formatYYYYMMDDHHmmSS(list.time))
                    .subscribe(s -> time.onNext(s));

            objectObservable.map(list -> getString(R.string.text_order_id_) + list.orderId)
                    .subscribe(s -> id.onNext(s));
        }

        public BehaviorSubject<String> getId() {
            return id;
        }

        public BehaviorSubject<String> getPrice() {
            return price;
        }

        public BehaviorSubject<String> getTime() {
            return time;
        }

        public BehaviorSubject<String> getTitle() {
            return title;
        }

        public BehaviorSubject<String> getTotalPrice() {
            return totalPrice;
        }
    }

    public Action1<BaseFooterViewAdapter> setAdapter() {
        // The returned action writes the outer adapter field through WalletExchangeViewModel.this.
        return baseFooterViewAdapter -> {
            WalletExchangeViewModel.this.adapter = baseFooterViewAdapter;
        };
    }
}
