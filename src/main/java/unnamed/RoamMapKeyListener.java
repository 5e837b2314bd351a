/*
 * Key listener that lets RoamMapFragment.onSearchKey decide how each key event on a view is
 * handled.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.quanofen.main.fragment.map.RoamMapFragment;

public final class RoamMapKeyListener implements View.OnKeyListener {
  private final RoamMapFragment fragment;

  private RoamMapKeyListener(RoamMapFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event) {
    // Returning true consumes the event and skips the view's own key handling, while false lets it
    // continue. Both key-down and key-up events arrive here.
    return fragment.onSearchKey(view, keyCode, event);
  }

  public static View.OnKeyListener create(RoamMapFragment fragment) {
    return new RoamMapKeyListener(fragment);
  }
}
