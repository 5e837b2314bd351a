package unnamed;

import com.quanofen.main.fragment.order.OrderPreviewFragment;
import com.quanofen.model.entity.order.CartOrderBottomEntity;

import rx.functions.Action1;

/**
 * Action1 that passes each emitted value to updateBottom; every value must be a
 * CartOrderBottomEntity, or the cast throws ClassCastException.
 */
public final class OrderPreviewBottomAction implements Action1 {
    private final OrderPreviewFragment fragment;

    private OrderPreviewBottomAction(OrderPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderPreviewFragment fragment) {
        return new OrderPreviewBottomAction(fragment);
    }

    private static Action1 newInstance(OrderPreviewFragment fragment) {
        return new OrderPreviewBottomAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.updateBottom((CartOrderBottomEntity) o);
    }
}
