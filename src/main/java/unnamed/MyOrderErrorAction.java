/*
 * Turns an Rx error emission into an error toast on the captured order list fragment via
 * showErrorToast.
 */
package unnamed;

import com.quanofen.main.fragment.order.MyOrderBaseListFragment;

import rx.functions.Action1;

public final class MyOrderErrorAction implements Action1 {
  private final MyOrderBaseListFragment fragment;

  private MyOrderErrorAction(MyOrderBaseListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(MyOrderBaseListFragment fragment) {
    return new MyOrderErrorAction(fragment);
  }

  private static Action1 newInstance(MyOrderBaseListFragment fragment) {
    return new MyOrderErrorAction(fragment);
  }

  @Override
  public void call(Object o) {
    // Casting to Throwable means this action fits error channels only; other values throw
    // ClassCastException.
    fragment.showErrorToast((Throwable) o);
  }
}
