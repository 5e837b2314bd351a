package unnamed;

import com.quanofen.main.fragment.order.OrderRefundFragment;

import rx.functions.Func1;

/**
 * Stateless singleton Func1; each value must be a Long, otherwise the cast fails before formatPercent
 * runs.
 */
public final class OrderRefundLongMapper implements Func1 {
    private static final OrderRefundLongMapper INSTANCE = new OrderRefundLongMapper();

    private OrderRefundLongMapper() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return OrderRefundFragment.formatPercent((Long) o);
    }
}
