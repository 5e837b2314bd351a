/*
 * Action1 that captures a list item holder and a URL string. It hands both, plus the untyped
 * emitted value, to the holder's static HTML URL fetcher.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponListFragment;

import rx.functions.Action1;

public final class CouponLinkClickAction implements Action1 {
    private final CouponListFragment.CouponItemHolder holder;
    private final String url;

    private CouponLinkClickAction(CouponListFragment.CouponItemHolder couponItemHolder, String url) {
        super();
        this.holder = couponItemHolder;
        // The URL is fixed at creation, so a different link needs a new instance from create.
        this.url = url;
    }

    public static Action1 create(CouponListFragment.CouponItemHolder couponItemHolder, String url) {
        return CouponLinkClickAction.newInstance(couponItemHolder, url);
    }

    private static Action1 newInstance(CouponListFragment.CouponItemHolder couponItemHolder, String url) {
        return new CouponLinkClickAction(couponItemHolder, url);
    }

    @Override
    public void call(Object object) {
        // The emitted value is passed on without a cast.
        CouponListFragment.CouponItemHolder.fetchHtmlUrl(this.holder, this.url, object);
    }
}
