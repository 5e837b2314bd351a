/*
 * Routes Android click events to ProductDetailFragment.openCart, handing over the clicked View,
 * for the fragment captured when create is called.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.product.ProductDetailFragment;

/** Lambda implementation: View -> void */
public final class ProductDetailClickListener implements View.OnClickListener {
    /**
     * Held for the listener's lifetime, so a registered listener keeps this fragment reachable
     * until its view lets go of the listener.
     */
    private final ProductDetailFragment fragment;

    private ProductDetailClickListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ProductDetailFragment fragment) {
        return new ProductDetailClickListener(fragment);
    }

    private static View.OnClickListener createAlt(ProductDetailFragment fragment) {
        // Duplicate of create
        return new ProductDetailClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.openCart(v);
    }
}
