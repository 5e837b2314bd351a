/*
 * Turns a toolbar menu-item click into a call on the static AddressListFragment.onSendItemClick,
 * using the fragment captured at creation.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.message.AddressListFragment;

public final class AddressListMenuItemListener implements Toolbar.OnMenuItemClickListener {
  private final AddressListFragment fragment;

  private AddressListMenuItemListener(AddressListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // The boolean comes back from the fragment method unchanged, so that method alone decides
    // whether the toolbar treats the click as handled.
    return AddressListFragment.onSendItemClick(fragment, item);
  }

  public static Toolbar.OnMenuItemClickListener create(AddressListFragment fragment) {
    return new AddressListMenuItemListener(fragment);
  }
}
