/*
 * Connects a Toolbar's menu item clicks to AtMemberFragment.dispatchOptionsItem and returns that
 * method's boolean, which the Toolbar reads as whether the click was handled.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.contact.AtMemberFragment;

public final class AtMemberMenuItemListener implements Toolbar.OnMenuItemClickListener {
  private final AtMemberFragment fragment;
  
  private AtMemberMenuItemListener(AtMemberFragment fragment) {
    this.fragment = fragment;
  }
  
  public static Toolbar.OnMenuItemClickListener create(AtMemberFragment fragment) {
    return new AtMemberMenuItemListener(fragment);
  }
  
  private static Toolbar.OnMenuItemClickListener newInstance(AtMemberFragment fragment) {
    return new AtMemberMenuItemListener(fragment);
  }
  
  @java.lang.Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    // The fragment's result is returned unchanged, so the fragment alone decides whether the item
    // counts as consumed; any item, whatever its id, is passed on.
    return this.fragment.dispatchOptionsItem(menuItem);
  }
}
