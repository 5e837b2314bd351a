/*
 * Passes Boolean values from an Rx stream to restrictDelivery on the OrderPreviewFragment bound by
 * create.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderPreviewFragment;

import rx.functions.Action1;

/**
 * Action1 that passes each emitted value to restrictDelivery; the cast requires a Boolean and throws
 * ClassCastException otherwise.
 */
public final class OrderPreviewRestrictDeliveryAction implements Action1 {
    private final OrderPreviewFragment fragment;

    private OrderPreviewRestrictDeliveryAction(OrderPreviewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A new action per call; the fragment stays reachable while a subscription holds the action.
     */
    public static Action1 create(OrderPreviewFragment fragment) {
        return new OrderPreviewRestrictDeliveryAction(fragment);
    }

    private static Action1 newInstance(OrderPreviewFragment fragment) {
        return new OrderPreviewRestrictDeliveryAction(fragment);
    }

    @Override
    public void call(Object o) {
        // Null gets through the cast.
        fragment.restrictDelivery((Boolean) o);
    }
}
