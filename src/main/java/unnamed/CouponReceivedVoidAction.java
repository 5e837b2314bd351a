/*
 * Zero-argument Action0 that asks the captured received-detail fragment to bind its view model
 * each time it runs.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponReceivedDetailFragment;

import rx.functions.Action0;

public final class CouponReceivedVoidAction implements Action0 {
    private final CouponReceivedDetailFragment fragment;

    private CouponReceivedVoidAction(CouponReceivedDetailFragment couponReceivedDetailFragment) {
        super();
        this.fragment = couponReceivedDetailFragment;
    }

    public static Action0 create(CouponReceivedDetailFragment couponReceivedDetailFragment) {
        return CouponReceivedVoidAction.newInstance(couponReceivedDetailFragment);
    }

    private static Action0 newInstance(CouponReceivedDetailFragment couponReceivedDetailFragment) {
        return new CouponReceivedVoidAction(couponReceivedDetailFragment);
    }

    @Override
    public void call() {
        // Nothing comes in from the stream, so every call repeats the same bind on the same
        // fragment.
        this.fragment.bindViewModel();
    }
}
