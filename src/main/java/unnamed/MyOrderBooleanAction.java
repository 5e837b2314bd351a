/*
 * Feeds each Boolean emitted by an Rx stream to the captured order list fragment's
 * setLoadMoreEnabled, toggling paging from the stream.
 */
package unnamed;

import com.quanofen.main.fragment.order.MyOrderBaseListFragment;

import rx.functions.Action1;

public final class MyOrderBooleanAction implements Action1 {
  private final MyOrderBaseListFragment fragment;

  private MyOrderBooleanAction(MyOrderBaseListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(MyOrderBaseListFragment fragment) {
    return new MyOrderBooleanAction(fragment);
  }

  private static Action1 newInstance(MyOrderBaseListFragment fragment) {
    return new MyOrderBooleanAction(fragment);
  }

  @Override
  public void call(Object o) {
    // The cast admits only Boolean or null; other types throw ClassCastException.
    fragment.setLoadMoreEnabled((Boolean) o);
  }
}
