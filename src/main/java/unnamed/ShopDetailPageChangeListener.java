/*
 * Forwards PullUpLayout page changes to one shop detail fragment. The position reported by the
 * layout goes straight to loadDescription with no filtering, so the fragment decides what each
 * position means and whether to load anything.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;
import com.quanofen.main.view.PullUpLayout;

public final class ShopDetailPageChangeListener implements PullUpLayout.OnPageChangedListener {

    private final ShopDetailFragment fragment;

    private ShopDetailPageChangeListener(ShopDetailFragment shopDetailFragment) {
        this.fragment = shopDetailFragment;
    }

    public static PullUpLayout.OnPageChangedListener of(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailPageChangeListener(shopDetailFragment);
    }

    private static PullUpLayout.OnPageChangedListener create(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailPageChangeListener(shopDetailFragment);
    }

    @Override
    public void onPageChanged(int position) {
        this.fragment.loadDescription(position);
    }
}
