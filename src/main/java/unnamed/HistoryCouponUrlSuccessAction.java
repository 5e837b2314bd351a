/*
 * Action1 that casts each emitted value to String and passes it, with the captured history item
 * holder, to the holder's static URL intent opener.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponListHistoryFragment;

import rx.functions.Action1;

public final class HistoryCouponUrlSuccessAction implements Action1 {
    private final CouponListHistoryFragment.HistoryCouponItemHolder holder;

    private HistoryCouponUrlSuccessAction(CouponListHistoryFragment.HistoryCouponItemHolder historyCouponItemHolder) {
        super();
        this.holder = historyCouponItemHolder;
    }

    /**
     * Each call creates a new action bound to the given holder. That holder stays fixed for every
     * emission the action receives.
     */
    public static Action1 create(CouponListHistoryFragment.HistoryCouponItemHolder historyCouponItemHolder) {
        return HistoryCouponUrlSuccessAction.newInstance(historyCouponItemHolder);
    }

    private static Action1 newInstance(CouponListHistoryFragment.HistoryCouponItemHolder historyCouponItemHolder) {
        return new HistoryCouponUrlSuccessAction(historyCouponItemHolder);
    }

    @Override
    public void call(Object object) {
        // A value that is not a String throws ClassCastException, while null passes the cast.
        CouponListHistoryFragment.HistoryCouponItemHolder.openUrlIntent(this.holder, (String)object);
    }
}
