/*
 * Rx Action0 that takes no emitted value and, when run, calls the fragment's static reloadAdapter
 * helper on the fragment captured at creation.
 */
package unnamed;

import com.quanofen.main.fragment.business.list.BaseOrdersListFragment;

import rx.functions.Action0;

public final class BaseOrdersLoadAction implements Action0 {
  private final BaseOrdersListFragment fragment;

  private BaseOrdersLoadAction(BaseOrdersListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call() {
    BaseOrdersListFragment.reloadAdapter(fragment);
  }

  /**
   * Each instance keeps a reference to its fragment.
   */
  public static Action0 create(BaseOrdersListFragment fragment) {
    return new BaseOrdersLoadAction(fragment);
  }
}
