/*
 * Android click listener that keeps one ProductListFragment and, on each click, calls its openCart
 * with the clicked view.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.product.ProductListFragment;

public final class ProductListClickListener implements View.OnClickListener {
    private final ProductListFragment fragment;

    private ProductListClickListener(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener of(ProductListFragment fragment) {
        return new ProductListClickListener(fragment);
    }

    private static View.OnClickListener ofInternal(ProductListFragment fragment) {
        return new ProductListClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // The view the framework passes to onClick is handed over unchanged.
        fragment.openCart(view);
    }
}
