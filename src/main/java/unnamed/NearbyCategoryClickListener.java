/*
 * Shared click listener with no fields that forwards each clicked view to the static
 * NearbyCategoryFragment.notifyCategoryClick.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.nearby.NearbyCategoryFragment;

public final class NearbyCategoryClickListener implements View.OnClickListener {
  /**
   * One instance can serve every caller because the listener holds no state; getInstance returns
   * it.
   */
  private static final NearbyCategoryClickListener INSTANCE = new NearbyCategoryClickListener();

  private NearbyCategoryClickListener() {
  }

  @Override
  public void onClick(View view) {
    NearbyCategoryFragment.notifyCategoryClick(view);
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }
}
