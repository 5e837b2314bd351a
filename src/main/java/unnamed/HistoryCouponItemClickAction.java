/*
 * Action1 that binds a history item holder and one of its views. It passes each emitted String,
 * with both, to the holder's static click binder.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.coupon.CouponListHistoryFragment;

import rx.functions.Action1;

public final class HistoryCouponItemClickAction implements Action1 {
    private final CouponListHistoryFragment.HistoryCouponItemHolder holder;
    /**
     * The view is stored with the holder, so every emission uses the same view.
     */
    private final View view;

    private HistoryCouponItemClickAction(CouponListHistoryFragment.HistoryCouponItemHolder historyCouponItemHolder, View view) {
        super();
        this.holder = historyCouponItemHolder;
        this.view = view;
    }

    public static Action1 create(CouponListHistoryFragment.HistoryCouponItemHolder historyCouponItemHolder, View view) {
        return HistoryCouponItemClickAction.newInstance(historyCouponItemHolder, view);
    }

    private static Action1 newInstance(CouponListHistoryFragment.HistoryCouponItemHolder historyCouponItemHolder, View view) {
        return new HistoryCouponItemClickAction(historyCouponItemHolder, view);
    }

    @Override
    public void call(Object object) {
        // Emitted values must be Strings or null; any other type throws ClassCastException here.
        CouponListHistoryFragment.HistoryCouponItemHolder.bindClick(this.holder, this.view, (String)object);
    }
}
