/*
 * Routes Toolbar menu item clicks to onMenuItemSelected on the ManagePeopleFragment captured at
 * creation.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.business.ManagePeopleFragment;

public final class PeopleMenuListener implements Toolbar.OnMenuItemClickListener {
  private final ManagePeopleFragment instance;

  private PeopleMenuListener(ManagePeopleFragment instance) {
    this.instance = instance;
  }

  public static Toolbar.OnMenuItemClickListener create(ManagePeopleFragment instance) {
    return createInternal(instance);
  }

  private static Toolbar.OnMenuItemClickListener createInternal(ManagePeopleFragment instance) {
    return new PeopleMenuListener(instance);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Unlike CreateCouponMenuListener, this calls an instance method; its boolean is returned as
    // is, and true tells the Toolbar the click was handled.
    return instance.onMenuItemSelected(item);
  }
}
