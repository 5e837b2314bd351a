/*
 * Turns a click into a checkCoupon call on one OrderPreviewFragment; create binds the fragment and
 * onClick passes the clicked view on.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.order.OrderPreviewFragment;

/**
 * Click listener that passes the clicked view to checkCoupon of the fragment it captured; it
 * keeps that fragment reachable while registered.
 */
public final class OrderPreviewCheckCouponClickListener implements View.OnClickListener {
    private final OrderPreviewFragment fragment;

    private OrderPreviewCheckCouponClickListener(OrderPreviewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new listener for each call; attaching one listener to several views sends all
     * their clicks to the same fragment.
     */
    public static View.OnClickListener create(OrderPreviewFragment fragment) {
        return new OrderPreviewCheckCouponClickListener(fragment);
    }

    private static View.OnClickListener newInstance(OrderPreviewFragment fragment) {
        return new OrderPreviewCheckCouponClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.checkCoupon(view);
    }
}
