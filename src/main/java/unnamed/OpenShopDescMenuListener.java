/*
 * Toolbar menu listener bound to one fragment. Each menu item click calls that fragment's own
 * next-clicked method, an instance call rather than a static one.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.shop.OpenShopDescFragment;

public final class OpenShopDescMenuListener implements Toolbar.OnMenuItemClickListener {
  private final OpenShopDescFragment fragment;

  private OpenShopDescMenuListener(OpenShopDescFragment fragment) {
    this.fragment = fragment;
  }

  public static Toolbar.OnMenuItemClickListener create(OpenShopDescFragment fragment) {
    return new OpenShopDescMenuListener(fragment);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // The Boolean is returned unchanged, so the fragment decides whether the toolbar treats the
    // click as consumed.
    return fragment.onNextClicked(item);
  }
}
