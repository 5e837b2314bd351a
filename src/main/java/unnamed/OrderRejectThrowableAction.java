package unnamed;

import com.quanofen.main.fragment.order.OrderRejectFragment;

import rx.functions.Action1;

/**
 * Error callback that casts each value to Throwable and passes it to showErrorToast; any other type
 * throws ClassCastException.
 */
public final class OrderRejectThrowableAction implements Action1 {
    private final OrderRejectFragment fragment;

    private OrderRejectThrowableAction(OrderRejectFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderRejectFragment fragment) {
        return new OrderRejectThrowableAction(fragment);
    }

    private static Action1 newInstance(OrderRejectFragment fragment) {
        return new OrderRejectThrowableAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.showErrorToast((Throwable) o);
    }
}
