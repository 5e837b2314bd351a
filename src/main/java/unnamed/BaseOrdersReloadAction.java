/*
 * Stateless Rx Action0 kept as one shared static instance; running it calls
 * BaseOrdersListFragment.callEmptyHook with no fragment.
 */
package unnamed;

import com.quanofen.main.fragment.business.list.BaseOrdersListFragment;

import rx.functions.Action0;

public final class BaseOrdersReloadAction implements Action0 {
  private static final BaseOrdersReloadAction INSTANCE = new BaseOrdersReloadAction();

  private BaseOrdersReloadAction() {
  }

  @Override
  public void call() {
    BaseOrdersListFragment.callEmptyHook();
  }

  /**
   * Returns the same instance on every call.
   */
  public static Action0 get() {
    return INSTANCE;
  }
}
