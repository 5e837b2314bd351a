package unnamed;

import com.quanofen.main.fragment.order.OrderPreviewFragment;

import rx.functions.Action1;

/**
 * Action1 that passes each emitted value to openOrderDetail; the cast requires a Long and throws
 * ClassCastException otherwise.
 */
public final class OrderPreviewLongAction implements Action1 {
    private final OrderPreviewFragment fragment;

    private OrderPreviewLongAction(OrderPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderPreviewFragment fragment) {
        return new OrderPreviewLongAction(fragment);
    }

    private static Action1 newInstance(OrderPreviewFragment fragment) {
        return new OrderPreviewLongAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.openOrderDetail((Long) o);
    }
}
