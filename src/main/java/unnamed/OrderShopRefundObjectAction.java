/*
 * Action1 that forwards each emitted value to OrderShopRefundFragment's static handleObject, along
 * with the fragment captured when create was called.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderShopRefundFragment;

import rx.functions.Action1;

public final class OrderShopRefundObjectAction implements Action1 {
    private final OrderShopRefundFragment fragment;

    private OrderShopRefundObjectAction(OrderShopRefundFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderShopRefundFragment fragment) {
        return new OrderShopRefundObjectAction(fragment);
    }

    private static Action1 newInstance(OrderShopRefundFragment fragment) {
        return new OrderShopRefundObjectAction(fragment);
    }

    @Override
    public void call(Object o) {
        // No cast happens here, so a value of any type, null included, reaches handleObject
        // unchanged.
        OrderShopRefundFragment.handleObject(fragment, o);
    }
}
