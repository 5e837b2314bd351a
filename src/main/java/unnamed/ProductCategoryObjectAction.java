/*
 * Created through create with a fragment that stays fixed; finishWithOkResult is reached as a
 * static call receiving both the fragment and the item.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ProductCategoryListFragment;

import rx.functions.Action1;

/**
 * Action bound to one category list fragment that forwards every emitted item, uncast, to
 * finishWithOkResult.
 */
public final class ProductCategoryObjectAction implements Action1 {
    private final ProductCategoryListFragment fragment;

    private ProductCategoryObjectAction(ProductCategoryListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProductCategoryListFragment fragment) {
        return new ProductCategoryObjectAction(fragment);
    }

    private static Action1 newInstance(ProductCategoryListFragment fragment) {
        return new ProductCategoryObjectAction(fragment);
    }

    @Override
    public void call(Object object) {
        // With no cast, items of any type, including null, reach finishWithOkResult; none is
        // rejected here.
        ProductCategoryListFragment.finishWithOkResult(fragment, object);
    }
}
