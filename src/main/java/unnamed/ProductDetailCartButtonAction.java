/*
 * Lets an RxJava stream drive ProductDetailFragment.updateCartButtonVisibility. Each emitted value
 * is cast to Integer and passed to the fragment captured by create.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import rx.functions.Action1;

/** Lambda implementation: Integer -> void */
public final class ProductDetailCartButtonAction implements Action1 {
    /**
     * The fragment stays reachable for as long as the action is subscribed.
     */
    private final ProductDetailFragment fragment;

    private ProductDetailCartButtonAction(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new action on each call, bound to the given fragment; a null fragment is stored
     * and only fails when call runs.
     */
    public static Action1 create(ProductDetailFragment fragment) {
        return new ProductDetailCartButtonAction(fragment);
    }

    /**
     * Private and never called here; create is the entry point used from outside.
     */
    private static Action1 createAlt(ProductDetailFragment fragment) {
        // Duplicate of create
        return new ProductDetailCartButtonAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A non-Integer value throws ClassCastException; null passes the cast and reaches
        // updateCartButtonVisibility.
        fragment.updateCartButtonVisibility((Integer) value);
    }
}
