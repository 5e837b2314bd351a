/*
 * Maps each Long in an RxJava stream to the result of ProductDetailFragment.toIdString, via a
 * single stateless instance shared by all callers.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import rx.functions.Func1;

/** Lambda implementation: Long -> Object */
public final class ProductDetailLongMapper implements Func1 {
    private static final ProductDetailLongMapper instance = new ProductDetailLongMapper();
    private ProductDetailLongMapper() {}
    public static Func1 getInstance() { return instance; }

    @Override
    public Object call(Object value) {
        // Null passes the cast; other types throw ClassCastException.
        return ProductDetailFragment.toIdString((Long) value);
    }
}
