/*
 * Toolbar menu click listener bound to one OpenShopPhotoFragment; each click is passed, with that
 * fragment, to the static OpenShopPhotoFragment.onMenuItemClick.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.shop.OpenShopPhotoFragment;

public final class OpenShopPhotoMenuListener implements Toolbar.OnMenuItemClickListener {
    private final OpenShopPhotoFragment fragment;

    private OpenShopPhotoMenuListener(OpenShopPhotoFragment fragment) {
        this.fragment = fragment;
    }

    public static Toolbar.OnMenuItemClickListener create(OpenShopPhotoFragment fragment) {
        return new OpenShopPhotoMenuListener(fragment);
    }

    private static Toolbar.OnMenuItemClickListener newInstance(OpenShopPhotoFragment fragment) {
        return new OpenShopPhotoMenuListener(fragment);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Its boolean result is returned unchanged, and the Toolbar treats true as the click
        // having been handled.
        return OpenShopPhotoFragment.onMenuItemClick(fragment, item);
    }
}
