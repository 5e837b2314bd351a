/*
 * Forwards Toolbar menu clicks to ProductDetailFragment.onMenuItemSelected on the fragment
 * captured at creation and returns its boolean unchanged.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.product.ProductDetailFragment;

/** Lambda implementation: MenuItem -> boolean */
public final class ProductDetailMenuItemListener implements Toolbar.OnMenuItemClickListener {
    /**
     * Kept reachable for as long as the Toolbar holds this listener.
     */
    private final ProductDetailFragment fragment;

    private ProductDetailMenuItemListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Toolbar.OnMenuItemClickListener create(ProductDetailFragment fragment) {
        return new ProductDetailMenuItemListener(fragment);
    }

    private static Toolbar.OnMenuItemClickListener createAlt(ProductDetailFragment fragment) {
        // Duplicate of create
        return new ProductDetailMenuItemListener(fragment);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Toolbar treats true as the click being handled, so whatever onMenuItemSelected returns
        // decides whether the event counts as consumed.
        return fragment.onMenuItemSelected(item);
    }
}
