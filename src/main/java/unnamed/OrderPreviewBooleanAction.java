package unnamed;

import com.quanofen.main.fragment.order.OrderPreviewFragment;

import rx.functions.Action1;

/**
 * Action1 that passes each emitted value to restrictDelivery; the cast requires a Boolean and throws
 * ClassCastException otherwise.
 */
public final class OrderPreviewBooleanAction implements Action1 {
    private final OrderPreviewFragment fragment;

    private OrderPreviewBooleanAction(OrderPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderPreviewFragment fragment) {
        return new OrderPreviewBooleanAction(fragment);
    }

    private static Action1 newInstance(OrderPreviewFragment fragment) {
        return new OrderPreviewBooleanAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.restrictDelivery((Boolean) o);
    }
}
