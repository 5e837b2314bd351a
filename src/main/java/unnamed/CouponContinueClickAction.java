/*
 * Action1 callback that forwards each emitted value, untyped, to the detail fragment's static
 * voucher-type handler together with the captured fragment.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponDetailFragment;

import rx.functions.Action1;

public final class CouponContinueClickAction implements Action1 {
    private final CouponDetailFragment fragment;

    private CouponContinueClickAction(CouponDetailFragment couponDetailFragment) {
        super();
        this.fragment = couponDetailFragment;
    }

    /**
     * create goes through the private newInstance, and each call returns a new action wrapping
     * only the given fragment.
     */
    public static Action1 create(CouponDetailFragment couponDetailFragment) {
        return CouponContinueClickAction.newInstance(couponDetailFragment);
    }

    private static Action1 newInstance(CouponDetailFragment couponDetailFragment) {
        return new CouponContinueClickAction(couponDetailFragment);
    }

    @Override
    public void call(Object object) {
        CouponDetailFragment.onLoadVoucherType(this.fragment, object);
    }
}
