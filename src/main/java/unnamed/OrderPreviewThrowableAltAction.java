package unnamed;

import com.quanofen.main.fragment.order.OrderPreviewFragment;

import rx.functions.Action1;

/**
 * Second error callback, routed to showErrorToast instead of showErrorMessage; each value must be a
 * Throwable or the cast throws.
 */
public final class OrderPreviewThrowableAltAction implements Action1 {
    private final OrderPreviewFragment fragment;

    private OrderPreviewThrowableAltAction(OrderPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderPreviewFragment fragment) {
        return new OrderPreviewThrowableAltAction(fragment);
    }

    private static Action1 newInstance(OrderPreviewFragment fragment) {
        return new OrderPreviewThrowableAltAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.showErrorToast((Throwable) o);
    }
}
