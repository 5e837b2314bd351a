/*
 * Action1 that casts each emitted value to Throwable and passes it to showErrorToast on the
 * captured BaseSecKillListFragment.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;

import rx.functions.Action1;

public final class SecKillListErrorAction implements Action1 {
  private final BaseSecKillListFragment fragment;

  private SecKillListErrorAction(BaseSecKillListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call creates a separate action bound to the given fragment.
   */
  public static Action1 create(BaseSecKillListFragment fragment) {
    return new SecKillListErrorAction(fragment);
  }

  private static Action1 newInstance(BaseSecKillListFragment fragment) {
    return new SecKillListErrorAction(fragment);
  }

  @Override
  public void call(Object error) {
    // A value that is not a Throwable throws ClassCastException.
    fragment.showErrorToast((Throwable) error);
  }
}
