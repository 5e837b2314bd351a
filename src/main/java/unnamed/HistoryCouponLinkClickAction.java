/*
 * Action1 that captures a history item holder and a URL. It hands both, plus the untyped emitted
 * value, to the holder's static HTML URL fetcher.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponListHistoryFragment;

import rx.functions.Action1;

public final class HistoryCouponLinkClickAction implements Action1 {
    private final CouponListHistoryFragment.HistoryCouponItemHolder holder;
    /**
     * The URL is fixed at creation, so a different link needs a new instance from create.
     */
    private final String url;

    private HistoryCouponLinkClickAction(CouponListHistoryFragment.HistoryCouponItemHolder historyCouponItemHolder, String url) {
        super();
        this.holder = historyCouponItemHolder;
        this.url = url;
    }

    public static Action1 create(CouponListHistoryFragment.HistoryCouponItemHolder historyCouponItemHolder, String url) {
        return HistoryCouponLinkClickAction.newInstance(historyCouponItemHolder, url);
    }

    private static Action1 newInstance(CouponListHistoryFragment.HistoryCouponItemHolder historyCouponItemHolder, String url) {
        return new HistoryCouponLinkClickAction(historyCouponItemHolder, url);
    }

    @Override
    public void call(Object object) {
        // The emitted value is passed on without a cast, so a value of any type reaches the
        // holder.
        CouponListHistoryFragment.HistoryCouponItemHolder.fetchHtmlUrl(this.holder, this.url, object);
    }
}
