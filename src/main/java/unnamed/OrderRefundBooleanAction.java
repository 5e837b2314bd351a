package unnamed;

import com.quanofen.main.fragment.order.OrderRefundFragment;

import rx.functions.Action1;

/**
 * Action1 that passes each emitted value to setButtonEnabled; the cast requires a Boolean and throws
 * ClassCastException otherwise.
 */
public final class OrderRefundBooleanAction implements Action1 {
    private final OrderRefundFragment fragment;

    private OrderRefundBooleanAction(OrderRefundFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderRefundFragment fragment) {
        return new OrderRefundBooleanAction(fragment);
    }

    private static Action1 newInstance(OrderRefundFragment fragment) {
        return new OrderRefundBooleanAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.setButtonEnabled((Boolean) o);
    }
}
