/*
 * Routes Android click events to ProductEditMainFragment.goBack, passing along the clicked View,
 * for the fragment captured when create is called.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.product.ProductEditMainFragment;

/** Lambda implementation: View -> void */
public final class ProductEditClickListener implements View.OnClickListener {
    /**
     * Held for the listener's lifetime, so a registered listener keeps this fragment reachable
     * until its view lets go of the listener.
     */
    private final ProductEditMainFragment fragment;

    private ProductEditClickListener(ProductEditMainFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ProductEditMainFragment fragment) {
        return new ProductEditClickListener(fragment);
    }

    private static View.OnClickListener createAlt(ProductEditMainFragment fragment) {
        // Duplicate of create
        return new ProductEditClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.goBack(v);
    }
}
