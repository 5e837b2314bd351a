/*
 * Backs the seller's to-be-completed order list with reactive state. bindUi subscribes to the
 * order model's list, puts the result into the adapter that setAdapter stored, marks short pages
 * as having no next page, and forwards errors and completion through subjects. Each row gets its
 * own Item, and bindItem reads the adapter's entry at its position and pushes each field into a
 * subject. The adapter is state shared by both levels, so it must be set before bindUi delivers a
 * list or before any row is bound.
 */
package com.quanofen.viewmodel.order;

import com.quanofen.main.R;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.model.entity.order.OrderListItemEntity;
import com.quanofen.model.order.OrderModel;
import com.quanofen.viewmodel.BaseViewModel;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * 卖家发起的 待完成订单列表
 */
public class OrderSellToBeCompleteListViewModel extends BaseViewModel implements OrderListViewModel{

    public OrderSellToBeCompleteListViewModel(Object context) {
        super(context);
    }

    /**
     * Set only by the action that setAdapter returns, and read by bindUi and by every Item's
     * bindItem.
     */
    private BaseFooterViewAdapter adapter;

    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    private final BehaviorSubject<Object> loadComplete = BehaviorSubject.create();

    /**
     * Starts at 0, and nothing in this class emits on it afterwards.
     */
    private final BehaviorSubject<Integer> loadNextComplete = BehaviorSubject.create(0);

    private final BehaviorSubject<Boolean> isLoadNext = BehaviorSubject.create(false);

    @Override
    public boolean isLoadNext() {
        return true;
    }

    @Override
    public BehaviorSubject<Boolean> getIsLoadNext() {
        return isLoadNext;
    }

    @Override
    public void clearListError() {
        super.clearError();
        // Emitting null on the error subject is how subscribers learn that the list error was
        // cleared, after the base error is reset.
        error.onNext(null);
    }

    @Override
    public void pageNext() {
        // Fetches nothing. It only emits on loadComplete, the same signal that bindUi's completion
        // sends.
        loadComplete.onNext("");
    }

    @Override
    public Action1<BaseFooterViewAdapter> setAdapter() {
        // Returns an action rather than taking the adapter directly, so the caller can pass it
        // wherever an Action1 is expected. Invoking it stores the adapter used by bindUi and by
        // all items.
        return adringppter -> adapter = adringppter;
    }

    @Override
    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    @Override
    public BehaviorSubject<Object> getLoadComplete() {
        return loadComplete;
    }

    @Override
    public BehaviorSubject<Integer> getLoadNextComplete() {
        return loadNextComplete;
    }

    @Override
    public OrderListItemViewModel getItem() {
        return new Item();
    }

    @Override
    public void bindUi() {

        subscribe(OrderModel.getToBeCompletedSellOrders(), list -> {

            adapter.setList(list);

            // A result below 10 items counts as the last page. For example, 7 items push false.
            // Ten or more leave the subject at its current value, which starts as false.
            if (list.size() < 10) {
                isLoadNext.onNext(false);
            }

        }, e -> error.onNext(e), () -> {
            loadComplete.onNext("");
        });
    }

    /**
     * Each getItem call creates a new Item. Its subjects keep their initial values until bindItem
     * runs: 0 for the id, time and userId, and -1 for the price.
     */
    class Item implements OrderListItemViewModel {

        private final BehaviorSubject<Long> id = BehaviorSubject.create(0l);

        private final BehaviorSubject<String> logo = BehaviorSubject.create();

        private final BehaviorSubject<String> title = BehaviorSubject.create();

        private final BehaviorSubject<String> name = BehaviorSubject.create();

        private final BehaviorSubject<Long> time = BehaviorSubject.create(0l);

        private final BehaviorSubject<Long> price = BehaviorSubject.create(-1l);

        private final BehaviorSubject<Long> userId = BehaviorSubject.create(0l);

        private final BehaviorSubject<String> statusName = BehaviorSubject.create("");

        private final BehaviorSubject<Boolean> commentVisibility = BehaviorSubject.create(false);

