/*
 * Action1 that casts each emitted value to Long and passes it to the captured received-detail
 * fragment's shop click binder.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponReceivedDetailFragment;

import rx.functions.Action1;

public final class CouponReceivedShopIdAction implements Action1 {
    private final CouponReceivedDetailFragment fragment;

    private CouponReceivedShopIdAction(CouponReceivedDetailFragment couponReceivedDetailFragment) {
        super();
        this.fragment = couponReceivedDetailFragment;
    }

    public static Action1 create(CouponReceivedDetailFragment couponReceivedDetailFragment) {
        return CouponReceivedShopIdAction.newInstance(couponReceivedDetailFragment);
    }

    private static Action1 newInstance(CouponReceivedDetailFragment couponReceivedDetailFragment) {
        return new CouponReceivedShopIdAction(couponReceivedDetailFragment);
    }

    @Override
    public void call(Object object) {
        // Here the id comes from the stream on every emission, unlike the shop id that
        // CouponReceivedLongBindAction captures once. A value that is not a Long throws
        // ClassCastException.
        this.fragment.bindShopClick((Long)object);
    }
}
