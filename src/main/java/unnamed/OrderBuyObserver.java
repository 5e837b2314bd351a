/*
 * Receives the first page requested by OrderBuyRefreshListener.onRefresh, replaces the adapter's
 * data and switches load-more on or off by isHasMore.
 */
package unnamed;

import com.quanofen.lib.result.GCGetOrderSellWithUserResult;
import com.quanofen.main.fragment.order.OrderBuyListFragment;

import rx.Observer;

/**
 * First page of the orders with the other user: fills the list and allows loading more while the
 * server has more.
 */
public final class OrderBuyObserver implements Observer<GCGetOrderSellWithUserResult> {
    private final OrderBuyListFragment fragment;

    public OrderBuyObserver(OrderBuyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Unlike the more-observer, this one rolls back no page, since onRefresh already set page
        // to 1.
        fragment.refreshListView.stopRefresh();
        fragment.showToast(fragment.getErrorMessage(e));
    }

    @Override
    public void onNext(GCGetOrderSellWithUserResult result) {
        fragment.refreshListView.stopRefresh();
        // The order list goes to setData exactly as sent, even if it is null.
        fragment.adapter.setData(result.getOrders());
        fragment.refreshListView.setPullLoadEnable(result.isHasMore());
    }
}
