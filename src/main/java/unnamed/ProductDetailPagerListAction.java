/*
 * Passes each List emitted to this RxJava Action1 to ProductDetailFragment.bindPagerImages,
 * together with the ViewPager fixed when create was called.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import java.util.List;

import rx.functions.Action1;

/** Lambda implementation: List -> void */
public final class ProductDetailPagerListAction implements Action1 {
    private final ProductDetailFragment fragment;
    /**
     * Captured once, so every emitted list goes to this same ViewPager.
     */
    private final ViewPager pager;

    private ProductDetailPagerListAction(ProductDetailFragment fragment, ViewPager pager) {
        this.fragment = fragment;
        this.pager = pager;
    }

    public static Action1 create(ProductDetailFragment fragment, ViewPager pager) {
        return new ProductDetailPagerListAction(fragment, pager);
    }

    private static Action1 createAlt(ProductDetailFragment fragment, ViewPager pager) {
        // Duplicate of create
        return new ProductDetailPagerListAction(fragment, pager);
    }

    @Override
    public void call(Object value) {
        // Only the outer List type is checked by the cast; elements pass unchecked and null passes
        // through.
        fragment.bindPagerImages(pager, (List) value);
    }
}
