/*
 * Instances come only from of, because the constructor is private, and each one keeps the fragment
 * it was given for every later emission.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListFragment;

import rx.functions.Action1;

/**
 * Forwards an emitted Integer to ProductListFragment.selectCategory for the captured fragment.
 */
public final class ProductListSelectCategoryAction implements Action1 {
    private final ProductListFragment fragment;

    private ProductListSelectCategoryAction(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(ProductListFragment fragment) {
        return new ProductListSelectCategoryAction(fragment);
    }

    private static Action1 ofInternal(ProductListFragment fragment) {
        return new ProductListSelectCategoryAction(fragment);
    }

    @Override
    public void call(Object o) {
        // A value that is not an Integer throws ClassCastException here; null passes the cast and
        // reaches selectCategory as is.
        fragment.selectCategory((Integer) o);
    }
}
