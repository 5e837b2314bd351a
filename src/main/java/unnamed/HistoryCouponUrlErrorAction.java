/*
 * Stateless Action1 error callback that casts each value to Throwable and passes it to the history
 * item holder's static error handler. One shared instance exists.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponListHistoryFragment;

import rx.functions.Action1;

public final class HistoryCouponUrlErrorAction implements Action1 {
    private static final HistoryCouponUrlErrorAction instance;

    static {
        instance = new HistoryCouponUrlErrorAction();
    }

    private HistoryCouponUrlErrorAction() {
        super();
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        // A value that is not a Throwable throws ClassCastException.
        CouponListHistoryFragment.HistoryCouponItemHolder.handleError((Throwable)object);
    }
}
