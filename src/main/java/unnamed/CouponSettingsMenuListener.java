/*
 * Toolbar menu listener bound to one fragment. Each menu item click passes that fragment and the
 * item to the fragment's static save handler.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

public final class CouponSettingsMenuListener implements Toolbar.OnMenuItemClickListener {
  private final CouponSettingsFragment fragment;

  private CouponSettingsMenuListener(CouponSettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static Toolbar.OnMenuItemClickListener create(CouponSettingsFragment fragment) {
    return new CouponSettingsMenuListener(fragment);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // The Boolean is returned unchanged, so the fragment method alone decides whether the toolbar
    // treats the click as consumed.
    return CouponSettingsFragment.handleSave(fragment, item);
  }
}
