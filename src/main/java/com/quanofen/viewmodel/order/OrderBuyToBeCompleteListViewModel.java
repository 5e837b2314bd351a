/*
 * Backs the list of buy orders that are still waiting to be completed. bindUi subscribes to
 * OrderModel's to-be-completed buy orders and puts the result into the adapter. It reports each
 * outcome to the view through BehaviorSubjects, which replay their latest value to late
 * subscribers. Each row gets its own Item from getItem, and Item.bindItem reads that row's entity
 * from the adapter list and republishes its fields. The adapter field is shared by the outer class
 * and every Item, so the action returned by setAdapter must run before bindUi delivers data and
 * before any bindItem call.
 */
package com.quanofen.viewmodel.order;

import com.quanofen.main.R;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.model.entity.order.OrderListItemEntity;
import com.quanofen.model.order.OrderModel;
import com.quanofen.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * 待完成的消费订单
 */
public class OrderBuyToBeCompleteListViewModel extends BaseViewModel implements OrderListViewModel {
    /**
     * Has no value until bindUi reports a failure; clearListError later pushes null into it to
     * reset the error.
     */
    private final BehaviorSubject<Throwable> error              = BehaviorSubject.create();
    private final BehaviorSubject<Object>    loadComplete       = BehaviorSubject.create();
    /**
     * Starts at 0, and nothing in this class emits to it after that.
     */
    private final BehaviorSubject<Integer>   loadNextComplete   = BehaviorSubject.create(0);
    /**
     * Starts false, and bindUi only ever pushes false into it, so in this class it never becomes
     * true.
     */
    private final BehaviorSubject<Boolean>   isLoadNext         = BehaviorSubject.create(false);
    /**
     * Assigned only by the action from setAdapter; bindUi and Item.bindItem use it without a null
     * check.
     */
    private BaseFooterViewAdapter            adapter;

    /**
     * Holds one row's display values. Until bindItem runs, the subjects keep their defaults: price
     * is -1, id, userId and time are 0, and logo, name, title, text and orderCodeWithName have no
     * value.
     */
    class Item implements OrderListItemViewModel {
        private final BehaviorSubject<Long>    id             = BehaviorSubject.create(0L);
        private final BehaviorSubject<String>  logo           = BehaviorSubject.create();
        private final BehaviorSubject<String>  name           = BehaviorSubject.create();
        private final BehaviorSubject<Long>    time           = BehaviorSubject.create(0L);
        private final BehaviorSubject<Long>    price          = BehaviorSubject.create(-1L);
        private final BehaviorSubject<Long>    userId         = BehaviorSubject.create(0L);
        private final BehaviorSubject<String>  statusName     = BehaviorSubject.create("");
        private final BehaviorSubject<Boolean> commentVisibility = BehaviorSubject.create(false);
        private final BehaviorSubject<String>  commentBtnName = BehaviorSubject.create("");
        private final BehaviorSubject<Integer> commentType = BehaviorSubject.create(0);
        private final BehaviorSubject<String>  timeName = BehaviorSubject.create("");
        private final BehaviorSubject<String>  orderCodeWithName = BehaviorSubject.create();
        private final BehaviorSubject<String>  text = BehaviorSubject.create();
        private final BehaviorSubject<String>  title = BehaviorSubject.create();
        private Observable<OrderListItemEntity> observable;

        /**
         * Private, so rows are created only through getItem.
         */
        private Item() {}

