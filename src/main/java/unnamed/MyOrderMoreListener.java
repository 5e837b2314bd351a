/*
 * Forwards SuperRecyclerView load-more requests to the captured order list fragment's onLoadNext.
 */
package unnamed;

import com.quanofen.main.fragment.order.MyOrderBaseListFragment;
import com.malinskiy.superrecyclerview.OnMoreListener;

public final class MyOrderMoreListener implements OnMoreListener {
  private final MyOrderBaseListFragment fragment;

  private MyOrderMoreListener(MyOrderBaseListFragment fragment) {
    this.fragment = fragment;
  }

  public static OnMoreListener create(MyOrderBaseListFragment fragment) {
    return new MyOrderMoreListener(fragment);
  }

  private static OnMoreListener newInstance(MyOrderBaseListFragment fragment) {
    return new MyOrderMoreListener(fragment);
  }

  @Override
  public void onMoreAsked(int itemCount, int maxLastVisiblePosition, int index) {
    // The item count, last visible position and index are passed on unchanged; deciding whether to
    // fetch the next page is left to onLoadNext.
    fragment.onLoadNext(itemCount, maxLastVisiblePosition, index);
  }
}
