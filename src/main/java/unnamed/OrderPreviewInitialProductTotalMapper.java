/*
 * Maps each price entity in an Rx stream to OrderPreviewFragment.productTotalOf, a static method,
 * through one shared Func1.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderPreviewFragment;
import com.quanofen.model.entity.order.OrderPriceEntity;

import rx.functions.Func1;

/**
 * Stateless Func1 shared as one singleton; it casts each value to OrderPriceEntity before calling
 * productTotalOf.
 */
public final class OrderPreviewInitialProductTotalMapper implements Func1 {
    private static final OrderPreviewInitialProductTotalMapper INSTANCE = new OrderPreviewInitialProductTotalMapper();

    private OrderPreviewInitialProductTotalMapper() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // A value of another type throws ClassCastException before productTotalOf is reached; the
        // mapped result goes downstream as an Object.
        return OrderPreviewFragment.productTotalOf((OrderPriceEntity) o);
    }
}
