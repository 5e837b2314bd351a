/*
 * Action0 that calls setLoading on the captured BaseSecKillListFragment with a fixed false each
 * time it runs.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;

import rx.functions.Action0;

public final class SecKillListStopAction implements Action0 {
  private final BaseSecKillListFragment fragment;

  private SecKillListStopAction(BaseSecKillListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Builds a new action per call, tied to the given fragment.
   */
  public static Action0 create(BaseSecKillListFragment fragment) {
    return new SecKillListStopAction(fragment);
  }

  private static Action0 newInstance(BaseSecKillListFragment fragment) {
    return new SecKillListStopAction(fragment);
  }

  @Override
  public void call() {
    fragment.setLoading(false);
  }
}
