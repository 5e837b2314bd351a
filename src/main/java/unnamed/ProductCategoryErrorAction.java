package unnamed;

import com.quanofen.main.fragment.shop.ProductCategoryListFragment;

import rx.functions.Action1;

/**
 * Error callback bound to one category list fragment; each emitted Throwable goes to
 * showErrorToast.
 */
public final class ProductCategoryErrorAction implements Action1 {
    private final ProductCategoryListFragment fragment;

    private ProductCategoryErrorAction(ProductCategoryListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProductCategoryListFragment fragment) {
        return new ProductCategoryErrorAction(fragment);
    }

    private static Action1 newInstance(ProductCategoryListFragment fragment) {
        return new ProductCategoryErrorAction(fragment);
    }

    @Override
    public void call(Object object) {
        // The cast requires a Throwable; any other item throws before showErrorToast runs.
        fragment.showErrorToast((Throwable) object);
    }
}
