/*
 * Receives the first-page result of a refresh on the sold-orders list: it ends the refresh state,
 * replaces the adapter's data and sets load-more from the server's flag.
 */
package unnamed;

import com.quanofen.lib.result.GCGetOrderSellWithUserResult;
import com.quanofen.main.fragment.order.OrderSaleListFragment;

import rx.Observer;

/**
 * First page of the orders with the other user: fills the list and allows loading more while the
 * server has more.
 */
public final class OrderSaleObserver implements Observer<GCGetOrderSellWithUserResult> {
    private final OrderSaleListFragment fragment;

    public OrderSaleObserver(OrderSaleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Unlike the load-more observer, a failure leaves page as it is, since the refresh already
        // set it to 1.
        fragment.listView.stopRefresh();
        fragment.showToast(fragment.getErrorMessage(e));
    }

    @Override
    public void onNext(GCGetOrderSellWithUserResult result) {
        fragment.listView.stopRefresh();
        // Replaces rather than appends, so a refresh drops any pages loaded before.
        fragment.adapter.setData(result.getOrders());
        fragment.listView.setPullLoadEnable(result.isHasMore());
    }
}
