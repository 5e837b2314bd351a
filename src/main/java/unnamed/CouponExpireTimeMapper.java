/*
 * Stateless Func1 that maps a Long to the detail fragment's formatted validity result. A single
 * shared instance is created at class initialisation.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponDetailFragment;

import rx.functions.Func1;

public final class CouponExpireTimeMapper implements Func1 {
    private static final CouponExpireTimeMapper instance;

    static {
        instance = new CouponExpireTimeMapper();
    }

    private CouponExpireTimeMapper() {
        super();
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        // Input that is not a Long throws ClassCastException.
        return CouponDetailFragment.formatValidity((Long)object);
    }
}
