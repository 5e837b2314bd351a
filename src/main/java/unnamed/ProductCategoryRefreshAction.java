package unnamed;

import com.quanofen.main.fragment.shop.ProductCategoryListFragment;

import rx.functions.Action0;

/**
 * Action0 bound to one category list fragment; each invocation calls hideLoading for that
 * fragment.
 */
public final class ProductCategoryRefreshAction implements Action0 {
    private final ProductCategoryListFragment fragment;

    private ProductCategoryRefreshAction(ProductCategoryListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(ProductCategoryListFragment fragment) {
        return new ProductCategoryRefreshAction(fragment);
    }

    private static Action0 newInstance(ProductCategoryListFragment fragment) {
        return new ProductCategoryRefreshAction(fragment);
    }

    @Override
    public void call() {
        // Action0 carries no item, so null is passed in its place.
        fragment.hideLoading(null);
    }
}
