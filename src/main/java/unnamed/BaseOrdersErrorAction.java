/*
 * Rx Action1 for error emissions: it casts the value to Throwable and passes it, with the captured
 * fragment, to the fragment's static notifyError helper.
 */
package unnamed;

import com.quanofen.main.fragment.business.list.BaseOrdersListFragment;

import rx.functions.Action1;

public final class BaseOrdersErrorAction implements Action1 {
  private final BaseOrdersListFragment fragment;

  private BaseOrdersErrorAction(BaseOrdersListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object error) {
    // A null value passes the cast unchanged.
    BaseOrdersListFragment.notifyError(fragment, (java.lang.Throwable) error);
  }

  public static Action1 create(BaseOrdersListFragment fragment) {
    return new BaseOrdersErrorAction(fragment);
  }
}
