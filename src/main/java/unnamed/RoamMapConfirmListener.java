/*
 * Click listener that calls onConfirmClick, passing the clicked view, on the RoamMapFragment it
 * was created for; only create can build one.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.map.RoamMapFragment;

public final class RoamMapConfirmListener implements View.OnClickListener {
  private final RoamMapFragment fragment;

  private RoamMapConfirmListener(RoamMapFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onConfirmClick(view);
  }

  public static View.OnClickListener create(RoamMapFragment fragment) {
    return new RoamMapConfirmListener(fragment);
  }
}
