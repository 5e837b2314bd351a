/*
 * Hands each value from an Rx stream, uncast, to the captured order list fragment's
 * onRefreshComplete.
 */
package unnamed;

import com.quanofen.main.fragment.order.MyOrderBaseListFragment;

import rx.functions.Action1;

public final class MyOrderObjectAction implements Action1 {
  private final MyOrderBaseListFragment fragment;

  private MyOrderObjectAction(MyOrderBaseListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(MyOrderBaseListFragment fragment) {
    return new MyOrderObjectAction(fragment);
  }

  private static Action1 newInstance(MyOrderBaseListFragment fragment) {
    return new MyOrderObjectAction(fragment);
  }

  @Override
  public void call(Object o) {
    // No cast happens here, so the stream's element type is checked, if at all, inside
    // onRefreshComplete.
    fragment.onRefreshComplete(o);
  }
}
