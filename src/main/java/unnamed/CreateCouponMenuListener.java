/*
 * Bridges Toolbar menu clicks to a static handler on BusinessCreateCouponFragment, passing the
 * clicked item and the fragment bound at creation.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.business.BusinessCreateCouponFragment;

public final class CreateCouponMenuListener implements Toolbar.OnMenuItemClickListener {
  private final BusinessCreateCouponFragment instance;

  private CreateCouponMenuListener(BusinessCreateCouponFragment instance) {
    this.instance = instance;
  }

  public static Toolbar.OnMenuItemClickListener create(BusinessCreateCouponFragment instance) {
    return createInternal(instance);
  }

  private static Toolbar.OnMenuItemClickListener createInternal(BusinessCreateCouponFragment instance) {
    return new CreateCouponMenuListener(instance);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // The handler's boolean is returned unchanged; under the Toolbar listener contract, true marks
    // the click as consumed.
    return BusinessCreateCouponFragment.onMenuItemSelected(instance, item);
  }
}
