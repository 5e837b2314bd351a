/*
 * Maps each Integer in an RxJava stream to the result of ProductDetailFragment.toPercentText,
 * through one shared instance that holds no state.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import rx.functions.Func1;

/** Lambda implementation: Integer -> Object */
public final class ProductDetailIntegerMapper implements Func1 {
    private static final ProductDetailIntegerMapper instance = new ProductDetailIntegerMapper();
    private ProductDetailIntegerMapper() {}
    public static Func1 getInstance() { return instance; }

    @Override
    public Object call(Object value) {
        // Null passes the cast; other types throw ClassCastException.
        return ProductDetailFragment.toPercentText((Integer) value);
    }
}
