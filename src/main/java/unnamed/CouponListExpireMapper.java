/*
 * Stateless Func1 that casts its input to Long and returns the list holder's formatted validity
 * result. One shared instance is built when the class initialises.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponListFragment;

import rx.functions.Func1;

public final class CouponListExpireMapper implements Func1 {
    private static final CouponListExpireMapper instance;

    static {
        instance = new CouponListExpireMapper();
    }

    private CouponListExpireMapper() {
        super();
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        // Input that is not a Long throws ClassCastException.
        return CouponListFragment.CouponItemHolder.formatValidity((Long)object);
    }
}
