package unnamed;

import com.quanofen.main.fragment.order.OrderRefundFragment;

import rx.functions.Action1;

/**
 * Error callback that casts each value to Throwable and passes it to showErrorToast; any other type
 * throws ClassCastException.
 */
public final class OrderRefundThrowableAction implements Action1 {
    private final OrderRefundFragment fragment;

    private OrderRefundThrowableAction(OrderRefundFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderRefundFragment fragment) {
        return new OrderRefundThrowableAction(fragment);
    }

    private static Action1 newInstance(OrderRefundFragment fragment) {
        return new OrderRefundThrowableAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.showErrorToast((Throwable) o);
    }
}
