/*
 * Action0 with no input that calls completeLoadRefresh on the captured BaseSecKillListFragment
 * each time it runs.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;

import rx.functions.Action0;

public final class SecKillListFinishAction implements Action0 {
  private final BaseSecKillListFragment fragment;

  private SecKillListFinishAction(BaseSecKillListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new action per call, holding the given fragment.
   */
  public static Action0 create(BaseSecKillListFragment fragment) {
    return new SecKillListFinishAction(fragment);
  }

  private static Action0 newInstance(BaseSecKillListFragment fragment) {
    return new SecKillListFinishAction(fragment);
  }

  @Override
  public void call() {
    // Takes no value, so each invocation triggers the same call.
    fragment.completeLoadRefresh();
  }
}
