/*
 * Wraps a call to the captured fragment's retryBindUi in a Runnable, so the retry can be handed to
 * anything that accepts a Runnable.
 */
package unnamed;

import com.quanofen.main.fragment.order.CouponListFragment;

public final class CouponRefreshTask implements Runnable {
  private final CouponListFragment fragment;

  private CouponRefreshTask(CouponListFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(CouponListFragment fragment) {
    return new CouponRefreshTask(fragment);
  }

  private static Runnable newInstance(CouponListFragment fragment) {
    return new CouponRefreshTask(fragment);
  }

  @Override
  public void run() {
    fragment.retryBindUi();
  }
}
