/*
 * Maps each emitted Integer through the static ProductDetailFragment.toRatingValue and returns
 * that result, so no fragment instance is needed.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import rx.functions.Func1;

/** Lambda implementation: Integer -> Object */
public final class ProductDetailRatingMapper implements Func1 {
    /**
     * A stateless singleton; one instance serves every caller.
     */
    private static final ProductDetailRatingMapper instance = new ProductDetailRatingMapper();
    private ProductDetailRatingMapper() {}
    /**
     * Always returns the same object, so repeated calls never allocate.
     */
    public static Func1 getInstance() { return instance; }

    @Override
    public Object call(Object value) {
        // Only an Integer is accepted; other types fail the cast before toRatingValue runs.
        return ProductDetailFragment.toRatingValue((Integer) value);
    }
}
