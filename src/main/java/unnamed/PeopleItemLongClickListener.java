/*
 * Connects a view's long click to onItemLongClick on the captured
 * ManagePeopleFragment.EmployeeAdapter, passing the id bound at creation and the pressed View.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.business.ManagePeopleFragment;

public final class PeopleItemLongClickListener implements View.OnLongClickListener {
  private final ManagePeopleFragment.EmployeeAdapter instance;

  /**
   * Boxed Long, so a null can be stored here and is passed to the adapter as given.
   */
  private final Long id;

  private PeopleItemLongClickListener(ManagePeopleFragment.EmployeeAdapter instance, Long id) {
    this.instance = instance;
    this.id = id;
  }

  public static View.OnLongClickListener create(ManagePeopleFragment.EmployeeAdapter instance, Long id) {
    return createInternal(instance, id);
  }

  private static View.OnLongClickListener createInternal(ManagePeopleFragment.EmployeeAdapter instance, Long id) {
    return new PeopleItemLongClickListener(instance, id);
  }

  @Override
  public boolean onLongClick(View view) {
    // By Android's contract, a true result from the adapter consumes the long press.
    return instance.onItemLongClick(id, view);
  }
}
