/*
 * Routes toolbar menu clicks to a SecKillChatDetailFragment. The clicked MenuItem goes unchanged
 * to the fragment's handleMenuItem, and its boolean answer goes back to the toolbar.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.seckill.SecKillChatDetailFragment;

public final class SecKillChatToolbarListener implements Toolbar.OnMenuItemClickListener {
  private final SecKillChatDetailFragment fragment;

  private SecKillChatToolbarListener(SecKillChatDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new listener bound to the given fragment on each call.
   */
  public static Toolbar.OnMenuItemClickListener create(SecKillChatDetailFragment fragment) {
    return new SecKillChatToolbarListener(fragment);
  }

  private static Toolbar.OnMenuItemClickListener newInstance(SecKillChatDetailFragment fragment) {
    return new SecKillChatToolbarListener(fragment);
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    // The toolbar takes true as meaning the click was handled, so whatever handleMenuItem returns
    // decides that.
    return fragment.handleMenuItem(menuItem);
  }
}
