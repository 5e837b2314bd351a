/*
 * Turns a view click into a call to the status fragment's static handleConfirmClick. The call
 * passes the fragment captured at creation and the clicked view, so one static handler can serve
 * whichever fragment this listener was built for.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.order.OrderExplainStatusFragment;

public final class OrderExplainStatusClickListener implements View.OnClickListener {
  private final OrderExplainStatusFragment fragment;

  private OrderExplainStatusClickListener(OrderExplainStatusFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(OrderExplainStatusFragment fragment) {
    return new OrderExplainStatusClickListener(fragment);
  }

  private static View.OnClickListener createInternal(OrderExplainStatusFragment fragment) {
    return new OrderExplainStatusClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    OrderExplainStatusFragment.handleConfirmClick(fragment, view);
  }
}
