/*
 * Maps each Integer in an Rx stream through the static OrderPreviewFragment.toDeliveryType, using
 * one shared Func1 instance that holds no state.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderPreviewFragment;

import rx.functions.Func1;

/**
 * Stateless singleton Func1; each value must be an Integer, otherwise the cast fails before
 * toDeliveryType runs.
 */
public final class OrderPreviewDeliveryTypeMapper implements Func1 {
    private static final OrderPreviewDeliveryTypeMapper INSTANCE = new OrderPreviewDeliveryTypeMapper();

    private OrderPreviewDeliveryTypeMapper() {}

    /**
     * Always the same instance, created when the class loads.
     */
    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return OrderPreviewFragment.toDeliveryType((Integer) o);
    }
}
