package unnamed;

import com.quanofen.main.fragment.order.OrderRefundFragment;

import rx.functions.Func2;

/**
 * Func2 that casts both arguments to Long and returns buildRefundTitle's result; a value of any other
 * type throws ClassCastException.
 */
public final class OrderRefundLongPairFunction implements Func2 {
    private final OrderRefundFragment fragment;

    private OrderRefundLongPairFunction(OrderRefundFragment fragment) {
        this.fragment = fragment;
    }

    public static Func2 create(OrderRefundFragment fragment) {
        return new OrderRefundLongPairFunction(fragment);
    }

    private static Func2 newInstance(OrderRefundFragment fragment) {
        return new OrderRefundLongPairFunction(fragment);
    }

    @Override
    public Object call(Object first, Object second) {
        return fragment.buildRefundTitle((Long) first, (Long) second);
    }
}
