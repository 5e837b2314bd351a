/*
 * Click listener that passes each clicked view to the captured search fragment's onSearchClicked.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.business.list.OrderSearchFragment;

public final class OrderSearchClickListener implements View.OnClickListener {
  private final OrderSearchFragment fragment;

  private OrderSearchClickListener(OrderSearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(android.view.View view) {
    // The view is passed on so the fragment can tell which control was clicked.
    fragment.onSearchClicked(view);
  }

  public static View.OnClickListener create(OrderSearchFragment fragment) {
    return new OrderSearchClickListener(fragment);
  }
}
