/*
 * Action0 that calls initRefreshList on the captured BaseSecKillListFragment each time it runs,
 * taking no input.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;

import rx.functions.Action0;

public final class SecKillListInitAction implements Action0 {
  private final BaseSecKillListFragment fragment;

  private SecKillListInitAction(BaseSecKillListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a fresh action per call, bound to the given fragment.
   */
  public static Action0 create(BaseSecKillListFragment fragment) {
    return new SecKillListInitAction(fragment);
  }

  private static Action0 newInstance(BaseSecKillListFragment fragment) {
    return new SecKillListInitAction(fragment);
  }

  @Override
  public void call() {
    fragment.initRefreshList();
  }
}
