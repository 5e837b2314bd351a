/*
 * Bridges an Rx stream of Long values to showPaySuccess on the OrderLehuiFragment that create was
 * given, one action object per fragment.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import rx.functions.Action1;

/**
 * Action1 adapter passing each emitted value to showPaySuccess; a value that is not a Long throws
 * ClassCastException here.
 */
public final class OrderLehuiPaySuccessAction implements Action1 {
    private final OrderLehuiFragment fragment;

    private OrderLehuiPaySuccessAction(OrderLehuiFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new action; the fragment stays reachable while a subscription holds it.
     */
    public static Action1 create(OrderLehuiFragment fragment) {
        return new OrderLehuiPaySuccessAction(fragment);
    }

    private static Action1 newInstance(OrderLehuiFragment fragment) {
        return new OrderLehuiPaySuccessAction(fragment);
    }

    @Override
    public void call(Object o) {
        // Null passes the Long cast unchanged.
        fragment.showPaySuccess((Long) o);
    }
}
