/*
 * Calls ProductDetailFragment.openCommentListFor with a Long fixed at creation plus whatever value
 * this RxJava Action1 receives, uncast, so the stream supplies only the second argument, of any
 * type.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import rx.functions.Action1;

/** Lambda implementation: Object -> void */
public final class ProductDetailLongObjectAction implements Action1 {
    private final ProductDetailFragment fragment;
    /**
     * Captured once by create and passed first on every emission, whatever the stream emits.
     */
    private final Long value;

    private ProductDetailLongObjectAction(ProductDetailFragment fragment, Long value) {
        this.fragment = fragment;
        this.value = value;
    }

    public static Action1 create(ProductDetailFragment fragment, Long value) {
        return new ProductDetailLongObjectAction(fragment, value);
    }

    private static Action1 createAlt(ProductDetailFragment fragment, Long value) {
        // Duplicate of create
        return new ProductDetailLongObjectAction(fragment, value);
    }

    @Override
    public void call(Object result) {
        fragment.openCommentListFor(value, result);
    }
}
