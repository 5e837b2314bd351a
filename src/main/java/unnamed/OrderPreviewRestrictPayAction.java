/*
 * Passes Boolean values from an Rx stream to restrictPay on one OrderPreviewFragment, which create
 * binds to a new action.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderPreviewFragment;

import rx.functions.Action1;

/**
 * Action1 forwarding to restrictPay rather than restrictDelivery; each value must be a Boolean
 * or the cast throws ClassCastException.
 */
public final class OrderPreviewRestrictPayAction implements Action1 {
    private final OrderPreviewFragment fragment;

    private OrderPreviewRestrictPayAction(OrderPreviewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns its own action, so two callers of create never share one.
     */
    public static Action1 create(OrderPreviewFragment fragment) {
        return new OrderPreviewRestrictPayAction(fragment);
    }

    private static Action1 newInstance(OrderPreviewFragment fragment) {
        return new OrderPreviewRestrictPayAction(fragment);
    }

    @Override
    public void call(Object o) {
        // The cast lets null through.
        fragment.restrictPay((Boolean) o);
    }
}
