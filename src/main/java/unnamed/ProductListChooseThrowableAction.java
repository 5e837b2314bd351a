/*
 * Action1 that keeps one ProductListChooseFragment and routes each emitted value, cast to
 * Throwable, to its showErrorToast.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListChooseFragment;

import rx.functions.Action1;

/**
 * Error callback that hands a Throwable to ProductListChooseFragment.showErrorToast.
 */
public final class ProductListChooseThrowableAction implements Action1 {
    /**
     * Set once in the private constructor and used for every emission.
     */
    private final ProductListChooseFragment fragment;

    private ProductListChooseThrowableAction(ProductListChooseFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(ProductListChooseFragment fragment) {
        return new ProductListChooseThrowableAction(fragment);
    }

    private static Action1 ofInternal(ProductListChooseFragment fragment) {
        return new ProductListChooseThrowableAction(fragment);
    }

    @Override
    public void call(Object o) {
        // Only a Throwable or null gets past this cast; any other type throws ClassCastException.
        fragment.showErrorToast((Throwable) o);
    }
}
