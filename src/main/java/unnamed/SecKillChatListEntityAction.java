/*
 * Adapts an Rx Action1 to a SecKillChatListFragment. Each emitted value is cast to SecKillEntity
 * and passed, with the captured list fragment, to the static invokeOpenDetail.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillChatListFragment;
import com.quanofen.model.entity.seckill.SecKillEntity;

import rx.functions.Action1;

public final class SecKillChatListEntityAction implements Action1 {
  private final SecKillChatListFragment fragment;

  private SecKillChatListEntityAction(SecKillChatListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Every call builds a new instance tied to the fragment it is given.
   */
  public static Action1 create(SecKillChatListFragment fragment) {
    return new SecKillChatListEntityAction(fragment);
  }

  private static Action1 newInstance(SecKillChatListFragment fragment) {
    return new SecKillChatListEntityAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A value of another type fails with ClassCastException, and null is forwarded as is.
    SecKillChatListFragment.invokeOpenDetail(fragment, (SecKillEntity) value);
  }
}
