package unnamed;

import com.quanofen.main.fragment.order.OrderRejectFragment;

import rx.functions.Func1;

/**
 * Stateless singleton Func1; each value must be a String, otherwise the cast fails before
 * isLongEnough runs.
 */
public final class OrderRejectStringMapper implements Func1 {
    private static final OrderRejectStringMapper INSTANCE = new OrderRejectStringMapper();

    private OrderRejectStringMapper() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return OrderRejectFragment.isLongEnough((String) o);
    }
}
