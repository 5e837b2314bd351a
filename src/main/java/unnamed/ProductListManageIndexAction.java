/*
 * Action1 that holds one ProductListManageFragment and passes each emitted value, cast to Integer,
 * to its showStatusDialog.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListManageFragment;

import rx.functions.Action1;

public final class ProductListManageIndexAction implements Action1 {
    private final ProductListManageFragment fragment;

    private ProductListManageIndexAction(ProductListManageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(ProductListManageFragment fragment) {
        return new ProductListManageIndexAction(fragment);
    }

    private static Action1 ofInternal(ProductListManageFragment fragment) {
        return new ProductListManageIndexAction(fragment);
    }

    @Override
    public void call(Object o) {
        // A non-Integer value throws ClassCastException here, before any dialog is shown.
        fragment.showStatusDialog((Integer) o);
    }
}
