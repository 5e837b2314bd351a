/*
 * Calls showErrorMessage directly on the stored fragment instance, so only the fragment's own
 * method decides how the error is presented; create is the public way to obtain one.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ProductCategoryListFragment;

import rx.functions.Action1;

/**
 * Error callback bound to one category list fragment; each emitted Throwable goes to
 * showErrorMessage.
 */
public final class ProductCategoryErrorReceivedAction implements Action1 {
    private final ProductCategoryListFragment fragment;

    private ProductCategoryErrorReceivedAction(ProductCategoryListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProductCategoryListFragment fragment) {
        return new ProductCategoryErrorReceivedAction(fragment);
    }

    private static Action1 newInstance(ProductCategoryListFragment fragment) {
        return new ProductCategoryErrorReceivedAction(fragment);
    }

    @Override
    public void call(Object object) {
        // A null item passes the cast and reaches showErrorMessage as null.
        fragment.showErrorMessage((Throwable) object);
    }
}
