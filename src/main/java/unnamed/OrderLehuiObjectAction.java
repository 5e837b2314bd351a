/*
 * Adapts OrderLehuiFragment to an RxJava Action1. Each emitted value goes uncast to the fragment's
 * static handleObject, together with the fragment captured at creation.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import rx.functions.Action1;

public final class OrderLehuiObjectAction implements Action1 {
    private final OrderLehuiFragment fragment;

    private OrderLehuiObjectAction(OrderLehuiFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderLehuiFragment fragment) {
        return new OrderLehuiObjectAction(fragment);
    }

    /**
     * Builds the same action as create.
     */
    private static Action1 newInstance(OrderLehuiFragment fragment) {
        return new OrderLehuiObjectAction(fragment);
    }

    @Override
    public void call(Object o) {
        OrderLehuiFragment.handleObject(fragment, o);
    }
}
