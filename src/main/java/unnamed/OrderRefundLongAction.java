package unnamed;

import com.quanofen.main.fragment.order.OrderRefundFragment;

import rx.functions.Action1;

/**
 * Action1 that passes each emitted value to updateCouponView; the cast requires a Long and throws
 * ClassCastException otherwise.
 */
public final class OrderRefundLongAction implements Action1 {
    private final OrderRefundFragment fragment;

    private OrderRefundLongAction(OrderRefundFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderRefundFragment fragment) {
        return new OrderRefundLongAction(fragment);
    }

    private static Action1 newInstance(OrderRefundFragment fragment) {
        return new OrderRefundLongAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.updateCouponView((Long) o);
    }
}
