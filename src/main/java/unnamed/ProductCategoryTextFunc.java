/*
 * Shared stateless Func1 turning each CharSequence item into the result of
 * ProductCategoryListFragment.toStringValue.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ProductCategoryListFragment;

import rx.functions.Func1;

public final class ProductCategoryTextFunc implements Func1 {
    private static final ProductCategoryTextFunc INSTANCE = new ProductCategoryTextFunc();

    private ProductCategoryTextFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        // An Android Editable is a CharSequence and passes this cast; non-text items throw.
        return ProductCategoryListFragment.toStringValue((CharSequence) object);
    }
}
