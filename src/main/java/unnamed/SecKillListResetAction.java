/*
 * Stateless Action0 that calls the static invokeDoNothing of BaseSecKillListFragment each time it
 * runs.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;

import rx.functions.Action0;

public final class SecKillListResetAction implements Action0 {
  private static final SecKillListResetAction INSTANCE = new SecKillListResetAction();

  private SecKillListResetAction() {
  }

  /**
   * Every caller shares this one instance, since no state is held.
   */
  public static Action0 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call() {
    BaseSecKillListFragment.invokeDoNothing();
  }
}
