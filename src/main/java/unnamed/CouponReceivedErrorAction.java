/*
 * Action1 error callback that casts each value to Throwable and passes it to the captured
 * received-detail fragment's error toast method.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponReceivedDetailFragment;

import rx.functions.Action1;

public final class CouponReceivedErrorAction implements Action1 {
    private final CouponReceivedDetailFragment fragment;

    private CouponReceivedErrorAction(CouponReceivedDetailFragment couponReceivedDetailFragment) {
        super();
        this.fragment = couponReceivedDetailFragment;
    }

    /**
     * Each call creates a new action tied to the given fragment.
     */
    public static Action1 create(CouponReceivedDetailFragment couponReceivedDetailFragment) {
        return CouponReceivedErrorAction.newInstance(couponReceivedDetailFragment);
    }

    private static Action1 newInstance(CouponReceivedDetailFragment couponReceivedDetailFragment) {
        return new CouponReceivedErrorAction(couponReceivedDetailFragment);
    }

    @Override
    public void call(Object object) {
        // A value that is not a Throwable throws ClassCastException, while null passes the cast.
        this.fragment.showErrorToast((Throwable)object);
    }
}
