/*
 * Action1 that casts each emitted value to Boolean and passes it with the captured fragment to the
 * static invokeSetLoadMoreState.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;

import rx.functions.Action1;

public final class SecKillListFlagAction implements Action1 {
  private final BaseSecKillListFragment fragment;

  private SecKillListFlagAction(BaseSecKillListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call builds a new action for the given fragment.
   */
  public static Action1 create(BaseSecKillListFragment fragment) {
    return new SecKillListFlagAction(fragment);
  }

  private static Action1 newInstance(BaseSecKillListFragment fragment) {
    return new SecKillListFlagAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A non-Boolean value throws ClassCastException, and null passes the cast.
    BaseSecKillListFragment.invokeSetLoadMoreState(fragment, (Boolean) value);
  }
}
