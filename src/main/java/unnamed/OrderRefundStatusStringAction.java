/*
 * Action1 that routes each emitted value to OrderRefundFragment's static handleStatusString,
 * passing the fragment fixed at construction as the first argument.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderRefundFragment;

import rx.functions.Action1;

public final class OrderRefundStatusStringAction implements Action1 {
    /**
     * Set once in the constructor, so every call acts on this same fragment.
     */
    private final OrderRefundFragment fragment;

    private OrderRefundStatusStringAction(OrderRefundFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderRefundFragment fragment) {
        return new OrderRefundStatusStringAction(fragment);
    }

    private static Action1 newInstance(OrderRefundFragment fragment) {
        return new OrderRefundStatusStringAction(fragment);
    }

    @Override
    public void call(Object o) {
        // The cast requires a String and throws ClassCastException otherwise.
        OrderRefundFragment.handleStatusString(fragment, (String) o);
    }
}
