/*
 * Stateless Func1 that casts an Integer status and returns the detail fragment's static
 * pending-status check. One instance is shared.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponDetailFragment;

import rx.functions.Func1;

public final class CouponStatusMapper implements Func1 {
    private static final CouponStatusMapper instance;

    static {
        instance = new CouponStatusMapper();
    }

    private CouponStatusMapper() {
        super();
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        // Input that is not an Integer, such as a Long, throws ClassCastException.
        return CouponDetailFragment.isPendingStatus((Integer)object);
    }
}
