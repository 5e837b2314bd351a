/*
 * Stateless Func1 kept as a single shared instance. It casts each value to Long and returns the
 * result of the static ProductEditMainFragment.mapLongValue.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductEditMainFragment;

import rx.functions.Func1;

public final class ProductEditMainLongMapper implements Func1 {
    private static final ProductEditMainLongMapper INSTANCE = new ProductEditMainLongMapper();

    private ProductEditMainLongMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // A non-Long value makes this cast throw ClassCastException.
        return ProductEditMainFragment.mapLongValue((Long) o);
    }
}
