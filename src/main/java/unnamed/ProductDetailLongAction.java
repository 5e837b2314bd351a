package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import rx.functions.Action1;

/** Lambda implementation: Long -> void */
public final class ProductDetailLongAction implements Action1 {
    /**
     * The fragment stays reachable while the action is subscribed.
     */
    private final ProductDetailFragment fragment;

    private ProductDetailLongAction(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProductDetailFragment fragment) {
        return new ProductDetailLongAction(fragment);
    }

    /**
     * Private and never called here; outside callers reach only create.
     */
    private static Action1 createAlt(ProductDetailFragment fragment) {
        // Duplicate of create
        return new ProductDetailLongAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A non-Long value throws ClassCastException; null passes the cast and reaches
        // bindConsultClick.
        fragment.bindConsultClick((Long) value);
    }
}
