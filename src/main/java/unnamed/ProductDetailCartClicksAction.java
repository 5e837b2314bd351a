/*
 * Lets an RxJava stream call ProductDetailFragment.setupCartAndStatisticsClicks with each emitted
 * value cast to Long, on the fragment captured by create.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import rx.functions.Action1;

/** Lambda implementation: Long -> void */
public final class ProductDetailCartClicksAction implements Action1 {
    /**
     * The fragment stays reachable while the action is subscribed.
     */
    private final ProductDetailFragment fragment;

    private ProductDetailCartClicksAction(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new action per call; a null fragment is stored and fails with NullPointerException
     * only when a value arrives.
     */
    public static Action1 create(ProductDetailFragment fragment) {
        return new ProductDetailCartClicksAction(fragment);
    }

    /**
     * Private and never called here; callers outside this class use create.
     */
    private static Action1 createAlt(ProductDetailFragment fragment) {
        // Duplicate of create
        return new ProductDetailCartClicksAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A non-Long value throws ClassCastException; null passes the cast and reaches
        // setupCartAndStatisticsClicks.
        fragment.setupCartAndStatisticsClicks((Long) value);
    }
}
