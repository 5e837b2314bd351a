package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import rx.functions.Action1;

/** Lambda implementation: Object -> void */
public final class ProductDetailObjectAction implements Action1 {
    /**
     * Holds the fragment that receives each loaded value.
     */
    private final ProductDetailFragment fragment;

    private ProductDetailObjectAction(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProductDetailFragment fragment) {
        return new ProductDetailObjectAction(fragment);
    }

    /**
     * Private and never called here; outside callers reach only create.
     */
    private static Action1 createAlt(ProductDetailFragment fragment) {
        // Duplicate of create
        return new ProductDetailObjectAction(fragment);
    }

    @Override
    public void call(Object value) {
        // No cast is made, so a value of any type, including null, goes straight to
        // onDataLoaded.
        fragment.onDataLoaded(value);
    }
}
