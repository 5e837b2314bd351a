/*
 * Action1 that casts each emitted value to Boolean and passes it, with the captured detail
 * fragment, to the fragment's static stop-button state handler.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponDetailFragment;

import rx.functions.Action1;

public final class CouponStatusAction implements Action1 {
    private final CouponDetailFragment fragment;

    private CouponStatusAction(CouponDetailFragment couponDetailFragment) {
        super();
        this.fragment = couponDetailFragment;
    }

    public static Action1 create(CouponDetailFragment couponDetailFragment) {
        return CouponStatusAction.newInstance(couponDetailFragment);
    }

    private static Action1 newInstance(CouponDetailFragment couponDetailFragment) {
        return new CouponStatusAction(couponDetailFragment);
    }

    @Override
    public void call(Object object) {
        // The fragment is passed in explicitly because the handler is static. A value that is not
        // a Boolean throws ClassCastException.
        CouponDetailFragment.onStopButtonState(this.fragment, (Boolean)object);
    }
}
