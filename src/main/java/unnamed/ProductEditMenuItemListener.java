/*
 * Forwards Toolbar menu clicks to ProductEditMainFragment.onMenuItemSelected on the captured
 * fragment and returns its boolean unchanged.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.product.ProductEditMainFragment;

/** Lambda implementation: MenuItem -> boolean */
public final class ProductEditMenuItemListener implements Toolbar.OnMenuItemClickListener {
    /**
     * Kept reachable for as long as the Toolbar holds this listener.
     */
    private final ProductEditMainFragment fragment;

    private ProductEditMenuItemListener(ProductEditMainFragment fragment) {
        this.fragment = fragment;
    }

    public static Toolbar.OnMenuItemClickListener create(ProductEditMainFragment fragment) {
        return new ProductEditMenuItemListener(fragment);
    }

    private static Toolbar.OnMenuItemClickListener createAlt(ProductEditMainFragment fragment) {
        // Duplicate of create
        return new ProductEditMenuItemListener(fragment);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Toolbar treats true as the click being handled, so the fragment's answer decides whether
        // the event counts as consumed.
        return fragment.onMenuItemSelected(item);
    }
}
