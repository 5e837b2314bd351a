package unnamed;

import com.quanofen.main.fragment.order.OrderPreviewFragment;

import rx.functions.Action1;

/**
 * Action1 forwarding to restrictPay rather than restrictDelivery; each value must be a Boolean
 * or the cast throws ClassCastException.
 */
public final class OrderPreviewBooleanAltAction implements Action1 {
    private final OrderPreviewFragment fragment;

    private OrderPreviewBooleanAltAction(OrderPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderPreviewFragment fragment) {
        return new OrderPreviewBooleanAltAction(fragment);
    }

    private static Action1 newInstance(OrderPreviewFragment fragment) {
        return new OrderPreviewBooleanAltAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.restrictPay((Boolean) o);
    }
}
