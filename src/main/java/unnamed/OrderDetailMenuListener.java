/*
 * Delegates each toolbar menu item click to the detail fragment's handleMenuItem, which receives
 * the clicked MenuItem unchanged.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.order.OrderDetailFragment;

public final class OrderDetailMenuListener implements Toolbar.OnMenuItemClickListener {
  private final OrderDetailFragment fragment;

  private OrderDetailMenuListener(OrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Toolbar.OnMenuItemClickListener create(OrderDetailFragment fragment) {
    return new OrderDetailMenuListener(fragment);
  }

  private static Toolbar.OnMenuItemClickListener createInternal(OrderDetailFragment fragment) {
    return new OrderDetailMenuListener(fragment);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // The fragment's boolean goes straight back to the Toolbar. Under the listener contract, true
    // reports the click as handled, so no further handling is attempted.
    return fragment.handleMenuItem(item);
  }
}
