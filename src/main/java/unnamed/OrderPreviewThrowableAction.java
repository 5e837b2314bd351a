package unnamed;

import com.quanofen.main.fragment.order.OrderPreviewFragment;

import rx.functions.Action1;

/**
 * Error callback for a subscription; each value is cast to Throwable and handed to showErrorMessage, so
 * anything else throws ClassCastException.
 */
public final class OrderPreviewThrowableAction implements Action1 {
    private final OrderPreviewFragment fragment;

    private OrderPreviewThrowableAction(OrderPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderPreviewFragment fragment) {
        return new OrderPreviewThrowableAction(fragment);
    }

    private static Action1 newInstance(OrderPreviewFragment fragment) {
        return new OrderPreviewThrowableAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.showErrorMessage((Throwable) o);
    }
}
