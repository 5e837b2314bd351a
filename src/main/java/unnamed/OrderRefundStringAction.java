/*
 * Action1 that casts each emitted value to String and forwards it to OrderRefundFragment's static
 * handleString, paired with the fragment captured by create.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderRefundFragment;

import rx.functions.Action1;

public final class OrderRefundStringAction implements Action1 {
    private final OrderRefundFragment fragment;

    private OrderRefundStringAction(OrderRefundFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so instances come only from this factory or newInstance.
     */
    public static Action1 create(OrderRefundFragment fragment) {
        return new OrderRefundStringAction(fragment);
    }

    private static Action1 newInstance(OrderRefundFragment fragment) {
        return new OrderRefundStringAction(fragment);
    }

    @Override
    public void call(Object o) {
        // A non-String value fails at the cast.
        OrderRefundFragment.handleString(fragment, (String) o);
    }
}
