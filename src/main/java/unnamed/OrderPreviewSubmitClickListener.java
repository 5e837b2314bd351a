/*
 * Turns a click into submitOrder on one OrderPreviewFragment, passing the clicked view; create
 * builds the listener around that fragment.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.order.OrderPreviewFragment;

/**
 * Click listener routed to submitOrder; it holds the fragment it captured, so the fragment
 * stays reachable while the listener is registered.
 */
public final class OrderPreviewSubmitClickListener implements View.OnClickListener {
    private final OrderPreviewFragment fragment;

    private OrderPreviewSubmitClickListener(OrderPreviewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A new listener per call; the fragment is stored without a null check, so a null one fails
     * only when a click arrives.
     */
    public static View.OnClickListener create(OrderPreviewFragment fragment) {
        return new OrderPreviewSubmitClickListener(fragment);
    }

    private static View.OnClickListener newInstance(OrderPreviewFragment fragment) {
        return new OrderPreviewSubmitClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.submitOrder(view);
    }
}
