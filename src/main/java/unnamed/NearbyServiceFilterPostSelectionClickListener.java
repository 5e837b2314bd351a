/*
 * Click adapter for the service filter: every click on a view holding this listener calls
 * postFilterSelection with that view.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.nearby.NearbyServiceFilterFragment;

/**
 * Click handler that posts the current filter selection through the fragment.
 */
public final class NearbyServiceFilterPostSelectionClickListener implements View.OnClickListener {
  private final NearbyServiceFilterFragment fragment;

  private NearbyServiceFilterPostSelectionClickListener(NearbyServiceFilterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // What gets posted depends wholly on the fragment's state at click time; the listener carries
    // nothing but the fragment.
    fragment.postFilterSelection(view);
  }

  public static View.OnClickListener create(NearbyServiceFilterFragment fragment) {
    return new NearbyServiceFilterPostSelectionClickListener(fragment);
  }
}
