/*
 * Lets an RxJava stream call ProductDetailFragment.addCommentItems with each emitted value cast to
 * Integer, on the fragment captured by create.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import rx.functions.Action1;

/** Lambda implementation: Integer -> void */
public final class ProductDetailCommentItemsAction implements Action1 {
    /**
     * The captured fragment stays reachable for as long as the action is subscribed.
     */
    private final ProductDetailFragment fragment;

    private ProductDetailCommentItemsAction(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call yields a new action; the fragment passed here receives every value the
     * subscription emits.
     */
    public static Action1 create(ProductDetailFragment fragment) {
        return new ProductDetailCommentItemsAction(fragment);
    }

    /**
     * Private and never called here; callers outside this class use create.
     */
    private static Action1 createAlt(ProductDetailFragment fragment) {
        // Duplicate of create
        return new ProductDetailCommentItemsAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A non-Integer value throws ClassCastException; null passes the cast and reaches
        // addCommentItems.
        fragment.addCommentItems((Integer) value);
    }
}
