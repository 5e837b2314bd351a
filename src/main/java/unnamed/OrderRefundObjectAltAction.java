package unnamed;

import com.quanofen.main.fragment.order.OrderRefundFragment;

import rx.functions.Action1;

/**
 * Action1 routed to submitRefundRequest instead of bindTitleObservable; the value is passed on uncast
 * to the fragment it captured.
 */
public final class OrderRefundObjectAltAction implements Action1 {
    private final OrderRefundFragment fragment;

    private OrderRefundObjectAltAction(OrderRefundFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderRefundFragment fragment) {
        return new OrderRefundObjectAltAction(fragment);
    }

    private static Action1 newInstance(OrderRefundFragment fragment) {
        return new OrderRefundObjectAltAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.submitRefundRequest(o);
    }
}
