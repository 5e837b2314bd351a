/*
 * Action1 that keeps one ProductListFragment.ProductItemHolder and calls its loadAvatar with each
 * emitted value cast to String.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListFragment;

import rx.functions.Action1;

public final class ProductListItemStringAction implements Action1 {
    private final ProductListFragment.ProductItemHolder holder;

    private ProductListItemStringAction(ProductListFragment.ProductItemHolder holder) {
        this.holder = holder;
    }

    public static Action1 of(ProductListFragment.ProductItemHolder holder) {
        return new ProductListItemStringAction(holder);
    }

    private static Action1 ofInternal(ProductListFragment.ProductItemHolder holder) {
        return new ProductListItemStringAction(holder);
    }

    @Override
    public void call(Object o) {
        // A non-String value throws ClassCastException, and null is passed through.
        holder.loadAvatar((String) o);
    }
}
