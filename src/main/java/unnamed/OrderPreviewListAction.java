package unnamed;

import com.quanofen.main.fragment.order.OrderPreviewFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Action1 that passes each emitted value to updatePrices; the value is cast to a raw List, so its
 * element types are not checked here.
 */
public final class OrderPreviewListAction implements Action1 {
    private final OrderPreviewFragment fragment;

    private OrderPreviewListAction(OrderPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderPreviewFragment fragment) {
        return new OrderPreviewListAction(fragment);
    }

    private static Action1 newInstance(OrderPreviewFragment fragment) {
        return new OrderPreviewListAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.updatePrices((List) o);
    }
}
