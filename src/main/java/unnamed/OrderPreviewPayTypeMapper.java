/*
 * Maps each Integer id in an Rx stream to the static OrderPreviewFragment.payTypeFromId through
 * one shared Func1.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderPreviewFragment;

import rx.functions.Func1;

/**
 * Stateless singleton Func1; each value must be an Integer, otherwise the cast fails before
 * payTypeFromId runs.
 */
public final class OrderPreviewPayTypeMapper implements Func1 {
    private static final OrderPreviewPayTypeMapper INSTANCE = new OrderPreviewPayTypeMapper();

    private OrderPreviewPayTypeMapper() {}

    /**
     * Same instance on every call.
     */
    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // Whatever payTypeFromId returns is passed downstream unchanged.
        return OrderPreviewFragment.payTypeFromId((Integer) o);
    }
}
