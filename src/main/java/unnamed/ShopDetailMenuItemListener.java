/*
 * Routes toolbar menu item clicks to one shop detail fragment's onOptionsItemSelected, so toolbar
 * items go through the same method as options menu items. The boolean result is returned
 * unchanged, and the toolbar treats true as meaning the click was handled.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

public final class ShopDetailMenuItemListener implements Toolbar.OnMenuItemClickListener {

    private final ShopDetailFragment fragment;

    private ShopDetailMenuItemListener(ShopDetailFragment shopDetailFragment) {
        this.fragment = shopDetailFragment;
    }

    public static Toolbar.OnMenuItemClickListener of(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailMenuItemListener(shopDetailFragment);
    }

    private static Toolbar.OnMenuItemClickListener create(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailMenuItemListener(shopDetailFragment);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return this.fragment.onOptionsItemSelected(menuItem);
    }
}
