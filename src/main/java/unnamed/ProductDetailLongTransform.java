/*
 * Maps each Long in an RxJava stream to the result of ProductDetailFragment.formatTimestamp,
 * through one stateless shared instance.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import rx.functions.Func1;

/** Lambda implementation: Long -> Object */
public final class ProductDetailLongTransform implements Func1 {
    private static final ProductDetailLongTransform instance = new ProductDetailLongTransform();
    private ProductDetailLongTransform() {}
    public static Func1 getInstance() { return instance; }

    @Override
    public Object call(Object value) {
        // Null passes the cast; any other type throws ClassCastException.
        return ProductDetailFragment.formatTimestamp((Long) value);
    }
}
