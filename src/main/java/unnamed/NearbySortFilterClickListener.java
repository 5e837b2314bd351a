/*
 * Shared click listener with no fields that forwards the clicked view to the static
 * NearbySortFilterFragment.dismissOnClick.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.nearby.NearbySortFilterFragment;

public final class NearbySortFilterClickListener implements View.OnClickListener {
  /**
   * A single instance is enough because no state is held; getInstance always returns it.
   */
  private static final NearbySortFilterClickListener INSTANCE = new NearbySortFilterClickListener();

  private NearbySortFilterClickListener() {
  }

  @Override
  public void onClick(View view) {
    NearbySortFilterFragment.dismissOnClick(view);
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }
}
