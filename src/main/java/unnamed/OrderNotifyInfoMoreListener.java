/*
 * Adapts SuperRecyclerView's OnMoreListener to the static OrderNotifyInfoActivity.onLoadNextPage
 * for the activity bound by create.
 */
package unnamed;

import com.quanofen.main.activity.order.OrderNotifyInfoActivity;
import com.malinskiy.superrecyclerview.OnMoreListener;

public final class OrderNotifyInfoMoreListener implements OnMoreListener {
    private final OrderNotifyInfoActivity activity;

    private OrderNotifyInfoMoreListener(OrderNotifyInfoActivity activity) {
        this.activity = activity;
    }

    public static OnMoreListener create(OrderNotifyInfoActivity activity) {
        return new OrderNotifyInfoMoreListener(activity);
    }

    private static OnMoreListener newInstance(OrderNotifyInfoActivity activity) {
        return new OrderNotifyInfoMoreListener(activity);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // The three counts from the library are forwarded untouched; no check or arithmetic is
        // done here, so onLoadNextPage sees exactly what the library reported.
        OrderNotifyInfoActivity.onLoadNextPage(activity, overallItemsCount, itemsBeforeMore, maxLastVisiblePosition);
    }
}
