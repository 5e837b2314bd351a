package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import rx.functions.Action1;

/** Lambda implementation: String -> void */
public final class ProductDetailStringAction implements Action1 {
    /**
     * Holds the fragment that receives the emitted string.
     */
    private final ProductDetailFragment fragment;

    private ProductDetailStringAction(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProductDetailFragment fragment) {
        return new ProductDetailStringAction(fragment);
    }

    /**
     * Private and never called here; create is the entry point used from outside.
     */
    private static Action1 createAlt(ProductDetailFragment fragment) {
        // Duplicate of create
        return new ProductDetailStringAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A non-String value throws ClassCastException; null passes the cast and reaches
        // storeShareUrl.
        fragment.storeShareUrl((String) value);
    }
}
