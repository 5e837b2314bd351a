/*
 * Hands each List emitted to this RxJava Action1 to bindButtonClicks on the ProductDetailFragment
 * captured at creation.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import java.util.List;

import rx.functions.Action1;

/** Lambda implementation: List -> void */
public final class ProductDetailListAction implements Action1 {
    private final ProductDetailFragment fragment;

    private ProductDetailListAction(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProductDetailFragment fragment) {
        return new ProductDetailListAction(fragment);
    }

    private static Action1 createAlt(ProductDetailFragment fragment) {
        // Duplicate of create
        return new ProductDetailListAction(fragment);
    }

    @Override
    public void call(Object value) {
        // The raw List cast checks only the outer type; element types are not checked here, and
        // null passes through to bindButtonClicks.
        fragment.bindButtonClicks((List) value);
    }
}
