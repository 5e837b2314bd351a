/*
 * Wraps ProductDetailFragment.putArguments as an RxJava Func3, so a Bundle, a Long and a String
 * from a stream can be combined into its result; one shared instance serves every caller.
 */
package unnamed;

import android.os.Bundle;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import rx.functions.Func3;

/** Lambda implementation: (Bundle, Long, String) -> Object */
public final class ProductDetailBundleFactory implements Func3 {
    private static final ProductDetailBundleFactory instance = new ProductDetailBundleFactory();
    private ProductDetailBundleFactory() {}
    public static Func3 getInstance() { return instance; }

    @Override
    public Object call(Object bundle, Object longValue, Object text) {
        // Each argument is cast in place: a wrong type in any position throws ClassCastException,
        // while nulls pass the casts.
        return ProductDetailFragment.putArguments((Bundle) bundle, (Long) longValue, (String) text);
    }
}
