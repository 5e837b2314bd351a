/*
 * Relays PullUpLayout page changes to ProductDetailFragment.loadFooterHtmlPage, passing the page
 * index straight through, for the fragment captured when create is called.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;
import com.quanofen.main.view.PullUpLayout;

/** Lambda implementation: int -> void */
public final class ProductDetailPageChangedListener implements PullUpLayout.OnPageChangedListener {
    private final ProductDetailFragment fragment;

    private ProductDetailPageChangedListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static PullUpLayout.OnPageChangedListener create(ProductDetailFragment fragment) {
        return new ProductDetailPageChangedListener(fragment);
    }

    private static PullUpLayout.OnPageChangedListener createAlt(ProductDetailFragment fragment) {
        // Duplicate of create
        return new ProductDetailPageChangedListener(fragment);
    }

    @Override
    public void onPageChanged(int page) {
        // No range check happens here; whatever int PullUpLayout reports goes straight to
        // loadFooterHtmlPage.
        fragment.loadFooterHtmlPage(page);
    }
}
