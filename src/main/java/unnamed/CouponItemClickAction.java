/*
 * Action1 that binds a list item holder and one of its views. It passes each emitted String, with
 * both, to the holder's static click binder.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.coupon.CouponListFragment;

import rx.functions.Action1;

public final class CouponItemClickAction implements Action1 {
    private final CouponListFragment.CouponItemHolder holder;
    private final View view;

    private CouponItemClickAction(CouponListFragment.CouponItemHolder couponItemHolder, View view) {
        super();
        this.holder = couponItemHolder;
        // The view is stored next to the holder, so the same view is used on every emission.
        this.view = view;
    }

    public static Action1 create(CouponListFragment.CouponItemHolder couponItemHolder, View view) {
        return CouponItemClickAction.newInstance(couponItemHolder, view);
    }

    private static Action1 newInstance(CouponListFragment.CouponItemHolder couponItemHolder, View view) {
        return new CouponItemClickAction(couponItemHolder, view);
    }

    @Override
    public void call(Object object) {
        // Emitted values must be Strings or null; any other type throws ClassCastException here.
        CouponListFragment.CouponItemHolder.bindClick(this.holder, this.view, (String)object);
    }
}
