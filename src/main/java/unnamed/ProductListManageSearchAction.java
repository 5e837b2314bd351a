/*
 * Action1 that keeps one ProductListManageFragment.RecommendsHolder and calls its loadAvatar with
 * each emitted value cast to String.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListManageFragment;

import rx.functions.Action1;

public final class ProductListManageSearchAction implements Action1 {
    /**
     * The RecommendsHolder type sets this apart from ProductListManageStringAction, which targets
     * a CommodityHolder instead.
     */
    private final ProductListManageFragment.RecommendsHolder holder;

    private ProductListManageSearchAction(ProductListManageFragment.RecommendsHolder holder) {
        this.holder = holder;
    }

    public static Action1 of(ProductListManageFragment.RecommendsHolder holder) {
        return new ProductListManageSearchAction(holder);
    }

    private static Action1 ofInternal(ProductListManageFragment.RecommendsHolder holder) {
        return new ProductListManageSearchAction(holder);
    }

    @Override
    public void call(Object o) {
        // A non-String value throws ClassCastException.
        holder.loadAvatar((String) o);
    }
}
