/*
 * Action1 that casts each emitted value to Boolean and passes it to the captured received-detail
 * fragment's result-state method.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponReceivedDetailFragment;

import rx.functions.Action1;

public final class CouponReceivedBooleanAction implements Action1 {
    private final CouponReceivedDetailFragment fragment;

    private CouponReceivedBooleanAction(CouponReceivedDetailFragment couponReceivedDetailFragment) {
        super();
        this.fragment = couponReceivedDetailFragment;
    }

    public static Action1 create(CouponReceivedDetailFragment couponReceivedDetailFragment) {
        return CouponReceivedBooleanAction.newInstance(couponReceivedDetailFragment);
    }

    private static Action1 newInstance(CouponReceivedDetailFragment couponReceivedDetailFragment) {
        return new CouponReceivedBooleanAction(couponReceivedDetailFragment);
    }

    @Override
    public void call(Object object) {
        // The value is handed over still boxed. An emission that is not a Boolean throws
        // ClassCastException, while null passes the cast.
        this.fragment.showResultState((Boolean)object);
    }
}
