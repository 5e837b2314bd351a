/*
 * Handles a further page of orders, which OrderBuyRefreshListener requests after raising
 * fragment.page. Success appends the page and updates whether more can load; failure undoes the
 * page step.
 */
package unnamed;

import com.quanofen.lib.result.GCGetOrderSellWithUserResult;
import com.quanofen.main.fragment.order.OrderBuyListFragment;

import rx.Observer;

/**
 * A further page of the orders with the other user: appended to the list.
 */
public final class OrderBuyMoreObserver implements Observer<GCGetOrderSellWithUserResult> {
    private final OrderBuyListFragment fragment;

    public OrderBuyMoreObserver(OrderBuyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        fragment.refreshListView.stopLoadMore();
        // Decrementing undoes the page++ from onLoadMore, so the next attempt asks for the same
        // page. For example, failing on page 3 leaves page at 2, and the retry requests 3.
        fragment.page--;
        fragment.showToast(fragment.getErrorMessage(e));
    }

    @Override
    public void onNext(GCGetOrderSellWithUserResult result) {
        fragment.refreshListView.stopLoadMore();
        // A null order list appends nothing, but load-more is still switched by isHasMore.
        if (result.getOrders() != null) {
            fragment.adapter.getItems().addAll(result.getOrders());
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.refreshListView.setPullLoadEnable(result.isHasMore());
    }
}
