package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.shop.ShopManageTabFragment;

/**
 * Toolbar menu listener; the boolean from onMenuItemSelected goes back to the toolbar as-is, so it
 * alone decides whether the click counts as handled.
 */
public final class ShopManageTabMenuListener implements Toolbar.OnMenuItemClickListener {
  private final ShopManageTabFragment fragment;

  private ShopManageTabMenuListener(ShopManageTabFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public boolean onMenuItemClick(MenuItem item) {
    return fragment.onMenuItemSelected(item);
  }

  public static Toolbar.OnMenuItemClickListener create(ShopManageTabFragment fragment) {
    return new ShopManageTabMenuListener(fragment);
  }

  private static Toolbar.OnMenuItemClickListener of(ShopManageTabFragment fragment) {
    return new ShopManageTabMenuListener(fragment);
  }
}
