/*
 * Action1 that holds one ProductListChooseFragment and passes each emitted value, cast to Integer,
 * to its selectCategory.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListChooseFragment;

import rx.functions.Action1;

public final class ProductListChooseIntegerAction implements Action1 {
    private final ProductListChooseFragment fragment;

    private ProductListChooseIntegerAction(ProductListChooseFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(ProductListChooseFragment fragment) {
        return new ProductListChooseIntegerAction(fragment);
    }

    private static Action1 ofInternal(ProductListChooseFragment fragment) {
        return new ProductListChooseIntegerAction(fragment);
    }

    @Override
    public void call(Object o) {
        // A non-Integer value throws ClassCastException here, before selectCategory runs.
        fragment.selectCategory((Integer) o);
    }
}
