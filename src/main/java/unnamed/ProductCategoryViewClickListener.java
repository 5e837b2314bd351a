/*
 * View click listener bound to one ProductCategoryListFragment; each click passes that fragment
 * and the clicked view to the static onFabClicked.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.shop.ProductCategoryListFragment;

public final class ProductCategoryViewClickListener implements View.OnClickListener {
    private final ProductCategoryListFragment fragment;

    private ProductCategoryViewClickListener(ProductCategoryListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ProductCategoryListFragment fragment) {
        return new ProductCategoryViewClickListener(fragment);
    }

    private static View.OnClickListener newInstance(ProductCategoryListFragment fragment) {
        return new ProductCategoryViewClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // The View argument is the one Android reports as clicked, forwarded unchanged.
        ProductCategoryListFragment.onFabClicked(fragment, view);
    }
}
