/*
 * Action1 that casts each emitted value to String and hands it, with the captured fragment, to
 * OrderShopRefundFragment's static handleString.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderShopRefundFragment;

import rx.functions.Action1;

public final class OrderShopRefundStringAction implements Action1 {
    private final OrderShopRefundFragment fragment;

    private OrderShopRefundStringAction(OrderShopRefundFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderShopRefundFragment fragment) {
        return new OrderShopRefundStringAction(fragment);
    }

    private static Action1 newInstance(OrderShopRefundFragment fragment) {
        return new OrderShopRefundStringAction(fragment);
    }

    @Override
    public void call(Object o) {
        // Any value that is not a String throws ClassCastException here. A null value passes
        // through to handleString.
        OrderShopRefundFragment.handleString(fragment, (String) o);
    }
}
