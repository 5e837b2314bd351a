/*
 * Holds its fragment from create onward, so each emission acts on the same fragment instance;
 * calls go straight to the fragment's instance method.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ProductCategoryListFragment;

import rx.functions.Action1;

/**
 * Action bound to one category list fragment that passes each emitted Integer to hideLoadingOnCount.
 */
public final class ProductCategoryIntegerAction implements Action1 {
    private final ProductCategoryListFragment fragment;

    private ProductCategoryIntegerAction(ProductCategoryListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProductCategoryListFragment fragment) {
        return new ProductCategoryIntegerAction(fragment);
    }

    private static Action1 newInstance(ProductCategoryListFragment fragment) {
        return new ProductCategoryIntegerAction(fragment);
    }

    @Override
    public void call(Object object) {
        // No unboxing happens here; a null item passes the cast and is forwarded as null.
        fragment.hideLoadingOnCount((Integer) object);
    }
}
