/*
 * Adapts an Rx Action1 to a SecKillChatDetailFragment. Each emitted value is cast to Integer and
 * handed to the fragment's static invokeApplyJoin together with the captured fragment.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillChatDetailFragment;

import rx.functions.Action1;

public final class SecKillChatCountAction implements Action1 {
  private final SecKillChatDetailFragment fragment;

  private SecKillChatCountAction(SecKillChatDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call returns a fresh instance bound to the given fragment.
   */
  public static Action1 create(SecKillChatDetailFragment fragment) {
    return new SecKillChatCountAction(fragment);
  }

  private static Action1 newInstance(SecKillChatDetailFragment fragment) {
    return new SecKillChatCountAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A value that is not an Integer throws ClassCastException here, and null passes the cast
    // unchanged.
    SecKillChatDetailFragment.invokeApplyJoin(fragment, (Integer) value);
  }
}
