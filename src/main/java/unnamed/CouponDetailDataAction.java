/*
 * Zero-argument Action0 that asks the captured detail fragment to refresh, through its static
 * refresh handler, each time the stream invokes it.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponDetailFragment;

import rx.functions.Action0;

public final class CouponDetailDataAction implements Action0 {
    private final CouponDetailFragment fragment;

    private CouponDetailDataAction(CouponDetailFragment couponDetailFragment) {
        super();
        this.fragment = couponDetailFragment;
    }

    public static Action0 create(CouponDetailFragment couponDetailFragment) {
        return CouponDetailDataAction.newInstance(couponDetailFragment);
    }

    private static Action0 newInstance(CouponDetailFragment couponDetailFragment) {
        return new CouponDetailDataAction(couponDetailFragment);
    }

    @Override
    public void call() {
        // No value arrives here, so the captured fragment is the only state this call uses.
        CouponDetailFragment.refresh(this.fragment);
    }
}
