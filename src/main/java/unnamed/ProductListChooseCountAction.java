/*
 * Action1 that holds one ProductListChooseFragment and sends each emitted value, cast to Integer,
 * to its onCountLoaded.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListChooseFragment;

import rx.functions.Action1;

public final class ProductListChooseCountAction implements Action1 {
    private final ProductListChooseFragment fragment;

    private ProductListChooseCountAction(ProductListChooseFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(ProductListChooseFragment fragment) {
        return new ProductListChooseCountAction(fragment);
    }

    private static Action1 ofInternal(ProductListChooseFragment fragment) {
        return new ProductListChooseCountAction(fragment);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException for a non-Integer value, and null passes through to
        // onCountLoaded.
        fragment.onCountLoaded((Integer) o);
    }
}
