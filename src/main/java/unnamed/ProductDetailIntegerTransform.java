/*
 * Maps each Integer in an RxJava stream to the result of ProductDetailFragment.toCountText, using
 * one stateless instance shared by all callers.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import rx.functions.Func1;

/** Lambda implementation: Integer -> Object */
public final class ProductDetailIntegerTransform implements Func1 {
    private static final ProductDetailIntegerTransform instance = new ProductDetailIntegerTransform();
    private ProductDetailIntegerTransform() {}
    public static Func1 getInstance() { return instance; }

    @Override
    public Object call(Object value) {
        // A null passes the cast unchanged; a non-Integer throws ClassCastException.
        return ProductDetailFragment.toCountText((Integer) value);
    }
}
