package unnamed;

import com.quanofen.main.fragment.order.OrderRejectFragment;

import rx.functions.Func1;

/**
 * Stateless singleton Func1; each value must be a CharSequence, otherwise the cast fails before
 * asText runs.
 */
public final class OrderRejectCharSequenceMapper implements Func1 {
    private static final OrderRejectCharSequenceMapper INSTANCE = new OrderRejectCharSequenceMapper();

    private OrderRejectCharSequenceMapper() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return OrderRejectFragment.asText((CharSequence) o);
    }
}
