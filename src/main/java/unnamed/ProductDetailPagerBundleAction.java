/*
 * Completes a call to ProductDetailFragment.setupPagerAdapter: the List and ViewPager are fixed by
 * create, and each Bundle emitted to this RxJava Action1 supplies the last argument.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import java.util.List;

import rx.functions.Action1;

/** Lambda implementation: Bundle -> void */
public final class ProductDetailPagerBundleAction implements Action1 {
    private final ProductDetailFragment fragment;
    /**
     * The list and pager are stored as the same references the caller passed, not copies, so later
     * changes the caller makes to the list are seen when an emission arrives.
     */
    private final List list;
    private final ViewPager pager;

    private ProductDetailPagerBundleAction(ProductDetailFragment fragment, List list, ViewPager pager) {
        this.fragment = fragment;
        this.list = list;
        this.pager = pager;
    }

    public static Action1 create(ProductDetailFragment fragment, List list, ViewPager pager) {
        return new ProductDetailPagerBundleAction(fragment, list, pager);
    }

    private static Action1 createAlt(ProductDetailFragment fragment, List list, ViewPager pager) {
        // Duplicate of create
        return new ProductDetailPagerBundleAction(fragment, list, pager);
    }

    /**
     * A non-Bundle emission throws ClassCastException; null passes the cast.
     */
    @Override
    public void call(Object value) {
        // The argument order must match setupPagerAdapter: fragment, list, pager, then the emitted
        // Bundle.
        fragment.setupPagerAdapter(list, pager, (Bundle) value);
    }
}
