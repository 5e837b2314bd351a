package unnamed;

import com.quanofen.main.fragment.product.ProductListManageFragment;

import rx.functions.Action1;

/**
 * A second error callback that shows the Throwable through showErrorToast instead of showErrorMessage.
 */
public final class ProductListManageThrowableAction2 implements Action1 {
    private final ProductListManageFragment fragment;

    private ProductListManageThrowableAction2(ProductListManageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(ProductListManageFragment fragment) {
        return new ProductListManageThrowableAction2(fragment);
    }

    private static Action1 ofInternal(ProductListManageFragment fragment) {
        return new ProductListManageThrowableAction2(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.showErrorToast((Throwable) o);
    }
}
