/*
 * Built through create around one RoamAdapter; each click calls the adapter's onUserRoamClick with
 * the clicked view.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.map.RoamOverlayFragment;

/**
 * User-roam item click handler on the adapter; it routes clicks on user roam rows, keeping the view as
 * context.
 */
public final class RoamOverlayItemUserRoamClickListener implements View.OnClickListener {
  /**
   * Captured at creation; this one adapter handles every click on every view that this listener is
   * set on.
   */
  private final com.quanofen.main.fragment.map.RoamOverlayFragment.RoamAdapter item;

  private RoamOverlayItemUserRoamClickListener(com.quanofen.main.fragment.map.RoamOverlayFragment.RoamAdapter item) {
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    item.onUserRoamClick(view);
  }

  public static View.OnClickListener create(com.quanofen.main.fragment.map.RoamOverlayFragment.RoamAdapter item) {
    return new RoamOverlayItemUserRoamClickListener(item);
  }
}