        private final BehaviorSubject<String> commentBtnName = BehaviorSubject.create("");

        private final BehaviorSubject<Integer> commentType = BehaviorSubject.create(0);

        private final BehaviorSubject<String> timeName = BehaviorSubject.create("");

        private final BehaviorSubject<String> orderCodeWithName = BehaviorSubject.create();

        private final BehaviorSubject<String> text = BehaviorSubject.create();

        /**
         * Stays null until bindItem runs, so getIdObservable works only after a bind.
         */
        private  Observable<OrderListItemEntity> observable;

        private Item() {}

        @Override
        public BehaviorSubject<String> getOrderCodeWithName() {
            return orderCodeWithName;
        }

        @Override
        public BehaviorSubject<String> getLogo() {
            return logo;
        }

        @Override
        public BehaviorSubject<String> getTitle() {
            return title;
        }

        @Override
        public BehaviorSubject<String> getName() {
            return name;
        }

        @Override
        public BehaviorSubject<String> getText() {
            return text;
        }

        @Override
        public BehaviorSubject<Long> getTime() {
            return time;
        }

        @Override
        public BehaviorSubject<Long> getPrice() {
            return price;
        }

        @Override
        public BehaviorSubject<Long> getUserId() {
            return userId;
        }

        @Override
        public BehaviorSubject<String> getStatusName() {
            return statusName;
        }

        @Override
        public BehaviorSubject<Long> getId() {
            return id;
        }

        @Override
        public BehaviorSubject<String> getCommentBtnName() {
            return commentBtnName;
        }

        @Override
        public BehaviorSubject<Integer> getCommentType() {
            return commentType;
        }

        @Override
        public BehaviorSubject<Boolean> getCommentVisibility() {
            return commentVisibility;
        }

        @Override
        public Observable<Long> getIdObservable() {
            return observable.map(o -> o.id);
        }

        @Override
        public void bindItem(int position) {

            // Without a scheduler, each subscription below runs synchronously. Each one reads the
            // adapter's current list again and casts the element at position. All subjects are
            // therefore updated before bindItem returns.
            observable = Observable.just(adapter)
                    .map(ad -> ad.getList()).map(list -> (OrderListItemEntity)list.get(position));

            // The logo and the buyer name are passed on as they are. The fields that follow map
            // null to an empty string.
            observable.map(o -> o.getLogo())
                    .subscribe(s -> logo.onNext(s));

            observable.map(o -> o.getBuyName())
                    .subscribe(s -> title.onNext(s));

            observable.map(o -> o.title == null ? "" : o.title)
                    .subscribe(s -> name.onNext(s));

            observable.map(o -> o.orderCodeWithName == null ? "" : o.orderCodeWithName)
                    .subscribe(s -> orderCodeWithName.onNext(s));

            // Joins the two fields, using an empty string for a null one. For example, itemTitle
            // "Size: " and itemValus "L" give "Size: L", and a null itemTitle gives just "L".
            observable.map(o -> (o.itemTitle == null ? "" : o.itemTitle) + (o.itemValus == null ? "" : o.itemValus))
                    .subscribe(s -> text.onNext(s));

            observable.map(o -> o.createTime)
                    .subscribe(t -> time.onNext(t));

            observable.map(o -> o.payAmount)
                    .subscribe(p -> price.onNext(p));

            observable.map(o -> o.userId)
                    .subscribe(u -> userId.onNext(u));

            observable.map(o -> o.statusName == null ? "" : o.statusName)
                    .subscribe(s -> statusName.onNext(s));

            // These resets run on every bind, so a reused item never keeps an earlier row's
            // visibility or label. commentBtnName and commentType are never updated here and keep
            // their initial values.
            commentVisibility.onNext(false);
            timeName.onNext(getString(R.string.text_order_create_date));
            observable.map(o -> o.id)
                    .subscribe(li -> id.onNext(li));

        }

        @Override
        public BehaviorSubject<String> getTimeName() {
            return timeName;
        }


    }
}
