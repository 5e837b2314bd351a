/*
 * View click listener that forwards each click, with the clicked view, to the captured main
 * fragment's back-navigation method.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.coupon.CouponMainFragment;

public final class CouponMainClickListener implements View.OnClickListener {
    private final CouponMainFragment fragment;

    private CouponMainClickListener(CouponMainFragment couponMainFragment) {
        super();
        this.fragment = couponMainFragment;
    }

    /**
     * Each call returns a new listener bound to the given fragment. The listener holds a strong
     * reference to that fragment for as long as it stays registered.
     */
    public static View.OnClickListener create(CouponMainFragment couponMainFragment) {
        return CouponMainClickListener.newInstance(couponMainFragment);
    }

    private static View.OnClickListener newInstance(CouponMainFragment couponMainFragment) {
        return new CouponMainClickListener(couponMainFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.navigateBack(view);
    }
}
