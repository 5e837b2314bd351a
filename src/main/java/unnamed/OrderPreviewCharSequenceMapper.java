package unnamed;

import com.quanofen.main.fragment.order.OrderPreviewFragment;

import rx.functions.Func1;

/**
 * Stateless singleton Func1; each value must be a CharSequence, otherwise the cast fails before
 * toText runs.
 */
public final class OrderPreviewCharSequenceMapper implements Func1 {
    private static final OrderPreviewCharSequenceMapper INSTANCE = new OrderPreviewCharSequenceMapper();

    private OrderPreviewCharSequenceMapper() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return OrderPreviewFragment.toText((CharSequence) o);
    }
}
