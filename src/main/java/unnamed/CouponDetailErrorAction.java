/*
 * Action1 used as an error callback. Each value is cast to Throwable and passed, with the captured
 * fragment, to the detail fragment's static error handler.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponDetailFragment;

import rx.functions.Action1;

public final class CouponDetailErrorAction implements Action1 {
    private final CouponDetailFragment fragment;

    private CouponDetailErrorAction(CouponDetailFragment couponDetailFragment) {
        super();
        this.fragment = couponDetailFragment;
    }

    public static Action1 create(CouponDetailFragment couponDetailFragment) {
        return CouponDetailErrorAction.newInstance(couponDetailFragment);
    }

    private static Action1 newInstance(CouponDetailFragment couponDetailFragment) {
        return new CouponDetailErrorAction(couponDetailFragment);
    }

    @Override
    public void call(Object object) {
        // A value that is not a Throwable throws ClassCastException at this cast, while null
        // passes through.
        CouponDetailFragment.onError(this.fragment, (Throwable)object);
    }
}
