/*
 * Adapts an Rx Action1 to a SecKillChatDetailFragment. Each emitted value is cast to SecKillEntity
 * and passed with the captured fragment to the static invokeShowJoinDetail.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillChatDetailFragment;
import com.quanofen.model.entity.seckill.SecKillEntity;

import rx.functions.Action1;

public final class SecKillChatEntityAction implements Action1 {
  private final SecKillChatDetailFragment fragment;

  private SecKillChatEntityAction(SecKillChatDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new action per call, each holding its own fragment reference.
   */
  public static Action1 create(SecKillChatDetailFragment fragment) {
    return new SecKillChatEntityAction(fragment);
  }

  private static Action1 newInstance(SecKillChatDetailFragment fragment) {
    return new SecKillChatEntityAction(fragment);
  }

  @Override
  public void call(Object value) {
    // Any other value type throws ClassCastException, and a null value reaches the fragment as
    // null.
    SecKillChatDetailFragment.invokeShowJoinDetail(fragment, (SecKillEntity) value);
  }
}
