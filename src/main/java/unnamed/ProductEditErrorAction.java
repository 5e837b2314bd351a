/*
 * Passes each Throwable given to this RxJava Action1 to showErrorToast on the
 * ProductEditMainFragment captured by create.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductEditMainFragment;

import rx.functions.Action1;

/** Lambda implementation: Throwable -> void */
public final class ProductEditErrorAction implements Action1 {
    private final ProductEditMainFragment fragment;

    private ProductEditErrorAction(ProductEditMainFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProductEditMainFragment fragment) {
        return new ProductEditErrorAction(fragment);
    }

    private static Action1 createAlt(ProductEditMainFragment fragment) {
        // Duplicate of create
        return new ProductEditErrorAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A value that is not a Throwable throws ClassCastException; null passes the cast and
        // reaches showErrorToast.
        fragment.showErrorToast((Throwable) value);
    }
}
