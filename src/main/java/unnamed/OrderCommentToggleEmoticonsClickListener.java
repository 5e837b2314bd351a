/*
 * Binds the order comment fragment to a click: create returns a listener whose onClick passes the
 * clicked view to toggleEmoticons. The panel's state is therefore kept by the fragment, not here.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.order.OrderCommentFragment;

/**
 * Click listener that toggles the emoticon panel, unlike the one that only hides it.
 */
public final class OrderCommentToggleEmoticonsClickListener implements View.OnClickListener {
  private final OrderCommentFragment fragment;

  private OrderCommentToggleEmoticonsClickListener(OrderCommentFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call makes a new listener holding the fragment. A null fragment fails only at the first
   * click.
   */
  public static View.OnClickListener create(OrderCommentFragment fragment) {
    return new OrderCommentToggleEmoticonsClickListener(fragment);
  }

  private static View.OnClickListener newInstance(OrderCommentFragment fragment) {
    return new OrderCommentToggleEmoticonsClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    // Each click flips the panel's state through the fragment.
    fragment.toggleEmoticons(view);
  }
}
