/*
 * Shares a single click listener with no fields, so one instance can serve many views; each click
 * forwards the View to the static BusinessManageFragment.onViewClick.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.business.BusinessManageFragment;

public final class ManageViewClickListener implements View.OnClickListener {
  private static final ManageViewClickListener INSTANCE = new ManageViewClickListener();

  private ManageViewClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    BusinessManageFragment.onViewClick(view);
  }
}
