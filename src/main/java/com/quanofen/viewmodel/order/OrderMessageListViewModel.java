/*
 * Backs a paged list of order messages shown through a footer recycler adapter. The view hands
 * over its adapter through the action from setAdapter, which must run before bindUi, pageNext,
 * deleteAll or any row binding reads it. bindUi loads the first page with cursor 0, and pageNext
 * appends the page after the last loaded order id. Load errors go to the error subject, and each
 * completed load publishes the adapter's item count on loadComplete. OrderMessageItem reads one
 * adapter entry per bound row and pushes its fields into subjects for that row's view.
 */
package com.quanofen.viewmodel.order;

import com.google.common.collect.Lists;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.main.R;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.model.entity.order.OrderMessageEntity;
import com.quanofen.model.order.OrderMessageModel;
import com.quanofen.viewmodel.BaseViewModel;
import com.quanofen.viewmodel.RecyclerViewItemBind;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class OrderMessageListViewModel extends BaseViewModel {

    private BaseFooterViewAdapter adapter;

    /**
     * Holds the latest error for subscribers; clearError pushes null to reset it.
     */
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    /**
     * Starts at 0 so a new subscriber gets a count at once.
     */
    private final BehaviorSubject<Integer> loadComplete = BehaviorSubject.create(0);


    public OrderMessageListViewModel(Object mContext) {
        super(mContext);
    }

    // Order id of the last loaded message, used as the paging cursor; 0 if nothing is loaded
    private long getBottomId() {
        // Any exception here, such as a null adapter or an empty list where get(size - 1) becomes
        // get(-1), falls through to return 0.
        try {
            return ((OrderMessageEntity) adapter.getList().get(adapter.getList().size() - 1)).orderId;
        } catch (Exception e) {

        }
        return 0;
    }

    private void sendUi() {
    }

    public void bindUi() {
        // Cursor 0 requests the first page, whose result replaces the adapter's list.
        subscribe(OrderMessageModel.getOrderMessage(0), list -> {
            adapter.setList(list);
            sendUi();
        }, throwable -> {
            error.onNext(throwable);
        }, () -> {
            // Reports 0 when no adapter has been set.
            loadComplete.onNext(adapter == null ? 0 : adapter.getList().size());
        });
    }

    @Override
    public void clearError() {
        super.clearError();
        error.onNext(null);
    }

    public void delete(long orderId, long sellerId, Action0 action) {
        // Deleting one message does not touch the adapter's list; the caller's action is passed as
        // the completion callback.
        subscribe(OrderMessageModel.removeOrderMessageList(orderId, sellerId), b -> {

        }, throwable -> {
            // The original error is dropped and replaced by ERROR_904 carrying the localized
            // delete-failure text.
            error.onNext(new GCResultException(ResultCode.ERROR_904.setErrorStr(getString(R.string.error_delete))));
        }, action);
    }

    public void deleteAll(Action0 action) {
        subscribe(OrderMessageModel.removeOrderMessageList(), b -> {
            // After the server removes all messages, the local list is emptied to match.
            adapter.setList(Lists.newArrayList());
        }, throwable -> {
            error.onNext(new GCResultException(ResultCode.ERROR_904.setErrorStr(getString(R.string.error_delete))));
        }, action);
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public OrderMessageItem getItem() {
        return new OrderMessageItem();
    }

    public BehaviorSubject<Integer> getLoadComplete() {
        return loadComplete;
    }

    public void pageNext() {
        long id = getBottomId();
        // A cursor of 0 means nothing is loaded yet or the last id is unreadable, so no request is
        // made.
        if (id > 0) {
            subscribe(OrderMessageModel.getOrderMessage(id), list -> {
                adapter.addList(list);
                sendUi();
            }, throwable -> {
                error.onNext(throwable);
            }, () -> {
                loadComplete.onNext(adapter == null ? 0 : adapter.getList().size());
            });
        }
    }

    public class OrderMessageItem implements RecyclerViewItemBind {
        private final BehaviorSubject<Long> orderId = BehaviorSubject.create(0l);
        private final BehaviorSubject<String> orderCode = BehaviorSubject.create("");
        private final BehaviorSubject<String> info = BehaviorSubject.create("");
        private final BehaviorSubject<Long> time = BehaviorSubject.create(0l);
        private Observable<OrderMessageEntity> observable;

        @Override
        public void bindItem(int position) {
            // Each subscription below re-reads the adapter's list at this position, so all four
            // subjects get values from the same entry.
            observable = Observable.just(adapter)
                    .map(a -> a.getList())
                    .map(list -> (OrderMessageEntity) list.get(position));
            observable.map(orderMessageEntity -> orderMessageEntity.orderId).subscribe(v -> orderId.onNext(v));
            // Null strings become empty strings for display.
            observable.map(orderMessageEntity -> orderMessageEntity.orderCode == null ? "" : orderMessageEntity.orderCode).subscribe(v -> orderCode.onNext(v));
            observable.map(orderMessageEntity -> orderMessageEntity.info == null ? "" : orderMessageEntity.info).subscribe(v -> info.onNext(v));
            observable.map(orderMessageEntity -> orderMessageEntity.createTime).subscribe(v -> time.onNext(v));
        }

        /**
         * Only valid after bindItem has set observable for this row.
         */
        public Observable<Long> getIndexIdObservable() {
            return observable.map(orderMessageEntity -> orderMessageEntity.indexId);
        }

        public BehaviorSubject<String> getInfo() {
            return info;
        }

        public BehaviorSubject<String> getOrderCode() {
            return orderCode;
        }

        public BehaviorSubject<Long> getOrderId() {
            return orderId;
        }

        public BehaviorSubject<Long> getTime() {
            return time;
        }
    }

    public Action1<BaseFooterViewAdapter> setAdapter() {
        // The lambda parameter shadows the field, so this.adapter is needed to store it.
        return adapter -> {
            this.adapter = adapter;
        };
    }
}
