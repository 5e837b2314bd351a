/*
 * Stateless Func1 that casts its input to Long and returns the history item holder's static
 * formatted validity result. One instance is shared.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponListHistoryFragment;

import rx.functions.Func1;

public final class HistoryCouponExpireMapper implements Func1 {
    private static final HistoryCouponExpireMapper instance;

    static {
        instance = new HistoryCouponExpireMapper();
    }

    private HistoryCouponExpireMapper() {
        super();
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        // Input that is not a Long throws ClassCastException.
        return CouponListHistoryFragment.HistoryCouponItemHolder.formatValidity((Long)object);
    }
}
