/*
 * Runs ProductDetailFragment.initViews on the fragment captured by create whenever this Runnable
 * is run, on whichever thread runs it.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

/** Lambda implementation: void -> void */
public final class ProductDetailRunnable implements Runnable {
    /**
     * Kept for the Runnable's lifetime, so a queued Runnable keeps the fragment reachable until it
     * runs or is dropped.
     */
    private final ProductDetailFragment fragment;

    private ProductDetailRunnable(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(ProductDetailFragment fragment) {
        return new ProductDetailRunnable(fragment);
    }

    private static Runnable createAlt(ProductDetailFragment fragment) {
        // Duplicate of create
        return new ProductDetailRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.initViews();
    }
}
