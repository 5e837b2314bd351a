/*
 * Loads the user's completed purchase orders page by page and publishes list state to the UI
 * through BehaviorSubjects. bindUi fetches page 1 from OrderModel.getCompletedBuyOrders and
 * replaces the adapter's list, while pageNext fetches the following page and appends it. Both
 * record whether another page is likely, report failures on error, and signal loadComplete when
 * the request finishes. The adapter arrives through the action returned by setAdapter and must be
 * set before any load delivers a list or any row binds. The inner Item reads one entity from that
 * adapter by position and fans its fields out into per-row subjects.
 */
package com.quanofen.viewmodel.order;

import com.quanofen.main.R;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.model.entity.order.OrderListItemEntity;
import com.quanofen.model.order.OrderModel;
import com.quanofen.viewmodel.BaseViewModel;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class OrderBuyCompleteListViewModel extends BaseViewModel implements OrderListViewModel{

    /**
     * Holds the latest load failure; clearListError pushes null here, so observers must treat null
     * as "no error".
     */
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    /**
     * Only the event matters: the value pushed is always an empty string.
     */
    private final BehaviorSubject<Object> loadComplete = BehaviorSubject.create();//结束加载圈标示

    /**
     * Starts at 0 and then receives the size of each appended page, so observers can tell how many
     * rows a pageNext call added.
     */
    private final BehaviorSubject<Integer> loadNextComplete = BehaviorSubject.create(0);

    /**
     * Has no initial value, so observers see nothing until the first page arrives.
     */
    private final BehaviorSubject<Boolean> isLoadNext = BehaviorSubject.create();

    private BaseFooterViewAdapter adapter;

    /**
     * One-based index of the last page requested; bindUi resets it and pageNext advances it.
     */
    private int page = 1;

    public OrderBuyCompleteListViewModel(Object context) {
        super(context);
    }

    @Override
    public void bindUi() {
        // Resetting here makes a refresh start again from the first page, whatever was loaded
        // before.
        page = 1;
        subscribe(OrderModel.getCompletedBuyOrders(page),(List<OrderListItemEntity> list)->
        {
            adapter.setList(list);
            // A page shorter than 15 rows is taken as the last one: 15 rows gives true, 14 gives
            // false. When the total is an exact multiple of 15, one further request returns an
            // empty page before this turns false.
            if(list.size()<15){

                isLoadNext.onNext(false);
            }
            else{
                isLoadNext.onNext(true);
            }
        }
                ,(Throwable throwable)->
                {
                    error.onNext(throwable);
                },()->{
                    // Runs when the request completes, so the UI can stop its loading indicator.
                    loadComplete.onNext("");
                });
    }

    @Override
    public void clearListError() {
        super.clearError();
        // Publishing null replaces any stored failure, so late subscribers do not see a stale
        // error.
        error.onNext(null);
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
    public Action1<BaseFooterViewAdapter> setAdapter() {
        // Stores the adapter that both load methods and every Item read from.
        return a->{
            adapter = a;
        };
    }

    @Override
    public boolean isLoadNext() {
        return true;
    }

    @Override
    public void pageNext() {
        // Incremented before the request so that it names the page being fetched.
        page++;
        subscribe(OrderModel.getCompletedBuyOrders(page),(List<OrderListItemEntity> list)->
                {
                    adapter.addList(list);
                    if(list.size()<15){

                        isLoadNext.onNext(false);
                    }
                    else{
                        isLoadNext.onNext(true);
                    }
                    // Emitted after addList and isLoadNext, so observers of the count already see
                    // the new rows.
                    loadNextComplete.onNext(list.size());
                }
                ,(Throwable throwable)->
                {
                    // Rolls the counter back so a retry asks for the same page: going from 2 to 3
                    // and failing leaves it at 2.
                    page--;
                    error.onNext(throwable);
                },()->{
                    loadComplete.onNext("");
                });
    }

    @Override
    public BehaviorSubject<Integer> getLoadNextComplete() {
        return loadNextComplete;
    }

    @Override
    public BehaviorSubject<Boolean> getIsLoadNext() {
        return isLoadNext;
    }

    @Override
    public OrderListItemViewModel getItem() {
        // Each call returns a new Item with its own subjects, all reading from this view model's
        // adapter.
        return new Item();
    }

    class Item implements OrderListItemViewModel
    {
        private final BehaviorSubject<String> logo = BehaviorSubject.create();

        private final BehaviorSubject<String> name = BehaviorSubject.create();

        private final BehaviorSubject<Long> time = BehaviorSubject.create(0L);

        /**
         * The -1 default marks a price that has not been bound yet.
         */
        private final BehaviorSubject<Long> price = BehaviorSubject.create(-1L);

        private final BehaviorSubject<Long> userId = BehaviorSubject.create(0L);

        private final BehaviorSubject<String> statusName = BehaviorSubject.create("");

        private final BehaviorSubject<Boolean> commentVisibility = BehaviorSubject.create(false);

        private final BehaviorSubject<String> commentBtnName = BehaviorSubject.create("");

        private final BehaviorSubject<Integer> commentType = BehaviorSubject.create(0);

        private final BehaviorSubject<String> timeName = BehaviorSubject.create("");

        private final BehaviorSubject<Long> id = BehaviorSubject.create(0L);

        private final BehaviorSubject<String> orderCodeWithName = BehaviorSubject.create();

        private final BehaviorSubject<String> text = BehaviorSubject.create();

        private final BehaviorSubject<String> title = BehaviorSubject.create();//店铺名

        private Observable<OrderListItemEntity> observable;

        private Item() {}

        @Override
        public void bindItem(int position) {

            // Observable.just captures the adapter now, and each subscribe below re-runs the
            // lookup of the entity at this position.
            observable = Observable.just(adapter).map(a->a.getList()).map(list->(OrderListItemEntity) list.get(position));

            observable.map((OrderListItemEntity entity)-> entity.getLogo()).subscribe((String s)->logo.onNext(s));

            // Null text fields become empty strings, so these subjects never emit null.
            observable.map((OrderListItemEntity entity)-> entity.shopName == null?"":entity.shopName).subscribe((String s)->title.onNext(s));

            observable.map(entity-> entity.title == null?"":entity.title).subscribe((String s)->name.onNext(s));

            observable.map((OrderListItemEntity entity)-> entity.orderCodeWithName == null?"":entity.orderCodeWithName).subscribe(s->orderCodeWithName.onNext(s));

            // Joins the two fields, treating null as empty: "A" and null give "A".
            observable.map((OrderListItemEntity entity)-> (entity.itemTitle == null?"":entity.itemTitle)
                    + (entity.itemValus == null?"":entity.itemValus) ).subscribe(s->text.onNext(s));

            observable.map((OrderListItemEntity entity)-> entity.createTime).subscribe((Long l)->time.onNext(l));

            observable.map(entity-> entity.payAmount).subscribe((Long l)->price.onNext(l));

            observable.map((OrderListItemEntity entity)-> entity.shopId).subscribe((Long l)->userId.onNext(l));

            observable.map((OrderListItemEntity entity)-> entity.statusName == null?"":entity.statusName).subscribe((String s)->statusName.onNext(s));

            // Always shown for completed orders, whatever the entity holds.
            commentVisibility.onNext(true);

            observable.map((OrderListItemEntity entity)-> entity.commentStatusName == null?"":entity.commentStatusName).subscribe((String s)->commentBtnName.onNext(s));

            // A commentable order gives 2 even if append comments are also allowed, otherwise
            // isAppendComment gives 6, and neither gives 0.
            observable.map((OrderListItemEntity entity)-> entity.isCommentable?2:entity.isAppendComment?6:0).subscribe((Integer integer)->commentType.onNext(integer));

            // The label comes from a string resource, not from the entity.
            timeName.onNext(getString(R.string.text_order_create_date));

            observable.map(entity-> entity.id).subscribe((Long l)->id.onNext(l));
        }

        @Override
        public BehaviorSubject<String> getLogo() {
            return logo;
        }

        @Override
        public BehaviorSubject<String> getName() {
            return name;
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
        public BehaviorSubject<Boolean> getCommentVisibility() {
            return commentVisibility;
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
        public BehaviorSubject<String> getTimeName() {
            return timeName;
        }

        @Override
        public BehaviorSubject<Long> getId() {
            return id;
        }

        @Override
        public BehaviorSubject<String> getOrderCodeWithName() {
            return orderCodeWithName;
        }

        @Override
        public BehaviorSubject<String> getText() {
            return text;
        }

        @Override
        public BehaviorSubject<String> getTitle() {
            return title;
        }

        @Override
        public Observable<Long> getIdObservable() {
            // Depends on bindItem having run, because observable is only assigned there.
            return observable.map(entity->entity.id);
        }
    }
}
