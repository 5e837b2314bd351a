/*
 * Action1 that casts each emitted value to Boolean and hands it, with the captured list fragment,
 * to the static invokeSetRefreshingState.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;

import rx.functions.Action1;

public final class SecKillListEnabledAction implements Action1 {
  private final BaseSecKillListFragment fragment;

  private SecKillListEnabledAction(BaseSecKillListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new action per call for the given fragment.
   */
  public static Action1 create(BaseSecKillListFragment fragment) {
    return new SecKillListEnabledAction(fragment);
  }

  private static Action1 newInstance(BaseSecKillListFragment fragment) {
    return new SecKillListEnabledAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A non-Boolean value throws ClassCastException.
    BaseSecKillListFragment.invokeSetRefreshingState(fragment, (Boolean) value);
  }
}
