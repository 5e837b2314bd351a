/*
 * Sends errors from an Rx subscription to showErrorToast on the OrderPreviewFragment that create
 * binds.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderPreviewFragment;

import rx.functions.Action1;

/**
 * Coupon-check error callback, routed to showErrorToast instead of showErrorMessage; each value
 * must be a Throwable or the cast throws.
 */
public final class OrderPreviewCouponErrorAction implements Action1 {
    private final OrderPreviewFragment fragment;

    private OrderPreviewCouponErrorAction(OrderPreviewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A new action per call; it keeps that fragment reachable while subscribed.
     */
    public static Action1 create(OrderPreviewFragment fragment) {
        return new OrderPreviewCouponErrorAction(fragment);
    }

    private static Action1 newInstance(OrderPreviewFragment fragment) {
        return new OrderPreviewCouponErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        // Null passes the cast, so the toast method receives it as is.
        fragment.showErrorToast((Throwable) o);
    }
}
