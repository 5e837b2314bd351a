/*
 * Action1 that pairs one ProductListFragment.ProductItemHolder with a fixed id. On each emission
 * it calls openProductDetail with that id and the emitted value.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListFragment;

import rx.functions.Action1;

public final class ProductListItemLongAction implements Action1 {
    private final ProductListFragment.ProductItemHolder holder;

    /**
     * Boxed Long stored exactly as given, so it may be null.
     */
    private final Long id;

    private ProductListItemLongAction(ProductListFragment.ProductItemHolder holder, Long id) {
        this.holder = holder;
        this.id = id;
    }

    public static Action1 of(ProductListFragment.ProductItemHolder holder, Long id) {
        return new ProductListItemLongAction(holder, id);
    }

    private static Action1 ofInternal(ProductListFragment.ProductItemHolder holder, Long id) {
        return new ProductListItemLongAction(holder, id);
    }

    @Override
    public void call(Object o) {
        // The emitted value goes through uncast, so its type is left for openProductDetail to
        // handle.
        holder.openProductDetail(id, o);
    }
}
