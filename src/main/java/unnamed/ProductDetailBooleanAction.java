package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import rx.functions.Action1;

/** Lambda implementation: Boolean -> void */
public final class ProductDetailBooleanAction implements Action1 {
    /**
     * The fragment stays reachable while the action is subscribed.
     */
    private final ProductDetailFragment fragment;

    private ProductDetailBooleanAction(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProductDetailFragment fragment) {
        return new ProductDetailBooleanAction(fragment);
    }

    /**
     * Private and never called here; create is the entry point used from outside.
     */
    private static Action1 createAlt(ProductDetailFragment fragment) {
        // Duplicate of create
        return new ProductDetailBooleanAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A non-Boolean value throws ClassCastException; null passes the cast and reaches
        // updateBottomBar.
        fragment.updateBottomBar((Boolean) value);
    }
}
