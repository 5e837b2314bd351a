/*
 * Adapts an Rx Action1 to a SecKillDetailFragment. Each emitted value is cast to Long and passed
 * with the captured fragment to the static applyConfirmClick.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action1;

public final class SecKillDetailIdAction implements Action1 {
  private final SecKillDetailFragment fragment;

  private SecKillDetailIdAction(SecKillDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call yields a separate instance for the given fragment.
   */
  public static Action1 create(SecKillDetailFragment fragment) {
    return new SecKillDetailIdAction(fragment);
  }

  private static Action1 newInstance(SecKillDetailFragment fragment) {
    return new SecKillDetailIdAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A non-Long value throws ClassCastException, and null passes the cast.
    SecKillDetailFragment.applyConfirmClick(fragment, (Long) value);
  }
}
