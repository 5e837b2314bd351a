package unnamed;

import com.quanofen.main.fragment.order.OrderRefundFragment;

import rx.functions.Func1;

/**
 * Stateless singleton Func1; each value must be a CharSequence, otherwise the cast fails before
 * asText runs.
 */
public final class OrderRefundCharSequenceMapper implements Func1 {
    private static final OrderRefundCharSequenceMapper INSTANCE = new OrderRefundCharSequenceMapper();

    private OrderRefundCharSequenceMapper() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return OrderRefundFragment.asText((CharSequence) o);
    }
}
