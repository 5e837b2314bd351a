package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import rx.functions.Action1;

/** Lambda implementation: Integer -> void */
public final class ProductDetailIntegerAction implements Action1 {
    /**
     * Fixed at construction, so every emitted value goes to the same fragment.
     */
    private final ProductDetailFragment fragment;

    private ProductDetailIntegerAction(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProductDetailFragment fragment) {
        return new ProductDetailIntegerAction(fragment);
    }

    /**
     * Private and never called here; create is the entry point used from outside.
     */
    private static Action1 createAlt(ProductDetailFragment fragment) {
        // Duplicate of create
        return new ProductDetailIntegerAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A non-Integer value throws ClassCastException; null passes the cast and reaches
        // updateCartCount.
        fragment.updateCartCount((Integer) value);
    }
}
