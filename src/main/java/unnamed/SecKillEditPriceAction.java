/*
 * Action1 that holds a TextView instead of a fragment. Each emitted value is cast to Long and
 * passed with that view to the static setPriceText.
 */
package unnamed;

import android.widget.TextView;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

import rx.functions.Action1;

public final class SecKillEditPriceAction implements Action1 {
  private final TextView view;

  private SecKillEditPriceAction(TextView view) {
    this.view = view;
  }

  /**
   * Each call builds a new action tied to the given view.
   */
  public static Action1 create(TextView view) {
    return new SecKillEditPriceAction(view);
  }

  private static Action1 newInstance(TextView view) {
    return new SecKillEditPriceAction(view);
  }

  @Override
  public void call(Object value) {
    // A non-Long value throws ClassCastException.
    BaseSecKillEditDetailFragment.setPriceText(view, (Long) value);
  }
}
