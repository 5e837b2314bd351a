/*
 * Instances come only from of, because the constructor is private, and each one keeps the fragment
 * it was given for every value the stream later emits.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListFragment;

import rx.functions.Action1;

/**
 * Forwards an emitted Integer to ProductListFragment.selectFirstCategory for the captured
 * fragment.
 */
public final class ProductListSelectFirstCategoryAction implements Action1 {
    private final ProductListFragment fragment;

    private ProductListSelectFirstCategoryAction(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(ProductListFragment fragment) {
        return new ProductListSelectFirstCategoryAction(fragment);
    }

    private static Action1 ofInternal(ProductListFragment fragment) {
        return new ProductListSelectFirstCategoryAction(fragment);
    }

    @Override
    public void call(Object o) {
        // A value that is not an Integer throws ClassCastException here; null passes the cast and
        // reaches selectFirstCategory as is.
        fragment.selectFirstCategory((Integer) o);
    }
}
