/*
 * Routes clicks on a view to ProductDetailFragment.openCart for the fragment captured by create,
 * so the listener can be set directly with setOnClickListener.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.product.ProductDetailFragment;

/** Lambda implementation: View -> void */
public final class ProductDetailCartClickListener implements View.OnClickListener {
    /**
     * The listener keeps the fragment reachable while a view holds it.
     */
    private final ProductDetailFragment fragment;

    private ProductDetailCartClickListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new listener; attaching one listener to several views sends every click
     * to the same fragment.
     */
    public static View.OnClickListener create(ProductDetailFragment fragment) {
        return new ProductDetailCartClickListener(fragment);
    }

    /**
     * Private and never called here; create is the entry point used from outside.
     */
    private static View.OnClickListener createAlt(ProductDetailFragment fragment) {
        // Duplicate of create
        return new ProductDetailCartClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed on together with the captured fragment.
        fragment.openCart(v);
    }
}
