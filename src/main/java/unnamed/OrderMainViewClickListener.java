/*
 * Stateless click listener kept as one shared instance; each click goes to the static
 * OrderMainFragment.onViewClick with the clicked view.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.business.OrderMainFragment;

public final class OrderMainViewClickListener implements View.OnClickListener {
  private static final OrderMainViewClickListener INSTANCE = new OrderMainViewClickListener();

  private OrderMainViewClickListener() {
  }

  @Override
  public void onClick(android.view.View view) {
    OrderMainFragment.onViewClick(view);
  }

  /**
   * Returns the same instance every time.
   */
  public static View.OnClickListener get() {
    return INSTANCE;
  }
}
