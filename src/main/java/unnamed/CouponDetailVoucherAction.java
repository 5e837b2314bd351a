/*
 * Action1 that casts each emitted value to Long and passes it, with the captured detail fragment,
 * to the fragment's static share-screen opener.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponDetailFragment;

import rx.functions.Action1;

public final class CouponDetailVoucherAction implements Action1 {
    private final CouponDetailFragment fragment;

    private CouponDetailVoucherAction(CouponDetailFragment couponDetailFragment) {
        super();
        this.fragment = couponDetailFragment;
    }

    public static Action1 create(CouponDetailFragment couponDetailFragment) {
        return CouponDetailVoucherAction.newInstance(couponDetailFragment);
    }

    private static Action1 newInstance(CouponDetailFragment couponDetailFragment) {
        return new CouponDetailVoucherAction(couponDetailFragment);
    }

    @Override
    public void call(Object object) {
        // The cast to Long fails for any other boxed number, even an Integer, so the upstream must
        // emit Long values.
        CouponDetailFragment.onOpenShareScreen(this.fragment, (Long)object);
    }
}
