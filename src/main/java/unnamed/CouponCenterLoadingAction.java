/*
 * Raw Action1 bound to one coupon center fragment; create makes a new action per call.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponCenterFragment;

import rx.functions.Action1;

/**
 * Loading signal of the coupon center view model; hides the fragment's loading indicator.
 */
public final class CouponCenterLoadingAction implements Action1 {
    private final CouponCenterFragment fragment;

    private CouponCenterLoadingAction(CouponCenterFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CouponCenterFragment fragment) {
        // The returned action holds the fragment for as long as the subscription keeps the action.
        return new CouponCenterLoadingAction(fragment);
    }

    @Override
    public void call(Object o) {
        // As the fragment's onLoadingChanged: any value hides the loading indicator.
        fragment.setLoading(false);
    }
}
