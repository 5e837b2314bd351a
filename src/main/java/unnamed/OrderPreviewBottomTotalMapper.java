/*
 * Maps each OrderPriceEntity in an Rx stream to the result of the static
 * OrderPreviewFragment.nonNegativeTotal, through one shared Func1.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderPreviewFragment;
import com.quanofen.model.entity.order.OrderPriceEntity;

import rx.functions.Func1;

/**
 * Stateless singleton Func1; each value must be an OrderPriceEntity, otherwise the cast fails
 * before nonNegativeTotal runs.
 */
public final class OrderPreviewBottomTotalMapper implements Func1 {
    private static final OrderPreviewBottomTotalMapper INSTANCE = new OrderPreviewBottomTotalMapper();

    private OrderPreviewBottomTotalMapper() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // The result is returned as an Object, so the stream's next step sees whatever type
        // nonNegativeTotal returns.
        return OrderPreviewFragment.nonNegativeTotal((OrderPriceEntity) o);
    }
}
