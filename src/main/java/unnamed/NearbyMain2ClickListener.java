/*
 * Click listener that passes the clicked view to openSearchPage on the NearbyMain2Fragment it was
 * built with. The fragment reference is final and is set once, through create.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.nearby.NearbyMain2Fragment;

public final class NearbyMain2ClickListener implements View.OnClickListener {
  private final NearbyMain2Fragment fragment;

  private NearbyMain2ClickListener(NearbyMain2Fragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.openSearchPage(view);
  }

  public static View.OnClickListener create(NearbyMain2Fragment fragment) {
    return new NearbyMain2ClickListener(fragment);
  }
}
