package unnamed;

import com.quanofen.main.fragment.seckill.SecKillChatDetailFragment;

import rx.functions.Action1;

/**
 * Subscriber that shows the emitted Integer as the chat fragment's group count.
 */
public final class SecKillChatCountAction implements Action1 {
  private final SecKillChatDetailFragment fragment;

  private SecKillChatCountAction(SecKillChatDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(SecKillChatDetailFragment fragment) {
    return new SecKillChatCountAction(fragment);
  }

  private static Action1 newInstance(SecKillChatDetailFragment fragment) {
    return new SecKillChatCountAction(fragment);
  }

  @Override
  public void call(Object arg0) {
    // The emitted item must be an Integer; a null value may throw when unboxed.
    fragment.setGroupCount((Integer) arg0);
  }
}
