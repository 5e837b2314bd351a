/*
 * Sends Toolbar menu item clicks to onMenuItemSelected on the BusinessReportFragment captured at
 * creation.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.business.BusinessReportFragment;

public final class ReportMenuListener implements Toolbar.OnMenuItemClickListener {
  private final BusinessReportFragment instance;

  private ReportMenuListener(BusinessReportFragment instance) {
    this.instance = instance;
  }

  public static Toolbar.OnMenuItemClickListener create(BusinessReportFragment instance) {
    return createInternal(instance);
  }

  private static Toolbar.OnMenuItemClickListener createInternal(BusinessReportFragment instance) {
    return new ReportMenuListener(instance);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Returns the fragment's answer unchanged; under the Toolbar listener contract, true means the
    // click was handled and false lets it fall through.
    return instance.onMenuItemSelected(item);
  }
}
