/*
 * Connects the SuperRecyclerView load-more callback to NearbyMain2Fragment.loadNextPage,
 * forwarding the item count, the count before more is asked and the current item position in that
 * same order.
 */
package unnamed;

import com.quanofen.main.fragment.nearby.NearbyMain2Fragment;
import com.malinskiy.superrecyclerview.OnMoreListener;

public final class NearbyMain2MoreListener implements OnMoreListener {
  private final NearbyMain2Fragment fragment;

  private NearbyMain2MoreListener(NearbyMain2Fragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
    fragment.loadNextPage(numberOfItems, numberBeforeMore, currentItemPos);
  }

  public static OnMoreListener create(NearbyMain2Fragment fragment) {
    return new NearbyMain2MoreListener(fragment);
  }
}
