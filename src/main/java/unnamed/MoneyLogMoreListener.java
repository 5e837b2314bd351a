/*
 * Adapts a money-log fragment to the SuperRecyclerView load-more callback. When the list asks for
 * more items, the three numbers it reports go unchanged to the fragment's loadPage.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogFragment;
import com.malinskiy.superrecyclerview.OnMoreListener;

public final class MoneyLogMoreListener implements OnMoreListener {
  private final MoneyLogFragment fragment;

  private MoneyLogMoreListener(MoneyLogFragment fragment) {
    this.fragment = fragment;
  }

  public static OnMoreListener create(MoneyLogFragment fragment) {
    return new MoneyLogMoreListener(fragment);
  }

  private static OnMoreListener newInstance(MoneyLogFragment fragment) {
    return new MoneyLogMoreListener(fragment);
  }

  @Override
  public void onMoreAsked(int itemCount, int itemsBeforeMore, int lastVisiblePosition) {
    // Arguments keep the onMoreAsked order: total item count, items before more, last visible
    // position.
    fragment.loadPage(itemCount, itemsBeforeMore, lastVisiblePosition);
  }
}
