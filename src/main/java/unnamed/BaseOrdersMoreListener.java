/*
 * SuperRecyclerView OnMoreListener that forwards each load-more request, with its three counts, to
 * the captured fragment's static requestNextPage helper.
 */
package unnamed;

import com.quanofen.main.fragment.business.list.BaseOrdersListFragment;
import com.malinskiy.superrecyclerview.OnMoreListener;

public final class BaseOrdersMoreListener implements OnMoreListener {
  private final BaseOrdersListFragment fragment;

  private BaseOrdersMoreListener(BaseOrdersListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onMoreAsked(int total, int before, int lastVisible) {
    // The three ints pass through unchanged, in the same order.
    BaseOrdersListFragment.requestNextPage(fragment, total, before, lastVisible);
  }

  public static OnMoreListener create(BaseOrdersListFragment fragment) {
    return new BaseOrdersMoreListener(fragment);
  }
}
