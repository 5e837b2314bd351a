/*
 * Rx Action1 that casts each emission to Boolean and passes it, with the captured fragment, to the
 * static applyRefreshing helper.
 */
package unnamed;

import com.quanofen.main.fragment.business.list.BaseOrdersListFragment;

import rx.functions.Action1;

public final class BaseOrdersRefreshingAction implements Action1 {
  private final BaseOrdersListFragment fragment;

  private BaseOrdersRefreshingAction(BaseOrdersListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object refreshing) {
    // A non-Boolean emission throws ClassCastException.
    BaseOrdersListFragment.applyRefreshing(fragment, (java.lang.Boolean) refreshing);
  }

  public static Action1 create(BaseOrdersListFragment fragment) {
    return new BaseOrdersRefreshingAction(fragment);
  }
}
