package unnamed;

import com.quanofen.main.fragment.order.OrderRefundFragment;

import rx.functions.Action0;

/**
 * Completion callback that takes no value and calls disableAndFinish for the fragment it captured.
 */
public final class OrderRefundRunnable implements Action0 {
    private final OrderRefundFragment fragment;

    private OrderRefundRunnable(OrderRefundFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(OrderRefundFragment fragment) {
        return new OrderRefundRunnable(fragment);
    }

    private static Action0 newInstance(OrderRefundFragment fragment) {
        return new OrderRefundRunnable(fragment);
    }

    @Override
    public void call() {
        fragment.disableAndFinish();
    }
}
