package unnamed;

import com.quanofen.main.fragment.order.OrderPreviewFragment;

import rx.functions.Func1;

/**
 * Stateless singleton Func1; each value must be an Integer, otherwise the cast fails before
 * toDeliveryType runs.
 */
public final class OrderPreviewIntegerMapper implements Func1 {
    private static final OrderPreviewIntegerMapper INSTANCE = new OrderPreviewIntegerMapper();

    private OrderPreviewIntegerMapper() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return OrderPreviewFragment.toDeliveryType((Integer) o);
    }
}
