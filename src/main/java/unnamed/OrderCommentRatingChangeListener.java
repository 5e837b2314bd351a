/*
 * Forwards rating bar changes to the captured comment fragment's applyRating with the bar, the new
 * rating and the fromUser flag.
 */
package unnamed;

import android.widget.RatingBar;

import com.quanofen.main.fragment.order.OrderCommentFragment;

public final class OrderCommentRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
  private final OrderCommentFragment fragment;

  private OrderCommentRatingChangeListener(OrderCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static RatingBar.OnRatingBarChangeListener create(OrderCommentFragment fragment) {
    return new OrderCommentRatingChangeListener(fragment);
  }

  private static RatingBar.OnRatingBarChangeListener newInstance(OrderCommentFragment fragment) {
    return new OrderCommentRatingChangeListener(fragment);
  }

  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    // fromUser is false when the rating was set in code, letting applyRating tell those changes
    // apart from touches.
    fragment.applyRating(ratingBar, rating, fromUser);
  }
}
