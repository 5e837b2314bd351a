/*
 * Action1 that captures a received-detail fragment and a shop id. On each emission it calls the
 * fragment's confirm method with that id and the untyped emitted value.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponReceivedDetailFragment;

import rx.functions.Action1;

public final class CouponReceivedLongBindAction implements Action1 {
    private final CouponReceivedDetailFragment fragment;
    /**
     * This value is boxed and fixed at creation. If create is given null it stays null and is
     * passed on as is.
     */
    private final Long shopId;

    private CouponReceivedLongBindAction(CouponReceivedDetailFragment couponReceivedDetailFragment, Long shopId) {
        super();
        this.fragment = couponReceivedDetailFragment;
        this.shopId = shopId;
    }

    public static Action1 create(CouponReceivedDetailFragment couponReceivedDetailFragment, Long shopId) {
        return CouponReceivedLongBindAction.newInstance(couponReceivedDetailFragment, shopId);
    }

    private static Action1 newInstance(CouponReceivedDetailFragment couponReceivedDetailFragment, Long shopId) {
        return new CouponReceivedLongBindAction(couponReceivedDetailFragment, shopId);
    }

    @Override
    public void call(Object object) {
        // The emitted value is not cast here, so a value of any type reaches the fragment.
        this.fragment.confirmCoupon(this.shopId, object);
    }
}
