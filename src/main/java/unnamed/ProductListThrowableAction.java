/*
 * Action1 that holds one ProductListFragment and sends each emitted value, cast to Throwable, to
 * its showErrorToast.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListFragment;

import rx.functions.Action1;

/**
 * Error callback that passes a Throwable to ProductListFragment.showErrorToast.
 */
public final class ProductListThrowableAction implements Action1 {
    /**
     * Set once in the private constructor.
     */
    private final ProductListFragment fragment;

    private ProductListThrowableAction(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(ProductListFragment fragment) {
        return new ProductListThrowableAction(fragment);
    }

    private static Action1 ofInternal(ProductListFragment fragment) {
        return new ProductListThrowableAction(fragment);
    }

    @Override
    public void call(Object o) {
        // Anything other than a Throwable or null makes this cast throw ClassCastException.
        fragment.showErrorToast((Throwable) o);
    }
}
