/*
 * Action1 with the same shape as OrderShopRefundObjectAction, but it routes each emitted value to
 * the static handleOtherObject instead, with the captured fragment.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderShopRefundFragment;

import rx.functions.Action1;

public final class OrderShopRefundObjectAltAction implements Action1 {
    private final OrderShopRefundFragment fragment;

    private OrderShopRefundObjectAltAction(OrderShopRefundFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderShopRefundFragment fragment) {
        return new OrderShopRefundObjectAltAction(fragment);
    }

    private static Action1 newInstance(OrderShopRefundFragment fragment) {
        return new OrderShopRefundObjectAltAction(fragment);
    }

    @Override
    public void call(Object o) {
        // Passes the value uncast, so its type is left for handleOtherObject to deal with.
        OrderShopRefundFragment.handleOtherObject(fragment, o);
    }
}
