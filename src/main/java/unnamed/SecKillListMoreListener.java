/*
 * Adapts the superrecyclerview OnMoreListener to a BaseSecKillListFragment. Each load-more request
 * passes its three counts unchanged to requestNextPage on the captured fragment.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;
import com.malinskiy.superrecyclerview.OnMoreListener;

public final class SecKillListMoreListener implements OnMoreListener {
  private final BaseSecKillListFragment fragment;

  private SecKillListMoreListener(BaseSecKillListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call returns a new listener bound to the given fragment.
   */
  public static OnMoreListener create(BaseSecKillListFragment fragment) {
    return new SecKillListMoreListener(fragment);
  }

  private static OnMoreListener newInstance(BaseSecKillListFragment fragment) {
    return new SecKillListMoreListener(fragment);
  }

  @Override
  public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
    // The arguments keep their order: overall item count, items before more, then the last visible
    // position.
    fragment.requestNextPage(overallItemsCount, itemsBeforeMore, maxLastVisiblePosition);
  }
}
