package unnamed;

import com.quanofen.main.fragment.order.OrderPreviewFragment;

import rx.functions.Action0;

/**
 * Completion callback that takes no value and calls openCouponList for the fragment it captured.
 */
public final class OrderPreviewRunnable implements Action0 {
    private final OrderPreviewFragment fragment;

    private OrderPreviewRunnable(OrderPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(OrderPreviewFragment fragment) {
        return new OrderPreviewRunnable(fragment);
    }

    private static Action0 newInstance(OrderPreviewFragment fragment) {
        return new OrderPreviewRunnable(fragment);
    }

    @Override
    public void call() {
        fragment.openCouponList();
    }
}
