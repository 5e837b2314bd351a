/*
 * Passes each Throwable given to this RxJava Action1 to showErrorToast on the
 * ProductDetailFragment captured by create.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import rx.functions.Action1;

/** Lambda implementation: Throwable -> void */
public final class ProductDetailErrorAction implements Action1 {
    private final ProductDetailFragment fragment;

    private ProductDetailErrorAction(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProductDetailFragment fragment) {
        return new ProductDetailErrorAction(fragment);
    }

    private static Action1 createAlt(ProductDetailFragment fragment) {
        // Duplicate of create
        return new ProductDetailErrorAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A value that is not a Throwable throws ClassCastException; null passes the cast and
        // reaches showErrorToast.
        fragment.showErrorToast((Throwable) value);
    }
}
