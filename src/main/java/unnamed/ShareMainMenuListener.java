/*
 * Toolbar menu listener bound to one fragment. Each menu item click passes that fragment and the
 * item to the fragment's static menu handler.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.share.ShareMainFragment;

public final class ShareMainMenuListener implements Toolbar.OnMenuItemClickListener {
  private final ShareMainFragment fragment;

  private ShareMainMenuListener(ShareMainFragment fragment) {
    this.fragment = fragment;
  }

  public static Toolbar.OnMenuItemClickListener create(ShareMainFragment fragment) {
    return new ShareMainMenuListener(fragment);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // The Boolean is returned unchanged, so the fragment method alone decides whether the toolbar
    // treats the click as consumed.
    return ShareMainFragment.handleMenuItemFor(fragment, item);
  }
}
