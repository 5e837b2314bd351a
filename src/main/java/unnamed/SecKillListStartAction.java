/*
 * Action0 that calls completeRefresh on the captured BaseSecKillListFragment each time it runs,
 * taking no input.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;

import rx.functions.Action0;

public final class SecKillListStartAction implements Action0 {
  private final BaseSecKillListFragment fragment;

  private SecKillListStartAction(BaseSecKillListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call builds a new action for the given fragment.
   */
  public static Action0 create(BaseSecKillListFragment fragment) {
    return new SecKillListStartAction(fragment);
  }

  private static Action0 newInstance(BaseSecKillListFragment fragment) {
    return new SecKillListStartAction(fragment);
  }

  @Override
  public void call() {
    fragment.completeRefresh();
  }
}
