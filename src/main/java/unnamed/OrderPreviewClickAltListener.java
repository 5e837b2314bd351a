package unnamed;

import android.view.View;

import com.quanofen.main.fragment.order.OrderPreviewFragment;

/**
 * Click listener routed to openAddressList instead of checkCoupon; it keeps the fragment it
 * captured reachable while registered.
 */
public final class OrderPreviewClickAltListener implements View.OnClickListener {
    private final OrderPreviewFragment fragment;

    private OrderPreviewClickAltListener(OrderPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(OrderPreviewFragment fragment) {
        return new OrderPreviewClickAltListener(fragment);
    }

    private static View.OnClickListener newInstance(OrderPreviewFragment fragment) {
        return new OrderPreviewClickAltListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.openAddressList(view);
    }
}
