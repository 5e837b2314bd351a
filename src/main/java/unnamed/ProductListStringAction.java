/*
 * Action1 that holds one ProductListFragment and passes each emitted value, cast to String, to its
 * showPromotion.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListFragment;

import rx.functions.Action1;

public final class ProductListStringAction implements Action1 {
    private final ProductListFragment fragment;

    private ProductListStringAction(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(ProductListFragment fragment) {
        return new ProductListStringAction(fragment);
    }

    private static Action1 ofInternal(ProductListFragment fragment) {
        return new ProductListStringAction(fragment);
    }

    @Override
    public void call(Object o) {
        // A non-String value throws ClassCastException here, and null passes through.
        fragment.showPromotion((String) o);
    }
}
