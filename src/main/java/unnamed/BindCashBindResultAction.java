/*
 * Binds a BindCashFragment into a typed Action1<Boolean> that calls the static handleBindResult
 * with that fragment and each emitted value.
 */
package unnamed;

import com.quanofen.main.fragment.bind.BindCashFragment;

import rx.functions.Action1;

/**
 * Boolean callback that routes to the fragment's handleBindResult.
 */
public final class BindCashBindResultAction implements Action1<Boolean> {
  private final BindCashFragment fragment;

  private BindCashBindResultAction(BindCashFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new action on every call; the Boolean type is checked by the compiler, so no cast
   * happens and a null value is passed on as is.
   */
  public static Action1<Boolean> create(BindCashFragment fragment) {
    return new BindCashBindResultAction(fragment);
  }

  /**
   * Same as create; never called in this class.
   */
  private static Action1<Boolean> newInstance(BindCashFragment fragment) {
    return new BindCashBindResultAction(fragment);
  }

  @Override
  public void call(Boolean aBoolean) {
    // BindCashWeixinBoundAction uses handleBindedSuccess instead, so the two are not interchangeable.
    BindCashFragment.handleBindResult(fragment, aBoolean);
  }
}
