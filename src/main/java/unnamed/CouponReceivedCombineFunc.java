/*
 * Stateless three-argument combiner that casts its inputs to Boolean, Long and Boolean, in that
 * order. It returns the received-detail fragment's static confirm-enabled check, and one shared
 * instance exists.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponReceivedDetailFragment;

import rx.functions.Func3;

public final class CouponReceivedCombineFunc implements Func3 {
    private static final CouponReceivedCombineFunc instance;

    static {
        instance = new CouponReceivedCombineFunc();
    }

    private CouponReceivedCombineFunc() {
        super();
    }

    public static Func3 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object first, Object second, Object third) {
        // The inputs map by position, so the Long source must be the second one combined.
        return CouponReceivedDetailFragment.checkConfirmEnabled((Boolean)first, (Long)second, (Boolean)third);
    }
}
