/*
 * Built through create around one map fragment; every click sends the clicked view to that
 * fragment's searchPlace.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.map.RoamMapFragment;

/**
 * Search click handler on the map screen; it routes the click to the search dispatch.
 */
public final class RoamMapSearchClickListener implements View.OnClickListener {
  private final RoamMapFragment fragment;

  private RoamMapSearchClickListener(RoamMapFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // The view is passed unchanged, so searchPlace receives whichever view this listener was set
    // on.
    fragment.searchPlace(view);
  }

  public static View.OnClickListener create(RoamMapFragment fragment) {
    return new RoamMapSearchClickListener(fragment);
  }
}
