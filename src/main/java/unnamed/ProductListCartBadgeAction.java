/*
 * of binds a fragment, and each value the stream emits becomes one updateCartBadge call on it.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListFragment;

import rx.functions.Action1;

/**
 * Forwards an emitted Integer to ProductListFragment.updateCartBadge for the captured fragment.
 */
public final class ProductListCartBadgeAction implements Action1 {
    private final ProductListFragment fragment;

    private ProductListCartBadgeAction(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(ProductListFragment fragment) {
        return new ProductListCartBadgeAction(fragment);
    }

    private static Action1 ofInternal(ProductListFragment fragment) {
        return new ProductListCartBadgeAction(fragment);
    }

    @Override
    public void call(Object o) {
        // A value that is not an Integer throws ClassCastException here; null passes the cast
        // unchanged.
        fragment.updateCartBadge((Integer) o);
    }
}
