/*
 * Stateless Func1 that casts an Integer status and returns the detail fragment's static
 * stopped-status check. A single instance built at class initialisation is shared.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponDetailFragment;

import rx.functions.Func1;

public final class CouponStatusTypeMapper implements Func1 {
    private static final CouponStatusTypeMapper instance;

    static {
        instance = new CouponStatusTypeMapper();
    }

    private CouponStatusTypeMapper() {
        super();
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        // Input that is not an Integer throws ClassCastException.
        return CouponDetailFragment.isStoppedStatus((Integer)object);
    }
}
