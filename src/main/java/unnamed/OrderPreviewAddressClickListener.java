/*
 * Turns a view click into a call to openAddressList on one OrderPreviewFragment, passing the
 * clicked view along.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.order.OrderPreviewFragment;

/**
 * Click listener routed to openAddressList instead of checkCoupon; it keeps the fragment it
 * captured reachable while registered.
 */
public final class OrderPreviewAddressClickListener implements View.OnClickListener {
    private final OrderPreviewFragment fragment;

    private OrderPreviewAddressClickListener(OrderPreviewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The usual entry point: a new listener per call, bound to the given fragment.
     */
    public static View.OnClickListener create(OrderPreviewFragment fragment) {
        return new OrderPreviewAddressClickListener(fragment);
    }

    private static View.OnClickListener newInstance(OrderPreviewFragment fragment) {
        return new OrderPreviewAddressClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // The click is forwarded on the thread that dispatched it, which for Android view clicks
        // is the main thread.
        fragment.openAddressList(view);
    }
}
