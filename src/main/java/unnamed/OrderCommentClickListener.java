/*
 * Forwards clicks from a view to the captured comment fragment's updateEmoView, passing the
 * clicked view so one listener can serve several views.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.order.OrderCommentFragment;

public final class OrderCommentClickListener implements View.OnClickListener {
  private final OrderCommentFragment fragment;

  private OrderCommentClickListener(OrderCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(OrderCommentFragment fragment) {
    return new OrderCommentClickListener(fragment);
  }

  private static View.OnClickListener newInstance(OrderCommentFragment fragment) {
    return new OrderCommentClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    // The clicked view is passed through unchanged for the fragment to inspect.
    fragment.updateEmoView(view);
  }
}
