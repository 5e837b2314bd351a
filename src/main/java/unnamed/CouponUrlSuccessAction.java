/*
 * Action1 that casts each emitted value to String and passes it, with the captured list item
 * holder, to the holder's static URL intent opener.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponListFragment;

import rx.functions.Action1;

public final class CouponUrlSuccessAction implements Action1 {
    private final CouponListFragment.CouponItemHolder holder;

    private CouponUrlSuccessAction(CouponListFragment.CouponItemHolder couponItemHolder) {
        super();
        this.holder = couponItemHolder;
    }

    /**
     * Each call creates a new action bound to the given holder.
     */
    public static Action1 create(CouponListFragment.CouponItemHolder couponItemHolder) {
        return CouponUrlSuccessAction.newInstance(couponItemHolder);
    }

    private static Action1 newInstance(CouponListFragment.CouponItemHolder couponItemHolder) {
        return new CouponUrlSuccessAction(couponItemHolder);
    }

    @Override
    public void call(Object object) {
        // A value that is not a String throws ClassCastException, while null passes the cast.
        CouponListFragment.CouponItemHolder.openUrlIntent(this.holder, (String)object);
    }
}
