/*
 * Routes a view click to the detail fragment's onNavigationBack, passing the clicked view through.
 * The target fragment is fixed when create builds the listener and cannot change afterwards.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.order.OrderDetailFragment;

public final class OrderDetailClickListener implements View.OnClickListener {
  private final OrderDetailFragment fragment;

  private OrderDetailClickListener(OrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(OrderDetailFragment fragment) {
    return new OrderDetailClickListener(fragment);
  }

  private static View.OnClickListener createInternal(OrderDetailFragment fragment) {
    return new OrderDetailClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onNavigationBack(view);
  }
}
