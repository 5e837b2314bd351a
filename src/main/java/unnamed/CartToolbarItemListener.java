/*
 * Toolbar menu click listener that delegates each item click to
 * CartFragment.onMenuRemoveAllFromCallback, using the fragment captured by of.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.order.CartFragment;

public final class CartToolbarItemListener implements Toolbar.OnMenuItemClickListener {
  private final CartFragment fragment;

  private CartToolbarItemListener(CartFragment fragment) {
    this.fragment = fragment;
  }

  public static Toolbar.OnMenuItemClickListener of(CartFragment fragment) {
    return new CartToolbarItemListener(fragment);
  }

  private static Toolbar.OnMenuItemClickListener wrap(CartFragment fragment) {
    return new CartToolbarItemListener(fragment);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // The boolean is returned unchanged, and the Toolbar reads it as whether the click was
    // handled, so the fragment method's result controls further dispatch.
    return CartFragment.onMenuRemoveAllFromCallback(fragment, item);
  }
}
