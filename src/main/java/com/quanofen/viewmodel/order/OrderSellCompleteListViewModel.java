/*
 * Loads completed sell orders page by page into a shared footer adapter and exposes row data and
 * load state as BehaviorSubjects for the view. bindUi restarts at page 1 and replaces the
 * adapter's list, while pageNext fetches the following page and appends it; both report whether
 * more pages are expected, any error, and completion. Each Item reads its entity from the adapter
 * by position and pushes the entity's fields into its own subjects. The action from setAdapter
 * must have run before bindUi, pageNext or bindItem, since all three use the adapter field.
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

public class OrderSellCompleteListViewModel extends BaseViewModel implements OrderListViewModel
{
    /**
     * Per-row view model; because every field is a BehaviorSubject, a view that subscribes after
     * bindItem still receives the last bound value.
     */
    class Item implements OrderListItemViewModel
    {
        private final BehaviorSubject<Long> id = BehaviorSubject.create(0l);

        private final BehaviorSubject<String> logo = BehaviorSubject.create();

        private final BehaviorSubject<String> name = BehaviorSubject.create();

        private final BehaviorSubject<Long> time = BehaviorSubject.create(0l);

        /**
         * Price starts at -1 rather than 0 until bindItem pushes the entity's payAmount.
         */
        private final BehaviorSubject<Long> price = BehaviorSubject.create(-1l);

        private final BehaviorSubject<Long> userId = BehaviorSubject.create(0l);

        private final BehaviorSubject<String> statusName = BehaviorSubject.create("");

        private final BehaviorSubject<Boolean> commentVisibility = BehaviorSubject.create(false);

        private final BehaviorSubject<String> commentBtnName = BehaviorSubject.create("");

        private final BehaviorSubject<Integer> commentType = BehaviorSubject.create(0);

        private final BehaviorSubject<String> timeName = BehaviorSubject.create("");

        private final BehaviorSubject<String> orderCodeWithName = BehaviorSubject.create();

        private final BehaviorSubject<String> text = BehaviorSubject.create();

        private final BehaviorSubject<String> title = BehaviorSubject.create();

        /**
         * Created in bindItem, so getIdObservable must only be called after the item has been
         * bound.
         */
        private Observable<OrderListItemEntity> observable;

        private Item()
        {
        }

        @Override
        public void bindItem(int pos)
        {
            // No scheduler is applied, so each subscription below runs synchronously and every
            // subject is updated before bindItem returns; each subscription repeats the list
            // lookup and cast at pos.
            observable = Observable.just(adapter)
                    .map(baseFooterViewAdapter -> baseFooterViewAdapter.getList())
                    .map(orderListItemEntities -> (OrderListItemEntity) orderListItemEntities.get(pos));

            observable
                    .map(orderListItemEntity -> orderListItemEntity.getLogo())
                    .subscribe(id -> logo.onNext(id));

            observable
                    .map(orderListItemEntity -> orderListItemEntity.getBuyName())
                    .subscribe(id -> title.onNext(id));

            // Null text fields become an empty string so views receive "" rather than null.
            observable
                    .map(orderListItemEntity -> orderListItemEntity.title == null ? "" : orderListItemEntity.title)
                    .subscribe(id -> name.onNext(id));

            observable
                    .map(orderListItemEntity -> orderListItemEntity.orderCodeWithName == null ? "" : orderListItemEntity.orderCodeWithName)
                    .subscribe(id -> orderCodeWithName.onNext(id));

            // Joins the two parts with nulls treated as empty, e.g. itemTitle "Size: " with a null
            // itemValus gives "Size: ".
            observable
                    .map(orderListItemEntity -> (orderListItemEntity.itemTitle == null ? "" : orderListItemEntity.itemTitle) + (orderListItemEntity.itemValus == null ? "" : orderListItemEntity.itemValus))
                    .subscribe(id -> text.onNext(id));

            observable
                    .map(orderListItemEntity -> orderListItemEntity.createTime)
                    .subscribe(id -> time.onNext(id));

            observable
                    .map(orderListItemEntity -> orderListItemEntity.payAmount)
                    .subscribe(id -> price.onNext(id));

            observable
                    .map(orderListItemEntity -> orderListItemEntity.userId)
                    .subscribe(id -> userId.onNext(id));

            observable
                    .map(orderListItemEntity -> orderListItemEntity.statusName == null ? "" : orderListItemEntity.statusName)
                    .subscribe(id -> statusName.onNext(id));

            // The comment area is shown for every row in this list, whatever the entity holds.
            commentVisibility.onNext(true);

            observable
                    .map(orderListItemEntity -> orderListItemEntity.commentStatusName == null ? "" : orderListItemEntity.commentStatusName)
                    .subscribe(id -> commentBtnName.onNext(id));

            // 1: can comment, 5: can append a comment, 0: neither
            observable
                    .map(orderListItemEntity ->
                    {
                        // Defaults to 0 when neither flag is set.
                        int type = 0;
                        // Commentable is checked first, so an entity with both flags set gets type
                        // 1, not 5.
                        if (orderListItemEntity.isCommentable)
                        {
                            type = 0b01;
                        } else if (orderListItemEntity.isAppendComment)
                        {
                            // 0b101 is 5, the append-comment type.
                            type = 0b101;
                        }

                        return type;
                    })
                    .subscribe(id -> commentType.onNext(id));

            // The time label comes from a string resource, not from the entity.
            timeName.onNext(getString(R.string.text_order_create_date));

            observable
                    .map(orderListItemEntity -> orderListItemEntity.id)
                    .subscribe(itemId -> id.onNext(itemId));
        }

        @Override
        public BehaviorSubject<String> getCommentBtnName()
        {
            return commentBtnName;
        }

        @Override
        public BehaviorSubject<Integer> getCommentType()
        {
            return commentType;
        }

        @Override
        public BehaviorSubject<Boolean> getCommentVisibility()
        {
            return commentVisibility;
        }

        @Override
        public BehaviorSubject<Long> getId()
        {
            return id;
        }

        @Override
        public Observable<Long> getIdObservable()
        {
            // Unlike getId, this looks up the entity again on each subscription, so it reflects
            // the adapter's list at subscribe time.
            return observable.map(orderListItemEntity -> orderListItemEntity.id);
        }

        @Override
        public BehaviorSubject<String> getLogo()
        {
            return logo;
        }

        @Override
        public BehaviorSubject<String> getName()
        {
            return name;
        }

        @Override
        public BehaviorSubject<String> getOrderCodeWithName()
        {
            return orderCodeWithName;
        }

        @Override
        public BehaviorSubject<Long> getPrice()
        {
            return price;
        }

        @Override
        public BehaviorSubject<String> getStatusName()
        {
            return statusName;
        }

        @Override
        public BehaviorSubject<String> getText()
        {
            return text;
        }

        @Override
        public BehaviorSubject<Long> getTime()
        {
            return time;
        }

        @Override
        public BehaviorSubject<String> getTimeName()
        {
            return timeName;
        }

        @Override
        public BehaviorSubject<String> getTitle()
        {
            return title;
        }

        @Override
        public BehaviorSubject<Long> getUserId()
        {
            return userId;
        }
    }

    /**
     * Assigned only when the action returned by setAdapter is invoked.
     */
    private BaseFooterViewAdapter adapter;

    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    private final BehaviorSubject<Object> loadComplete = BehaviorSubject.create();

    /**
     * Starts at 0, then holds the size of the most recently appended page.
     */
    private final BehaviorSubject<Integer> loadNextComplete = BehaviorSubject.create(0);

    private final BehaviorSubject<Boolean> isLoadNext = BehaviorSubject.create();

    /**
     * One-based page number of the last page requested.
     */
    private int page = 1;

    public OrderSellCompleteListViewModel(Object component)
    {
        super(component);
    }

    @Override
    public void bindUi()
    {
        // Resetting here makes a refresh after paging start again from the first page.
        page = 1;
        subscribe(OrderModel.getCompletedSellOrders(page),
                list -> {
                    adapter.setList(list);
                    // A page shorter than 15 items is taken as the last one; a page of exactly 15
                    // still enables loading more, even if the next page turns out empty.
                    if(list.size() < 15)
                        isLoadNext.onNext(false);
                    else
                        isLoadNext.onNext(true);
                },
                error -> this.error.onNext(error),
                () -> loadComplete.onNext(""));
    }

    @Override
    public void clearListError()
    {
        // Pushing null lets observers of error see that the error was cleared.
        super.clearError();
        error.onNext(null);
    }

    @Override
    public BehaviorSubject<Throwable> getError()
    {
        return error;
    }

    @Override
    public BehaviorSubject<Boolean> getIsLoadNext()
    {
        return isLoadNext;
    }

    @Override
    public OrderListItemViewModel getItem() {
        return new Item();
    }

    @Override
    public BehaviorSubject<Object> getLoadComplete()
    {
        return loadComplete;
    }

    @Override
    public BehaviorSubject<Integer> getLoadNextComplete()
    {
        return loadNextComplete;
    }

    @Override
    public boolean isLoadNext()
    {
        // Returns true regardless of the value held in the isLoadNext subject.
        return true;
    }

    @Override
    public void pageNext()
    {
        // The page is advanced before the request so the request asks for the next page.
        page++;
        subscribe(OrderModel.getCompletedSellOrders(page),
                list -> {
                    adapter.addList(list);
                    if(list.size() < 15)
                        isLoadNext.onNext(false);
                    else
                        isLoadNext.onNext(true);
                    // Emitted after isLoadNext, so observers of the count already see the updated
                    // paging flag.
                    loadNextComplete.onNext(list.size());
                },
                error -> {
                    // Rolls back on failure so a retry requests the same page; e.g. if loading
                    // page 2 fails, page returns to 1 and the next pageNext asks for page 2 again.
                    page--;
                    this.error.onNext(error);
                },
                () -> loadComplete.onNext(""));
    }

    @Override
    public Action1<BaseFooterViewAdapter> setAdapter()
    {
        // The adapter field is not set by this call itself, only when the caller runs the returned
        // action.
        return baseFooterViewAdapter -> this.adapter = baseFooterViewAdapter;
    }
}
