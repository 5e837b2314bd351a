/*
 * Maps each OrderPriceEntity in an Rx stream to the static OrderPreviewFragment.payTotal, through
 * one stateless Func1 shared by all callers.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderPreviewFragment;
import com.quanofen.model.entity.order.OrderPriceEntity;

import rx.functions.Func1;

/**
 * Stateless singleton Func1; each value must be an OrderPriceEntity, otherwise the cast fails
 * before payTotal runs.
 */
public final class OrderPreviewPricesTotalMapper implements Func1 {
    private static final OrderPreviewPricesTotalMapper INSTANCE = new OrderPreviewPricesTotalMapper();

    private OrderPreviewPricesTotalMapper() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // Only the cast runs here; the total itself is worked out in payTotal.
        return OrderPreviewFragment.payTotal((OrderPriceEntity) o);
    }
}
