/*
 * Tracks one product's quantity in one shop's shopping cart and the shop's total item count, and
 * exposes them to views as Rx subjects and observables. Cart edits go through ShoppingCartModel.
 * When an edit finishes, notifyShoppingCart re-reads the cart and posts ShoppingCartCountEvent
 * messages on the EventBus. onEventMainThread in each registered instance filters these by shopId
 * and productId, updates its subjects and calls the subclass's shoppingCartNotifyDataSetChanged.
 * The constructor registers with the EventBus and onDestroy unregisters, and shopId and productId
 * must be set before any cart method runs.
 */
package com.quanofen.viewmodel.order;

import com.quanofen.model.entity.event.ShoppingCartCountEvent;
import com.quanofen.model.entity.order.MyShoppingCartEntity;
import com.quanofen.model.order.ShoppingCartModel;
import com.quanofen.viewmodel.BaseViewModel;

import de.greenrobot.event.EventBus;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public  abstract  class ShoppingCartViewModel extends BaseViewModel {

    /**
     * While this is zero or less, onEventMainThread ignores every event.
     */
    public long shopId = 0;

    public long productId = 0;

    /**
     * Holds the latest count entry for the tracked product and is fed only by onEventMainThread.
     */
    protected final BehaviorSubject<MyShoppingCartEntity> shoppingCartCount = BehaviorSubject.create();
    public final BehaviorSubject<Integer>    shoppingCartSumCount = BehaviorSubject.create();
    //购物车中的商店id
    protected final BehaviorSubject<Long>    shoppingShopId = BehaviorSubject.create(0l);

    public ShoppingCartViewModel(Object lifeCycleEvent) {
        super(lifeCycleEvent);
        EventBus.getDefault().register(this);
    }



    public long getProductId() {
        return productId;
    }

    public Observable<Long> getProductIdObservable() {
        // Emits the value productId has at the time of this call, so later changes to the field
        // are not seen.
        return Observable.just(productId);
    }

    public long getShopId() {
        return shopId;
    }

    public Observable<Map<Long, MyShoppingCartEntity> > getShoppingCart() {
        return ShoppingCartModel.getShoppingCart(shopId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public BehaviorSubject<MyShoppingCartEntity> getShoppingCartCount() {
        return shoppingCartCount;
    }

    public Observable<MyShoppingCartEntity> getShoppingCartEntity() {
        return ShoppingCartModel.getShoppingCart(shopId).subscribeOn(Schedulers.newThread()).map(cart -> {
            // A product missing from the cart yields MyShoppingCartEntity.newDefault() rather than
            // null.
            return cart.get(productId) == null ? MyShoppingCartEntity.newDefault() : cart.get(productId);
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public BehaviorSubject<Integer> getShoppingCartSumCount() {
        return shoppingCartSumCount;
    }

    public Observable<Integer> getShoppingCartSumCountObservable() {
        return ShoppingCartModel.getShoppingCart(shopId).map(cart -> {
            int maxCount = 0;
            for (Map.Entry<Long, MyShoppingCartEntity> map : cart.entrySet()) {
                Long key = map.getKey();
                MyShoppingCartEntity value = map.getValue();

                MyShoppingCartEntity shoppingCartEntity = cart.get(key);
                // Only positive counts are added, so counts of 2, 0 and 3 give a sum of 5.
                maxCount = shoppingCartEntity.count > 0 ? shoppingCartEntity.count + maxCount : maxCount ;
            }
            return maxCount;
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public BehaviorSubject<Long> getShoppingShopId() {
        return shoppingShopId;
    }

    public abstract void shoppingCartNotifyDataSetChanged();

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ShoppingCartCountEvent Event) {
        // Events for another shop, and any event while shopId is not positive, fall into the empty
        // branch and are ignored.
        if (this.shopId != Event.shopId || this.shopId <= 0) {

        } else if (Event.type == ShoppingCartCountEvent.TYPE_SUM_COUNT) {
            shoppingCartSumCount.onNext(Event.count);
        } else if (Event.type == ShoppingCartCountEvent.TYPE_REMOVE_PRODUCT) {
            // A removal event with a non-positive productId applies to this instance's own
            // productId. A removal for a different product still re-emits the shop id and
            // refreshes the subclass.
            if (Event.productId <= 0) {
                shoppingCartCount.onNext(MyShoppingCartEntity.newEntity(Event.shopId,productId,Event.count));
            } else if (Event.productId == productId) {
                shoppingCartCount.onNext(MyShoppingCartEntity.newEntity(Event.shopId,Event.productId,Event.count));
            }
            shoppingShopId.onNext(shopId);
            shoppingCartNotifyDataSetChanged();
        }else if (Event.productId == productId) {
            shoppingCartCount.onNext(MyShoppingCartEntity.newEntity(Event.shopId,Event.productId,Event.count));
            shoppingShopId.onNext(shopId);
            shoppingCartNotifyDataSetChanged();
        }
    }

    /**
     * Reads the cart through subscribe and posts two kinds of event: a product update from the map
     * step, and the total from the result handler.
     */
    private void notifyShoppingCart() {
        subscribe(ShoppingCartModel.getShoppingCart(shopId)
                        .map((cart)-> {
                            boolean notifyProductId = false;
                            int maxCount = 0;
                            for (Map.Entry<Long, MyShoppingCartEntity> map : cart.entrySet()) {
                                Long key = map.getKey();
                                MyShoppingCartEntity value = map.getValue();
                                // Posts the tracked product's stored count. If the product is
                                // absent from the cart, the check after the loop posts a count of
                                // 0 instead, so listeners clear it.
                                if (key == productId) {
                                    EventBus.getDefault().post(ShoppingCartCountEvent.newEntity(ShoppingCartCountEvent.TYPE_UPDATE_PRODUCT, value.shopId, value.productId, value.count));
                                    notifyProductId = true;
                                }
                                maxCount = value.count > 0 ? value.count + maxCount : maxCount ;
                            }
                            if (!notifyProductId) {
                                EventBus.getDefault().post(ShoppingCartCountEvent.newEntity(ShoppingCartCountEvent.TYPE_UPDATE_PRODUCT, shopId, productId, 0));
                            }
                            return maxCount;
                        }),
                (count) -> {
                    // The total is posted with productId -1, and onEventMainThread matches it by
                    // its TYPE_SUM_COUNT type before any product check.
                    EventBus.getDefault().post(ShoppingCartCountEvent.newEntity(ShoppingCartCountEvent.TYPE_SUM_COUNT, shopId, -1, count));
                });
    }

    /**
     * Adds productId to shopId's cart, then notifyShoppingCart re-reads the cart and broadcasts
     * the new counts.
     */
    public void addShoppingCart() {
        subscribe(ShoppingCartModel.addShoppingCart(shopId, productId),
                (ok)-> {

                },
                (e)-> {

                },
                ()-> {
                    notifyShoppingCart();
                });
    }

    public void removeShoppingCart() {
        subscribe(ShoppingCartModel.removeShoppingCart(shopId, productId),
                (ok)-> {

                },
                (e)-> {

                },
                ()-> {
                    notifyShoppingCart();
                });
    }

    public void setShoppingCart(int count) {
        // Clamps the count to the range 0..99, so 150 is stored as 99 and -3 is stored as 0.
        if (count >= 99) {
            count = 99;
        }
        if (count <= 0) {
            subscribe(ShoppingCartModel.addShoppingCart(shopId, productId, 0),
                    (ok)-> {

                    },
                    (e)-> {

                    },
                    ()-> {
                        notifyShoppingCart();
                    });
        } else {
            subscribe(ShoppingCartModel.addShoppingCart(shopId, productId, count),
                    (ok)-> {

                    },
                    (e)-> {

                    },
                    () -> {
                        notifyShoppingCart();
                    });
        }
    }

    public void clearOrder(Long itemId, Action0 callBack) {
        subscribe(ShoppingCartModel.clearShoppingCart(shopId, itemId),
                (ok)-> {
                    // Here the refresh and the removal event run in the result handler, so they
                    // fire once for each value the model emits.
                    notifyShoppingCart();
                    EventBus.getDefault().post(ShoppingCartCountEvent.newEntity(ShoppingCartCountEvent.TYPE_REMOVE_PRODUCT, shopId, itemId, 0));
                },
                (e)-> {

                },
                callBack);
    }
}
