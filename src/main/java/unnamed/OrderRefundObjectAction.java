package unnamed;

import com.quanofen.main.fragment.order.OrderRefundFragment;

import rx.functions.Action1;

/**
 * Action1 adapter that passes each emitted value, uncast, to bindTitleObservable of the fragment it
 * captured.
 */
public final class OrderRefundObjectAction implements Action1 {
    private final OrderRefundFragment fragment;

    private OrderRefundObjectAction(OrderRefundFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderRefundFragment fragment) {
        return new OrderRefundObjectAction(fragment);
    }

    private static Action1 newInstance(OrderRefundFragment fragment) {
        return new OrderRefundObjectAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.bindTitleObservable(o);
    }
}
