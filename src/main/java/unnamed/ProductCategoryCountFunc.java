/*
 * Shared stateless Func1 that maps each Integer item to the result of
 * ProductCategoryListFragment.isAboveOne for it.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ProductCategoryListFragment;

import rx.functions.Func1;

public final class ProductCategoryCountFunc implements Func1 {
    private static final ProductCategoryCountFunc INSTANCE = new ProductCategoryCountFunc();

    private ProductCategoryCountFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        // The cast rejects any non-Integer item, such as a Long.
        return ProductCategoryListFragment.isAboveOne((Integer) object);
    }
}
