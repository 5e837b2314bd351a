/*
 * Binds a money-log fragment into a toolbar menu listener. Each tapped menu item is passed to the
 * fragment's onMenuItemSelected.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.wallet.MoneyLogFragment;

public final class MoneyLogToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
  private final MoneyLogFragment fragment;

  private MoneyLogToolbarMenuListener(MoneyLogFragment fragment) {
    this.fragment = fragment;
  }

  public static Toolbar.OnMenuItemClickListener create(MoneyLogFragment fragment) {
    return new MoneyLogToolbarMenuListener(fragment);
  }

  private static Toolbar.OnMenuItemClickListener newInstance(MoneyLogFragment fragment) {
    return new MoneyLogToolbarMenuListener(fragment);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // The fragment's boolean is returned unchanged, and true tells the toolbar the click was
    // handled.
    return fragment.onMenuItemSelected(item);
  }
}
