/*
 * Binds a row position to a click listener, so that the ManageAdapter inside
 * BusinessManageFragment learns which row was tapped; each listener carries its own position.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.business.BusinessManageFragment;

public final class ManageAdapterClickListener implements View.OnClickListener {
  private final BusinessManageFragment.ManageAdapter instance;

  /**
   * Fixed when the listener is built; if rows shift later, this stays the position that was given
   * to create.
   */
  private final int position;

  private ManageAdapterClickListener(BusinessManageFragment.ManageAdapter instance, int position) {
    this.instance = instance;
    this.position = position;
  }

  public static View.OnClickListener create(BusinessManageFragment.ManageAdapter instance, int position) {
    return createInternal(instance, position);
  }

  private static View.OnClickListener createInternal(BusinessManageFragment.ManageAdapter instance, int position) {
    return new ManageAdapterClickListener(instance, position);
  }

  @Override
  public void onClick(View view) {
    // Passes the captured position and the clicked view to the adapter's handler.
    instance.onItemClick(position, view);
  }
}
