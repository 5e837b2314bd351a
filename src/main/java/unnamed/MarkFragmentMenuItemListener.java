/*
 * Routes toolbar menu clicks to the mark fragment's own menu handler and returns its answer, which
 * tells the toolbar whether the click was handled.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

public final class MarkFragmentMenuItemListener implements Toolbar.OnMenuItemClickListener {

  private final ActivityMemberMarkFragment fragment;

  private MarkFragmentMenuItemListener(ActivityMemberMarkFragment fragment) {
    this.fragment = fragment;
  }

  public static Toolbar.OnMenuItemClickListener create(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentMenuItemListener(fragment);
  }

  private static Toolbar.OnMenuItemClickListener newInstance(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentMenuItemListener(fragment);
  }

  /**
   * The fragment's boolean is returned as is, so the fragment alone decides whether the click
   * counts as consumed.
   */
  @Override
  public boolean onMenuItemClick(MenuItem item) {
    return this.fragment.onMenuItemClick(item);
  }
}
