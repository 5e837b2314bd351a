/*
 * Receives the result of a load-more request on the sold-orders list and updates the fragment's
 * shared list state: it ends the load-more state, appends orders and turns load-more on or off.
 */
package unnamed;

import com.quanofen.lib.result.GCGetOrderSellWithUserResult;
import com.quanofen.main.fragment.order.OrderSaleListFragment;

import rx.Observer;

/**
 * A further page of the orders with the other user: appended to the list.
 */
public final class OrderSaleMoreObserver implements Observer<GCGetOrderSellWithUserResult> {
    private final OrderSaleListFragment fragment;

    public OrderSaleMoreObserver(OrderSaleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        fragment.listView.stopLoadMore();
        // The page was advanced before the request, so a failure steps it back and the next
        // load-more asks for the same page again.
        fragment.page--;
        fragment.showToast(fragment.getErrorMessage(e));
    }

    @Override
    public void onNext(GCGetOrderSellWithUserResult result) {
        fragment.listView.stopLoadMore();
        // A null order list leaves the items untouched, but the hasMore flag is still applied.
        if (result.getOrders() != null) {
            fragment.adapter.getItems().addAll(result.getOrders());
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.listView.setPullLoadEnable(result.isHasMore());
    }
}
