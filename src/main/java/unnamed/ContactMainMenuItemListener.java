/*
 * Hands every Toolbar menu item click to ContactMainFragment.openSearch and returns that method's
 * boolean as the Toolbar's handled flag, whatever item was clicked.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.contact.ContactMainFragment;

public final class ContactMainMenuItemListener implements Toolbar.OnMenuItemClickListener {
  private final ContactMainFragment fragment;
  
  private ContactMainMenuItemListener(ContactMainFragment fragment) {
    this.fragment = fragment;
  }
  
  public static Toolbar.OnMenuItemClickListener create(ContactMainFragment fragment) {
    return new ContactMainMenuItemListener(fragment);
  }
  
  private static Toolbar.OnMenuItemClickListener newInstance(ContactMainFragment fragment) {
    return new ContactMainMenuItemListener(fragment);
  }
  
  @java.lang.Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    // No filtering by item id happens here, so every item choice reaches openSearch; the item
    // itself is passed on for any such check.
    return this.fragment.openSearch(menuItem);
  }
}
