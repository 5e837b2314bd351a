package unnamed;

import com.quanofen.main.fragment.order.OrderRefundFragment;

import rx.functions.Action1;

/**
 * Action1 that passes each emitted value to updateOrderType; the cast requires an Integer and throws
 * ClassCastException otherwise.
 */
public final class OrderRefundIntegerAction implements Action1 {
    private final OrderRefundFragment fragment;

    private OrderRefundIntegerAction(OrderRefundFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderRefundFragment fragment) {
        return new OrderRefundIntegerAction(fragment);
    }

    private static Action1 newInstance(OrderRefundFragment fragment) {
        return new OrderRefundIntegerAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.updateOrderType((Integer) o);
    }
}
