/*
 * Action1 that casts each emitted value to Boolean and passes it with the captured fragment to the
 * static invokeSetEmptyState.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;

import rx.functions.Action1;

public final class SecKillListLoadingAction implements Action1 {
  private final BaseSecKillListFragment fragment;

  private SecKillListLoadingAction(BaseSecKillListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Builds a new action per call for the given fragment.
   */
  public static Action1 create(BaseSecKillListFragment fragment) {
    return new SecKillListLoadingAction(fragment);
  }

  private static Action1 newInstance(BaseSecKillListFragment fragment) {
    return new SecKillListLoadingAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A non-Boolean value throws ClassCastException, and null passes the cast.
    BaseSecKillListFragment.invokeSetEmptyState(fragment, (Boolean) value);
  }
}
