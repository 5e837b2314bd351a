/*
 * Routes every touch on a view to the static BaseStatusFragment.onEditTouch, passing the held
 * fragment along with the view and event so that one method owns the touch logic.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quanofen.main.fragment.status.BaseStatusFragment;

public final class BaseStatusTouchListener implements View.OnTouchListener {
  private final BaseStatusFragment fragment;

  private BaseStatusTouchListener(BaseStatusFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public boolean onTouch(View view, MotionEvent event) {
    // The boolean goes straight back to Android; true marks the event consumed, so the view's own
    // handling is skipped.
    return BaseStatusFragment.onEditTouch(fragment, view, event);
  }

  public static View.OnTouchListener create(BaseStatusFragment fragment) {
    return new BaseStatusTouchListener(fragment);
  }

  private static View.OnTouchListener of(BaseStatusFragment fragment) {
    return new BaseStatusTouchListener(fragment);
  }
}
