/*
 * Rx Action0 that keeps one ProductListManageFragment and calls its dismissAndFinish each time it
 * is invoked. It takes no emitted value.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListManageFragment;

import rx.functions.Action0;

public final class ProductListManageRunnable implements Action0 {
    private final ProductListManageFragment fragment;

    private ProductListManageRunnable(ProductListManageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 of(ProductListManageFragment fragment) {
        return new ProductListManageRunnable(fragment);
    }

    private static Action0 ofInternal(ProductListManageFragment fragment) {
        return new ProductListManageRunnable(fragment);
    }

    @Override
    public void call() {
        // call has no arguments, so this fits Action0 slots such as completion callbacks.
        fragment.dismissAndFinish();
    }
}
