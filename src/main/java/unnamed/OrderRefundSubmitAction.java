/*
 * Connects an Rx stream to submitRefundRequest on one OrderRefundFragment, bound through create.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderRefundFragment;

import rx.functions.Action1;

/**
 * Action1 routed to submitRefundRequest instead of bindTitleObservable; the value is passed on uncast
 * to the fragment it captured.
 */
public final class OrderRefundSubmitAction implements Action1 {
    private final OrderRefundFragment fragment;

    private OrderRefundSubmitAction(OrderRefundFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A new action per call; the fragment stays reachable while a subscription holds it.
     */
    public static Action1 create(OrderRefundFragment fragment) {
        return new OrderRefundSubmitAction(fragment);
    }

    private static Action1 newInstance(OrderRefundFragment fragment) {
        return new OrderRefundSubmitAction(fragment);
    }

    @Override
    public void call(Object o) {
        // Runs on whatever thread the stream delivers on.
        fragment.submitRefundRequest(o);
    }
}
