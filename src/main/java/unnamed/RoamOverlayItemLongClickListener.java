/*
 * Long-click listener bound to a RoamOverlayFragment.RoamAdapter rather than to the fragment
 * itself, forwarding the pressed view to the adapter's onRoamLongClick.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.map.RoamOverlayFragment;

public final class RoamOverlayItemLongClickListener implements View.OnLongClickListener {
  private final com.quanofen.main.fragment.map.RoamOverlayFragment.RoamAdapter item;

  private RoamOverlayItemLongClickListener(com.quanofen.main.fragment.map.RoamOverlayFragment.RoamAdapter item) {
    this.item = item;
  }

  @Override
  public boolean onLongClick(View view) {
    // The adapter's boolean is returned as is: true marks the long press consumed, and false
    // leaves the event unconsumed.
    return item.onRoamLongClick(view);
  }

  public static View.OnLongClickListener create(com.quanofen.main.fragment.map.RoamOverlayFragment.RoamAdapter item) {
    return new RoamOverlayItemLongClickListener(item);
  }
}
