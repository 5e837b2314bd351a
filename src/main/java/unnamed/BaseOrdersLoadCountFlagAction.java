/*
 * Rx Action1 that casts each emission to Boolean and passes it to the same applyLoadCount helper
 * that BaseOrdersBooleanAction uses, for the captured fragment.
 */
package unnamed;

import com.quanofen.main.fragment.business.list.BaseOrdersListFragment;

import rx.functions.Action1;

public final class BaseOrdersLoadCountFlagAction implements Action1 {
  private final BaseOrdersListFragment fragment;

  private BaseOrdersLoadCountFlagAction(BaseOrdersListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object flag) {
    // A non-Boolean emission throws ClassCastException.
    BaseOrdersListFragment.applyLoadCount(fragment, (Boolean) flag);
  }

  public static Action1 create(BaseOrdersListFragment fragment) {
    return new BaseOrdersLoadCountFlagAction(fragment);
  }
}
