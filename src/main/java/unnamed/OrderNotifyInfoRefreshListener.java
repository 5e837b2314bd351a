/*
 * Hooks a SwipeRefreshLayout's refresh gesture to the static OrderNotifyInfoActivity.onLoadData
 * for the activity captured by create.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.main.activity.order.OrderNotifyInfoActivity;

public final class OrderNotifyInfoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final OrderNotifyInfoActivity activity;

    private OrderNotifyInfoRefreshListener(OrderNotifyInfoActivity activity) {
        this.activity = activity;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(OrderNotifyInfoActivity activity) {
        return new OrderNotifyInfoRefreshListener(activity);
    }

    private static SwipeRefreshLayout.OnRefreshListener newInstance(OrderNotifyInfoActivity activity) {
        return new OrderNotifyInfoRefreshListener(activity);
    }

    @Override
    public void onRefresh() {
        // onRefresh carries no arguments, so the stored activity is the only input; nothing here
        // stops the refresh indicator.
        OrderNotifyInfoActivity.onLoadData(activity);
    }
}
