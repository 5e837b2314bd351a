/*
 * Five-argument RxJava combiner that casts five emitted values to Integer. It returns whatever the
 * detail fragment's static counts handler computes from them and the captured fragment.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponDetailFragment;

import rx.functions.Func5;

public final class CouponCountCombiner implements Func5 {
    private final CouponDetailFragment fragment;

    private CouponCountCombiner(CouponDetailFragment couponDetailFragment) {
        super();
        this.fragment = couponDetailFragment;
    }

    public static Func5 create(CouponDetailFragment couponDetailFragment) {
        return new CouponCountCombiner(couponDetailFragment);
    }

    private static Func5 newInstance(CouponDetailFragment couponDetailFragment) {
        return new CouponCountCombiner(couponDetailFragment);
    }

    @Override
    public Object call(Object first, Object second, Object third, Object fourth, Object fifth) {
        // The arguments map by position, first to fifth, onto the handler's parameters, so
        // reordering the combined sources changes the result. A value that is not an Integer
        // throws ClassCastException.
        return CouponDetailFragment.onCountsChanged(this.fragment, (Integer)first, (Integer)second, (Integer)third, (Integer)fourth, (Integer)fifth);
    }
}
