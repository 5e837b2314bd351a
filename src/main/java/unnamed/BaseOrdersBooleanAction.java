/*
 * Rx Action1 that casts each emitted value to Boolean and passes it, with the fragment captured at
 * creation, to the fragment's static applyLoadCount helper.
 */
package unnamed;

import com.quanofen.main.fragment.business.list.BaseOrdersListFragment;

import rx.functions.Action1;

public final class BaseOrdersBooleanAction implements Action1 {
  private final BaseOrdersListFragment fragment;

  private BaseOrdersBooleanAction(BaseOrdersListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object flag) {
    // A non-Boolean emission throws ClassCastException here; null passes the cast unchanged.
    BaseOrdersListFragment.applyLoadCount(fragment, (java.lang.Boolean) flag);
  }

  public static Action1 create(BaseOrdersListFragment fragment) {
    return new BaseOrdersBooleanAction(fragment);
  }
}
