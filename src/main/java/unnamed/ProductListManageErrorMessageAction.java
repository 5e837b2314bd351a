/*
 * of binds the fragment, and each error the stream reports becomes one showErrorMessage call, so
 * the action fits where RxJava expects an Action1 for errors.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListManageFragment;

import rx.functions.Action1;

/**
 * Error callback that passes a Throwable to ProductListManageFragment.showErrorMessage.
 */
public final class ProductListManageErrorMessageAction implements Action1 {
    private final ProductListManageFragment fragment;

    private ProductListManageErrorMessageAction(ProductListManageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(ProductListManageFragment fragment) {
        return new ProductListManageErrorMessageAction(fragment);
    }

    private static Action1 ofInternal(ProductListManageFragment fragment) {
        return new ProductListManageErrorMessageAction(fragment);
    }

    @Override
    public void call(Object o) {
        // A non-Throwable value throws ClassCastException; null passes the cast and reaches
        // showErrorMessage.
        fragment.showErrorMessage((Throwable) o);
    }
}
