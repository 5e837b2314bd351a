/*
 * RxJava Action1 bound to one OrderRefundFragment. Each emitted value is cast to String and
 * passed, with that fragment, to the static handleReasonString.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderRefundFragment;

import rx.functions.Action1;

public final class OrderRefundReasonStringAction implements Action1 {
    private final OrderRefundFragment fragment;

    private OrderRefundReasonStringAction(OrderRefundFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderRefundFragment fragment) {
        return new OrderRefundReasonStringAction(fragment);
    }

    private static Action1 newInstance(OrderRefundFragment fragment) {
        return new OrderRefundReasonStringAction(fragment);
    }

    @Override
    public void call(Object o) {
        // A non-String value throws ClassCastException before the handler runs. A null value
        // passes the cast.
        OrderRefundFragment.handleReasonString(fragment, (String) o);
    }
}
