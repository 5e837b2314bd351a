package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import rx.functions.Action1;

/** Lambda implementation: Long -> void */
public final class ProductDetailLongBAction implements Action1 {
    /**
     * The fragment stays reachable while the action is subscribed.
     */
    private final ProductDetailFragment fragment;

    private ProductDetailLongBAction(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProductDetailFragment fragment) {
        return new ProductDetailLongBAction(fragment);
    }

    /**
     * Private and never called here; callers outside this class use create.
     */
    private static Action1 createAlt(ProductDetailFragment fragment) {
        // Duplicate of create
        return new ProductDetailLongBAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A non-Long value throws ClassCastException; null passes the cast and reaches
        // setupCartAndStatisticsClicks.
        fragment.setupCartAndStatisticsClicks((Long) value);
    }
}
