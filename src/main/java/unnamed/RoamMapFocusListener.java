/*
 * Forwards focus changes on a view to RoamMapFragment.setOverlayVisible, passing the view and
 * whether it now has focus.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.map.RoamMapFragment;

public final class RoamMapFocusListener implements View.OnFocusChangeListener {
  private final RoamMapFragment fragment;

  private RoamMapFocusListener(RoamMapFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // hasFocus is true when the view gains focus and false when it loses it; both cases reach the
    // fragment.
    fragment.setOverlayVisible(view, hasFocus);
  }

  public static View.OnFocusChangeListener create(RoamMapFragment fragment) {
    return new RoamMapFocusListener(fragment);
  }
}
