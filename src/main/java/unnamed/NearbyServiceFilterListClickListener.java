/*
 * Click listener that carries both a NearbyServiceFilterFragment and a ListView. A click on any
 * view it is attached to calls resetChoices on the fragment with that list and the clicked view.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.quanofen.main.fragment.nearby.NearbyServiceFilterFragment;

public final class NearbyServiceFilterListClickListener implements View.OnClickListener {
  private final NearbyServiceFilterFragment fragment;

  /**
   * The ListView is fixed at creation, so every click targets this same list.
   */
  private final ListView list;

  private NearbyServiceFilterListClickListener(NearbyServiceFilterFragment fragment, ListView list) {
    this.fragment = fragment;
    this.list = list;
  }

  @Override
  public void onClick(View view) {
    fragment.resetChoices(list, view);
  }

  public static View.OnClickListener create(NearbyServiceFilterFragment fragment, ListView list) {
    return new NearbyServiceFilterListClickListener(fragment, list);
  }
}
