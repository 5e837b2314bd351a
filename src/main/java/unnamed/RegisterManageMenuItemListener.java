/*
 * Routes toolbar menu clicks to the register-manage fragment's menu handler and returns its
 * boolean, so the fragment decides whether a click counts as handled.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.activity.ActivityRegisterManageFragment;

public final class RegisterManageMenuItemListener implements Toolbar.OnMenuItemClickListener {

  private final ActivityRegisterManageFragment fragment;

  private RegisterManageMenuItemListener(ActivityRegisterManageFragment fragment) {
    this.fragment = fragment;
  }

  public static Toolbar.OnMenuItemClickListener create(ActivityRegisterManageFragment fragment) {
    return new RegisterManageMenuItemListener(fragment);
  }

  private static Toolbar.OnMenuItemClickListener newInstance(ActivityRegisterManageFragment fragment) {
    return new RegisterManageMenuItemListener(fragment);
  }

  /**
   * Every menu item of the toolbar this is set on arrives here, so telling the items apart is left
   * to the fragment.
   */
  @Override
  public boolean onMenuItemClick(MenuItem item) {
    return this.fragment.onManageMenuClicked(item);
  }
}
