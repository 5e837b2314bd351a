/*
 * Click adapter for the nearby screen: create binds the fragment, and each click passes the
 * clicked view to openScanner.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.nearby.NearbyMain2Fragment;

/**
 * Scan click handler on the nearby screen; it routes the click to the code scanner call.
 */
public final class NearbyMain2ScanClickListener implements View.OnClickListener {
  private final NearbyMain2Fragment fragment;

  private NearbyMain2ScanClickListener(NearbyMain2Fragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // No view check is made, so any view that carries this listener reaches openScanner.
    fragment.openScanner(view);
  }

  public static View.OnClickListener create(NearbyMain2Fragment fragment) {
    return new NearbyMain2ScanClickListener(fragment);
  }
}
