/*
 * Lets a ProductDetailFragment$1 instance be run as a Runnable: run passes the captured owner to
 * the static method ProductDetailFragment$1.onDelayedRun.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment$1;

/** Lambda implementation: void -> void */
public final class ProductDetailDelayedRunnable implements Runnable {
    /**
     * Fixed at construction and handed to onDelayedRun on every run, so repeated runs act on the
     * same object.
     */
    private final ProductDetailFragment$1 owner;

    private ProductDetailDelayedRunnable(ProductDetailFragment$1 owner) {
        this.owner = owner;
    }

    public static Runnable create(ProductDetailFragment$1 owner) {
        return new ProductDetailDelayedRunnable(owner);
    }

    private static Runnable createAlt(ProductDetailFragment$1 owner) {
        // Duplicate of create
        return new ProductDetailDelayedRunnable(owner);
    }

    @Override
    public void run() {
        ProductDetailFragment$1.onDelayedRun(owner);
    }
}
