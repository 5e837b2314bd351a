/*
 * Drives paging of the sold-orders list: a refresh resets the shared page counter to 1 and loads
 * into the first-page observer, while a load-more advances it and loads into the append observer.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderSaleListFragment;
import com.quanofen.main.refreshview.RefreshListView;
import com.quanofen.main.util.Utils;

/**
 * Pull and load-more of the sold-orders list (the user uid buying from the current seller).
 */
public final class OrderSaleRefreshListener implements RefreshListView.RefreshListViewListener {
    private final OrderSaleListFragment fragment;
    /**
     * Kept as a String and turned into a long by Utils.getLong at each request.
     */
    private final String uid;
    private final long sellerId;

    public OrderSaleRefreshListener(OrderSaleListFragment fragment, String uid, long sellerId) {
        this.fragment = fragment;
        this.uid = uid;
        this.sellerId = sellerId;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        ActivityService.getInstance().loadOrdersWithUser(fragment.ordersObserver, Utils.getLong(uid), sellerId, fragment.page, fragment.pageSize).execute();
    }

    @Override
    public void onLoadMore() {
        // The page rises before the request. For example, from page 2 a load-more requests 3; if
        // that fails, the load-more observer returns page to 2, so the next attempt asks for 3
        // again.
        fragment.page++;
        ActivityService.getInstance().loadOrdersWithUser(fragment.moreObserver, Utils.getLong(uid), sellerId, fragment.page, fragment.pageSize).execute();
    }
}
