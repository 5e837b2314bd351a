/*
 * Toolbar menu listener bound to one fragment. Each menu item click passes that fragment and the
 * item to the fragment's static shop menu handler.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.shop.MyShopListFragment;

public final class MyShopListMenuListener implements Toolbar.OnMenuItemClickListener {
  private final MyShopListFragment fragment;

  private MyShopListMenuListener(MyShopListFragment fragment) {
    this.fragment = fragment;
  }

  public static Toolbar.OnMenuItemClickListener create(MyShopListFragment fragment) {
    return new MyShopListMenuListener(fragment);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // The Boolean is returned unchanged, so the fragment method alone decides whether the toolbar
    // treats the click as consumed.
    return MyShopListFragment.handleShopMenuItem(fragment, item);
  }
}
