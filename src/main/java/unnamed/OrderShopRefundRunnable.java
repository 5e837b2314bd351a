/*
 * Lets an RxJava operator that accepts an Action0 trigger a page-level step on one
 * OrderShopRefundFragment. create binds the fragment once, and each call reuses it.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderShopRefundFragment;

import rx.functions.Action0;

/**
 * Completion callback that takes no value and calls finishRefundPage for the fragment it captured.
 */
public final class OrderShopRefundRunnable implements Action0 {
    /**
     * Final and set only in the constructor, so repeated calls reach the same fragment.
     */
    private final OrderShopRefundFragment fragment;

    private OrderShopRefundRunnable(OrderShopRefundFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(OrderShopRefundFragment fragment) {
        return new OrderShopRefundRunnable(fragment);
    }

    private static Action0 newInstance(OrderShopRefundFragment fragment) {
        return new OrderShopRefundRunnable(fragment);
    }

    @Override
    public void call() {
        // No value is received or passed.
        fragment.finishRefundPage();
    }
}
