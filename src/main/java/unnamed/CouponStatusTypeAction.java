/*
 * Action1 that casts each emitted value to Boolean and passes it, with the captured detail
 * fragment, to the fragment's static continue-button state handler.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponDetailFragment;

import rx.functions.Action1;

public final class CouponStatusTypeAction implements Action1 {
    private final CouponDetailFragment fragment;

    private CouponStatusTypeAction(CouponDetailFragment couponDetailFragment) {
        super();
        this.fragment = couponDetailFragment;
    }

    public static Action1 create(CouponDetailFragment couponDetailFragment) {
        return CouponStatusTypeAction.newInstance(couponDetailFragment);
    }

    private static Action1 newInstance(CouponDetailFragment couponDetailFragment) {
        return new CouponStatusTypeAction(couponDetailFragment);
    }

    @Override
    public void call(Object object) {
        // The fragment is passed explicitly because the handler is static. A value that is not a
        // Boolean throws ClassCastException.
        CouponDetailFragment.onContinueButtonState(this.fragment, (Boolean)object);
    }
}
