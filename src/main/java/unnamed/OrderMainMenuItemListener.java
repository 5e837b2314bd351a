/*
 * Toolbar menu-click listener that hands each clicked item to the captured fragment's
 * onMenuItemSelected.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.business.OrderMainFragment;

public final class OrderMainMenuItemListener implements Toolbar.OnMenuItemClickListener {
  private final OrderMainFragment fragment;

  private OrderMainMenuItemListener(OrderMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // The fragment's boolean is returned as-is, and Toolbar reads it as whether the click was
    // handled.
    return fragment.onMenuItemSelected(item);
  }

  public static Toolbar.OnMenuItemClickListener create(OrderMainFragment fragment) {
    return new OrderMainMenuItemListener(fragment);
  }
}
