/*
 * Built through create around one RoamAdapter; each click calls the adapter's onRecentRoamClick
 * with the clicked view.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.map.RoamOverlayFragment;

/**
 * Item click handler tied to the adapter, not the fragment; it forwards the clicked view for roam
 * selection.
 */
public final class RoamOverlayItemRecentRoamClickListener implements View.OnClickListener {
  /**
   * Captured at creation; this one adapter handles every click on every view that this listener is
   * set on.
   */
  private final com.quanofen.main.fragment.map.RoamOverlayFragment.RoamAdapter item;

  private RoamOverlayItemRecentRoamClickListener(com.quanofen.main.fragment.map.RoamOverlayFragment.RoamAdapter item) {
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    item.onRecentRoamClick(view);
  }

  public static View.OnClickListener create(com.quanofen.main.fragment.map.RoamOverlayFragment.RoamAdapter item) {
    return new RoamOverlayItemRecentRoamClickListener(item);
  }
}
