/*
 * Action1 that holds one ProductListManageFragment and passes each emitted value, cast to Integer,
 * to its selectCategory.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListManageFragment;

import rx.functions.Action1;

public final class ProductListManageIntegerAction implements Action1 {
    private final ProductListManageFragment fragment;

    private ProductListManageIntegerAction(ProductListManageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(ProductListManageFragment fragment) {
        return new ProductListManageIntegerAction(fragment);
    }

    private static Action1 ofInternal(ProductListManageFragment fragment) {
        return new ProductListManageIntegerAction(fragment);
    }

    @Override
    public void call(Object o) {
        // Any type other than Integer makes the cast throw ClassCastException, and null passes
        // through.
        fragment.selectCategory((Integer) o);
    }
}
