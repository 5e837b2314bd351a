/*
 * Action1 that holds one ProductListFragment and a fixed id, and calls loadProductsById with that
 * id and each emitted value.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListFragment;

import rx.functions.Action1;

public final class ProductListLongAction implements Action1 {
    private final ProductListFragment fragment;

    /**
     * Primitive long, so unlike the boxed ids captured elsewhere it cannot be null.
     */
    private final long id;

    private ProductListLongAction(ProductListFragment fragment, long id) {
        this.fragment = fragment;
        this.id = id;
    }

    public static Action1 of(ProductListFragment fragment, long id) {
        return new ProductListLongAction(fragment, id);
    }

    private static Action1 ofInternal(ProductListFragment fragment, long id) {
        return new ProductListLongAction(fragment, id);
    }

    @Override
    public void call(Object o) {
        // The emitted value is passed on uncast.
        fragment.loadProductsById(id, o);
    }
}
