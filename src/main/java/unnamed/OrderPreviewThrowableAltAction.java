package unnamed;

import com.quanofen.main.fragment.order.OrderPreviewFragment;

import rx.functions.Action1;

/**
 * Second error callback, routed to handleOtherError instead of handleError; each value must be a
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
        OrderPreviewFragment.handleOtherError(fragment, (Throwable) o);
    }
}
