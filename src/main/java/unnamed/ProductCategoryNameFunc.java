/*
 * Shared stateless Func1 that maps each String item to the value
 * ProductCategoryListFragment.normalizeString returns.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ProductCategoryListFragment;

import rx.functions.Func1;

public final class ProductCategoryNameFunc implements Func1 {
    private static final ProductCategoryNameFunc INSTANCE = new ProductCategoryNameFunc();

    private ProductCategoryNameFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        // Only String or null passes this cast.
        return ProductCategoryListFragment.normalizeString((String) object);
    }
}
