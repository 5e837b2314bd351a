/*
 * Action1 that casts each emitted value to Boolean and passes it to setLoading on the captured
 * BaseSecKillListFragment.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;

import rx.functions.Action1;

public final class SecKillListStateAction implements Action1 {
  private final BaseSecKillListFragment fragment;

  private SecKillListStateAction(BaseSecKillListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new action per call for the given fragment.
   */
  public static Action1 create(BaseSecKillListFragment fragment) {
    return new SecKillListStateAction(fragment);
  }

  private static Action1 newInstance(BaseSecKillListFragment fragment) {
    return new SecKillListStateAction(fragment);
  }

  @Override
  public void call(Object value) {
    // Unlike SecKillListStopAction, the flag comes from the emitted value, and a non-Boolean
    // throws ClassCastException.
    fragment.setLoading((Boolean) value);
  }
}
