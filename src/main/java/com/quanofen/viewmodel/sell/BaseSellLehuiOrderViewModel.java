/*
 * View model for a list of order rows. It holds an error stream and a footer adapter, which the
 * view supplies through the action that setAdapter returns. Each Item reads one entry from that
 * adapter's list in bindItem. It turns the entry's fields into label-prefixed strings and numbers
 * and pushes them into its subjects for the row's views to observe. setAdapter's action must run
 * before any bindItem call, since bindItem reads the adapter directly.
 */
package com.quanofen.viewmodel.sell;

import com.quanofen.main.R;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.model.entity.sell.SellLehuiOrderEntity;
import com.quanofen.viewmodel.BaseViewModel;
import com.quanofen.viewmodel.RecyclerViewItemBind;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class BaseSellLehuiOrderViewModel extends BaseViewModel {
    /**
     * A BehaviorSubject replays its latest value to new subscribers, so a view that subscribes
     * after a failure still sees the last error.
     */
    protected final BehaviorSubject<Throwable> error = BehaviorSubject.create();
    protected BaseFooterViewAdapter adapter;

    public BaseSellLehuiOrderViewModel(Object tag) {
        super(tag);
    }

    @Override
    public void clearError() {
        super.clearError();
        // Emitting null after the base clear means current and later subscribers see the cleared
        // state rather than the old error.
        error.onNext(null);
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    /**
     * Item is an inner class, so every Item shares this view model's adapter field and string
     * lookup.
     */
    public Item getItemViewModel(){
        return new Item();
    }

    public Action1<BaseFooterViewAdapter> setAdapter(){
        // The returned action only stores the adapter. Until it has been invoked, adapter is null.
        return baseFooterViewAdapter -> adapter = baseFooterViewAdapter;
    }

    /**
     * Holds one row's display values. Each bindItem call overwrites every subject, so an Item
     * bound again shows the newest row.
     */
    public class Item implements RecyclerViewItemBind{

        private final BehaviorSubject<String> title = BehaviorSubject.create();
        private final BehaviorSubject<String> mobile = BehaviorSubject.create();
        private final BehaviorSubject<String> orderNo = BehaviorSubject.create();
        private final BehaviorSubject<String> time = BehaviorSubject.create();
        private final BehaviorSubject<String> orderAmount = BehaviorSubject.create();
        private final BehaviorSubject<String> payAmount = BehaviorSubject.create();
        private final BehaviorSubject<String> pay = BehaviorSubject.create();
        private final BehaviorSubject<Integer> count = BehaviorSubject.create();
        private final BehaviorSubject<Long> id = BehaviorSubject.create();

        public BehaviorSubject<String> getTitle() {
            return title;
        }

        public BehaviorSubject<String> getOrderCode(){return orderNo;}

        public BehaviorSubject<String> getPayAmount() {
            return payAmount;
        }

        public BehaviorSubject<String> getTime() {
            return time;
        }

        public BehaviorSubject<String> getOrderAmount() {
            return orderAmount;
        }

        public BehaviorSubject<String> getPay() {
            return pay;
        }

        public BehaviorSubject<Integer> getCount() {
            return count;
        }

        public BehaviorSubject<String> getMobile(){
            return mobile;
        }

        @Override
        public void bindItem(int i) {
            // Observable.just emits once and synchronously, so each subscribe below runs at once
            // during bindItem. The list is cast to ArrayList, and i must be a valid index in it.
            Observable<SellLehuiOrderEntity> o = Observable
                    .just(adapter.getList())
                    .map(v -> ((ArrayList<SellLehuiOrderEntity>)v).get(i));
            o.map(v -> v.getBuyerName())
                    .subscribe(v -> {
                        title.onNext(v);
                    });

            // Only mobile and order code map null to an empty string. Other fields pass through as
            // they are.
            o.map(v -> v.buyerMobile == null ? "" : v.buyerMobile)
                    .subscribe(v -> {
                        mobile.onNext(v);
                    });

            o.map(v -> v.orderCode == null ? "" : v.orderCode)
                    .subscribe(v -> {
                        // For example, order code null gives the order-id label followed by
                        // nothing.
                        orderNo.onNext(getString(R.string.text_order_id_) + v);
                    });

            o.map(v -> v.orderCreateTime)
                    .subscribe(v -> {
                        // The creation time is formatted by TimeUtil and placed after its label.
                        time.onNext(getString(R.string.text_order_create_date) + TimeUtil.formatTimeMMDDHHmm(v));
                    });

            o.map(v -> v.orderAmount)
                    .subscribe(v -> {
                        // Both amounts become price HTML from PriceUtil, each prefixed with its
                        // own label.
                        orderAmount.onNext(getString(R.string.text_consumption) + PriceUtil.toPriceHtml(v));
                    });

            o.map(v -> v.orderPayAmount)
                    .subscribe(v -> {
                        payAmount.onNext(getString(R.string.text_pay) + PriceUtil.toPriceHtml(v));
                    });

            // payment type code to its display label; unknown codes show nothing
            o.map(v -> v.paymentType)
                    .map(v ->{
                        String t = "";
                        // For example, 22 gives the weixin label. A code such as 5 hits no case,
                        // so t stays the empty default.
                        switch (v){
                            case 2:
                                t = getString(R.string.text_pay_way_online);
                                break;
                            case 21:
                                t = getString(R.string.text_pay_alipay);
                                break;
                            case 22:
                                t = getString(R.string.text_pay_weixin);
                                break;
                        }
                        return t;
                    })
                    .subscribe(v -> {
                        pay.onNext(v);
                    });

            o.map(v -> v.indexInShop)
                    .subscribe(v -> {
                        // The raw indexInShop value is passed on without a label.
                        count.onNext(v);
                    });

            o.map(v -> v.orderId)
                    .subscribe(v -> {
                        // The row's order id is stored in id.
                        id.onNext(v);
                    });
        }
    }
}
