/*
 * Connects the SuperRecyclerView load-more callback to the captured OrderListLehuiFragment, so its
 * paging method runs whenever the list asks for more items.
 */
package unnamed;

import com.quanofen.main.fragment.business.OrderListLehuiFragment;
import com.malinskiy.superrecyclerview.OnMoreListener;

public final class LehuiOrderMoreListener implements OnMoreListener {
  private final OrderListLehuiFragment instance;

  private LehuiOrderMoreListener(OrderListLehuiFragment instance) {
    this.instance = instance;
  }

  public static OnMoreListener create(OrderListLehuiFragment instance) {
    return createInternal(instance);
  }

  private static OnMoreListener createInternal(OrderListLehuiFragment instance) {
    return new LehuiOrderMoreListener(instance);
  }

  @Override
  public void onMoreAsked(int itemCount, int itemsBefore, int lastVisible) {
    // All three counts from the callback are forwarded unchanged, leaving any paging decision to
    // the fragment.
    instance.loadNextPage(itemCount, itemsBefore, lastVisible);
  }
}
