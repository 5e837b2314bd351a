/*
 * Action1 that holds one ProductListManageFragment and passes each emitted value, cast to Integer,
 * to its resetCategorySelection.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListManageFragment;

import rx.functions.Action1;

public final class ProductListManageCountAction implements Action1 {
    private final ProductListManageFragment fragment;

    private ProductListManageCountAction(ProductListManageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(ProductListManageFragment fragment) {
        return new ProductListManageCountAction(fragment);
    }

    private static Action1 ofInternal(ProductListManageFragment fragment) {
        return new ProductListManageCountAction(fragment);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException for a non-Integer value, and null passes through
        // unchanged.
        fragment.resetCategorySelection((Integer) o);
    }
}
