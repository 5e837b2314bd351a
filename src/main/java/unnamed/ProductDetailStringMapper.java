/*
 * Maps each String in an RxJava stream to the result of ProductDetailFragment.isTextPresent,
 * through one stateless shared instance.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import rx.functions.Func1;

/** Lambda implementation: String -> Object */
public final class ProductDetailStringMapper implements Func1 {
    private static final ProductDetailStringMapper instance = new ProductDetailStringMapper();
    private ProductDetailStringMapper() {}
    public static Func1 getInstance() { return instance; }

    @Override
    public Object call(Object value) {
        // A null String passes the cast and reaches isTextPresent; non-Strings throw
        // ClassCastException.
        return ProductDetailFragment.isTextPresent((String) value);
    }
}
