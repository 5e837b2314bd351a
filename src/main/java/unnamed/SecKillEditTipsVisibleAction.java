/*
 * Feeds each emitted Boolean into setTipsVisible on the fragment captured by create, so an RxJava
 * stream decides whether that fragment shows its tips.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

import rx.functions.Action1;

/**
 * Subscriber that shows or hides tips on the captured edit fragment.
 */
public final class SecKillEditTipsVisibleAction implements Action1 {
  /**
   * Set once by the private constructor. Every emission goes to this fragment, so each fragment
   * needs its own action.
   */
  private final BaseSecKillEditDetailFragment fragment;

  private SecKillEditTipsVisibleAction(BaseSecKillEditDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditTipsVisibleAction(fragment);
  }

  private static Action1 newInstance(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditTipsVisibleAction(fragment);
  }

  @Override
  public void call(Object value) {
    // The emitted item must be a Boolean; a null value throws NullPointerException if the handler
    // takes a primitive boolean.
    fragment.setTipsVisible((Boolean) value);
  }
}