        @Override
        public void bindItem(final int position) {
            // Nothing here runs until something subscribes. Each subscribe below walks this chain
            // again and looks up the entity at position each time, using the adapter captured when
            // bindItem was called.
            observable = Observable.just(adapter).map(new Func1<BaseFooterViewAdapter, ArrayList>() {
                @Override
                public ArrayList call(BaseFooterViewAdapter adapter) {
                    return adapter.getList();
                }
            }).map(new Func1<ArrayList, OrderListItemEntity>() {
                @Override
                public OrderListItemEntity call(ArrayList list) {
                    // The adapter list is a raw ArrayList, so the element at position must be an
                    // OrderListItemEntity or this cast throws.
                    return (OrderListItemEntity) list.get(position);
                }
            });

            // The logo is passed through as it is, so it can be null; the string fields below turn
            // null into "".
            observable.map(new Func1<OrderListItemEntity, String>() {
                @Override
                public String call(OrderListItemEntity entity) {
                    return entity.getLogo();
                }
            }).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    logo.onNext(s);
                }
            });

            // The row title comes from the shop name, not from the entity's own title.
            observable.map(new Func1<OrderListItemEntity, String>() {
                @Override
                public String call(OrderListItemEntity entity) {
                    return entity.shopName==null?"":entity.shopName;
                }
            }).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    title.onNext(s);
                }
            });

            // The entity's title feeds name.
            observable.map(new Func1<OrderListItemEntity, String>() {
                @Override
                public String call(OrderListItemEntity entity) {
                    return entity.title==null?"":entity.title;
                }
            }).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    name.onNext(s);
                }
            });
            observable.map(new Func1<OrderListItemEntity, String>() {
                @Override
                public String call(OrderListItemEntity entity) {
                    return entity.orderCodeWithName==null?"":entity.orderCodeWithName;
                }
            }).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    orderCodeWithName.onNext(s);
                }
            });

            // Joins the item label and value, with each null part becoming "". For example,
            // "Color:" and "Red" give "Color:Red".
            observable.map(new Func1<OrderListItemEntity, String>() {
                @Override
                public String call(OrderListItemEntity entity) {
                    return (entity.itemTitle==null?"":entity.itemTitle)+(entity.itemValus==null?"":entity.itemValus);
                }
            }).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    text.onNext(s);
                }
            });

            observable.map(new Func1<OrderListItemEntity, Long>() {
                @Override
                public Long call(OrderListItemEntity entity) {
                    return entity.createTime;
                }
            }).subscribe(new Action1<Long>() {
                @Override
                public void call(Long l) {
                    time.onNext(l);
                }
            });

            observable.map(new Func1<OrderListItemEntity, Long>() {
                @Override
                public Long call(OrderListItemEntity entity) {
                    return entity.payAmount;
                }
            }).subscribe(new Action1<Long>() {
                @Override
                public void call(Long l) {
                    price.onNext(l);
                }
            });

            // userId is filled from shopId.
            observable.map(new Func1<OrderListItemEntity, Long>() {
                @Override
                public Long call(OrderListItemEntity entity) {
                    return entity.shopId;
                }
            }).subscribe(new Action1<Long>() {
                @Override
                public void call(Long l) {
                    userId.onNext(l);
                }
            });

            observable.map(new Func1<OrderListItemEntity, String>() {
                @Override
                public String call(OrderListItemEntity entity) {
                    return entity.statusName==null?"":entity.statusName;
                }
            }).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    statusName.onNext(s);
                }
            });

            // This list never shows the comment button, so commentBtnName and commentType keep
            // their defaults.
            commentVisibility.onNext(false);

            // The time label is always the create-date string, which matches the createTime value
            // published above.
            timeName.onNext(getString(R.string.text_order_create_date));

            observable.map(new Func1<OrderListItemEntity, Long>() {
                @Override
                public Long call(OrderListItemEntity entity) {
                    return entity.id;
                }
            }).subscribe(new Action1<Long>() {
                @Override
                public void call(Long l) {
                    id.onNext(l);
                }
            });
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
        public BehaviorSubject<Long> getId() {
            return id;
        }

        @Override
        public Observable<Long> getIdObservable() {
            // Maps a fresh lookup on every subscription. The observable field is only set inside
            // bindItem, so that must run first.
            return observable.map(new Func1<OrderListItemEntity, Long>() {
                @Override
                public Long call(OrderListItemEntity entity) {
                    return entity.id;
                }
            });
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
        public BehaviorSubject<String> getOrderCodeWithName() {
            return orderCodeWithName;
        }

        @Override
        public BehaviorSubject<Long> getPrice() {
            return price;
        }

        @Override
        public BehaviorSubject<String> getStatusName() {
            return statusName;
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
        public BehaviorSubject<String> getTimeName() {
            return timeName;
        }

        @Override
        public BehaviorSubject<String> getTitle() {
            return title;
        }

        @Override
        public BehaviorSubject<Long> getUserId() {
            return userId;
        }
    }

    /**
     * host is passed to BaseViewModel unchanged.
     */
    public OrderBuyToBeCompleteListViewModel(Object host) {
        super(host);
    }

    @Override
    public void clearListError() {
        super.clearError();
        // Subscribers to getError receive this null and must treat it as "no error".
        error.onNext(null);
    }

    @Override
    public void bindUi() {
        // The three callbacks handle the list, the failure and the completion. For example, 7
        // entries give isLoadNext false, while 10 or more leave its current value unchanged.
        subscribe(OrderModel.getToBeCompletedBuyOrders(),new Action1<List<OrderListItemEntity>>() {
            @Override
            public void call(List<OrderListItemEntity> entities) {
                // Throws if setAdapter's action has not stored an adapter yet.
                adapter.setList(entities);
                if(entities.size()<10){
                    isLoadNext.onNext(false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(throwable);
            }
        }, new Action0() {
            @Override
            public void call() {
                // The empty string is only a signal; subscribers react to the emission, not its
                // content.
                loadComplete.onNext("");
            }
        });
    }

    @Override
    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    @Override
    public BehaviorSubject<Boolean> getIsLoadNext() {
        return isLoadNext;
    }

    @Override
    public OrderListItemViewModel getItem() {
        // Returns a new, unbound Item on every call; nothing is cached or reused.
        return new Item();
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
    public boolean isLoadNext() {
        // Returns true whatever the isLoadNext subject holds.
        return true;
    }

    @Override
    public void pageNext() {
        // Loads nothing and asks OrderModel for nothing; it only emits the load-complete signal
        // again, so the view stops its loading state.
        loadComplete.onNext("");
    }

    @Override
    public Action1<BaseFooterViewAdapter> setAdapter() {
        // The view calls this action with its adapter, which is then shared with every Item.
        return new Action1<BaseFooterViewAdapter>() {
            @Override
            public void call(BaseFooterViewAdapter baseFooterViewAdapter) {
                adapter = baseFooterViewAdapter;
            }
        };
    }
}
