/*
 * Lets an RxJava stream call ProductDetailFragment.addToCartIfNeeded. create binds the fragment
 * and a Long, and every emission produces one call with that pair.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import rx.functions.Action1;

/** Lambda implementation: Object -> void */
public final class ProductDetailAddToCartAction implements Action1 {
    /**
     * Holds the fragment that adds to the cart.
     */
    private final ProductDetailFragment fragment;
    /**
     * A Long captured at creation and sent with each emitted result.
     */
    private final Long value;

    private ProductDetailAddToCartAction(ProductDetailFragment fragment, Long value) {
        this.fragment = fragment;
        this.value = value;
    }

    /**
     * Each call builds a separate instance, so subscriptions created with different Longs never
     * share state; a null Long is kept and passed on as is.
     */
    public static Action1 create(ProductDetailFragment fragment, Long value) {
        return new ProductDetailAddToCartAction(fragment, value);
    }

    /**
     * Private and never called here; callers outside this class use create.
     */
    private static Action1 createAlt(ProductDetailFragment fragment, Long value) {
        // Duplicate of create
        return new ProductDetailAddToCartAction(fragment, value);
    }

    @Override
    public void call(Object result) {
        // The captured Long is passed first and the emitted result second, unchanged and uncast.
        fragment.addToCartIfNeeded(value, result);
    }
}
