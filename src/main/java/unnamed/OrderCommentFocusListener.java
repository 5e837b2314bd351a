/*
 * Relays focus changes on a view to the captured comment fragment's onCommentFocusChanged, with
 * the view and whether it gained focus.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.order.OrderCommentFragment;

public final class OrderCommentFocusListener implements View.OnFocusChangeListener {
  private final OrderCommentFragment fragment;

  private OrderCommentFocusListener(OrderCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnFocusChangeListener create(OrderCommentFragment fragment) {
    return new OrderCommentFocusListener(fragment);
  }

  private static View.OnFocusChangeListener newInstance(OrderCommentFragment fragment) {
    return new OrderCommentFocusListener(fragment);
  }

  @Override
  public void onFocusChange(View view, boolean focused) {
    // Both gaining and losing focus arrive here; the focused flag is false on loss.
    fragment.onCommentFocusChanged(view, focused);
  }
}
