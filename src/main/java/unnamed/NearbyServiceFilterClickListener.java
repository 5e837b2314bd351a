/*
 * Click listener that forwards the clicked view to onDoneClick on the NearbyServiceFilterFragment
 * bound by create.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.nearby.NearbyServiceFilterFragment;

public final class NearbyServiceFilterClickListener implements View.OnClickListener {
  private final NearbyServiceFilterFragment fragment;

  private NearbyServiceFilterClickListener(NearbyServiceFilterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // The argument is the view that received the click, not the fragment's root view.
    fragment.onDoneClick(view);
  }

  public static View.OnClickListener create(NearbyServiceFilterFragment fragment) {
    return new NearbyServiceFilterClickListener(fragment);
  }
}
