package unnamed;

import com.quanofen.main.fragment.order.OrderRejectFragment;

import rx.functions.Action0;

/**
 * Completion callback that takes no value and calls onRejectSubmitted for the fragment it captured.
 */
public final class OrderRejectRunnable implements Action0 {
    private final OrderRejectFragment fragment;

    private OrderRejectRunnable(OrderRejectFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(OrderRejectFragment fragment) {
        return new OrderRejectRunnable(fragment);
    }

    private static Action0 newInstance(OrderRejectFragment fragment) {
        return new OrderRejectRunnable(fragment);
    }

    @Override
    public void call() {
        fragment.onRejectSubmitted();
    }
}
