/*
 * of binds the fragment, and each error the stream reports becomes one showErrorToast call on it.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListManageFragment;

import rx.functions.Action1;

/**
 * An error callback that shows the Throwable through showErrorToast instead of showErrorMessage.
 */
public final class ProductListManageErrorToastAction implements Action1 {
    private final ProductListManageFragment fragment;

    private ProductListManageErrorToastAction(ProductListManageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(ProductListManageFragment fragment) {
        return new ProductListManageErrorToastAction(fragment);
    }

    private static Action1 ofInternal(ProductListManageFragment fragment) {
        return new ProductListManageErrorToastAction(fragment);
    }

    @Override
    public void call(Object o) {
        // The cast accepts any Throwable or null; any other value throws ClassCastException before
        // the fragment is called.
        fragment.showErrorToast((Throwable) o);
    }
}
