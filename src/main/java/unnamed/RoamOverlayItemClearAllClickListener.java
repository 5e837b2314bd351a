/*
 * Built through create around one RoamAdapter; each click calls the adapter's onClearAllClick with
 * the clicked view.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.map.RoamOverlayFragment;

/**
 * Clear-all item click handler on the adapter; it routes the click to the clear-all dispatch and
 * passes the view along.
 */
public final class RoamOverlayItemClearAllClickListener implements View.OnClickListener {
  /**
   * Captured at creation; this one adapter handles every click on every view that this listener is
   * set on.
   */
  private final com.quanofen.main.fragment.map.RoamOverlayFragment.RoamAdapter item;

  private RoamOverlayItemClearAllClickListener(com.quanofen.main.fragment.map.RoamOverlayFragment.RoamAdapter item) {
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    item.onClearAllClick(view);
  }

  public static View.OnClickListener create(com.quanofen.main.fragment.map.RoamOverlayFragment.RoamAdapter item) {
    return new RoamOverlayItemClearAllClickListener(item);
  }
}
