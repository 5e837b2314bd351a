/*
 * Drives paging of the bought-orders list. Refresh resets fragment.page to 1 and sends the result
 * to ordersObserver; load-more raises the page and sends to moreObserver, which lowers it again on
 * failure. Both use the buyer id, the uid parsed by Utils.getLong, and fragment.pageSize.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderBuyListFragment;
import com.quanofen.main.refreshview.RefreshListView;
import com.quanofen.main.util.Utils;

/**
 * Pull and load-more of the bought-orders list (the current user buying from the user uid).
 */
public final class OrderBuyRefreshListener implements RefreshListView.RefreshListViewListener {
    private final OrderBuyListFragment fragment;
    private final long buyerId;
    private final String uid;

    public OrderBuyRefreshListener(OrderBuyListFragment fragment, long buyerId, String uid) {
        this.fragment = fragment;
        this.buyerId = buyerId;
        this.uid = uid;
    }

    @Override
    public void onRefresh() {
        // page must be set before the request is built, because the request reads it. For example,
        // after paging to 4, a pull asks for page 1 again.
        fragment.page = 1;
        ActivityService.getInstance().loadOrdersWithUser(fragment.ordersObserver, buyerId, Utils.getLong(uid), fragment.page, fragment.pageSize).execute();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the call, so the request asks for the next page.
        fragment.page++;
        ActivityService.getInstance().loadOrdersWithUser(fragment.moreObserver, buyerId, Utils.getLong(uid), fragment.page, fragment.pageSize).execute();
    }
}
