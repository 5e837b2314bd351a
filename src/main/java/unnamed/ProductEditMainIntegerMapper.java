/*
 * Stateless Func1 kept as a single shared instance. It casts each value to Integer and returns
 * whatever the static ProductEditMainFragment.mapIntegerValue gives back for it.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductEditMainFragment;

import rx.functions.Func1;

public final class ProductEditMainIntegerMapper implements Func1 {
    /**
     * No fields, so this one instance can serve every subscriber.
     */
    private static final ProductEditMainIntegerMapper INSTANCE = new ProductEditMainIntegerMapper();

    private ProductEditMainIntegerMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ProductEditMainFragment.mapIntegerValue((Integer) o);
    }
}
