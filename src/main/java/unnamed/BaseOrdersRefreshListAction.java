/*
 * Rx Action0 that runs the fragment's static refreshList helper on the captured fragment when
 * invoked; it uses no emitted value.
 */
package unnamed;

import com.quanofen.main.fragment.business.list.BaseOrdersListFragment;

import rx.functions.Action0;

public final class BaseOrdersRefreshListAction implements Action0 {
  private final BaseOrdersListFragment fragment;

  private BaseOrdersRefreshListAction(BaseOrdersListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call() {
    BaseOrdersListFragment.refreshList(fragment);
  }

  /**
   * One instance per fragment; it keeps that fragment until released.
   */
  public static Action0 create(BaseOrdersListFragment fragment) {
    return new BaseOrdersRefreshListAction(fragment);
  }
}
