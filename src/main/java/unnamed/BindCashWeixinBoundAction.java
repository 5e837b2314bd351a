/*
 * Binds a BindCashFragment into a typed Action1<Boolean> that calls the static handleBindedSuccess
 * with that fragment and each emitted value.
 */
package unnamed;

import com.quanofen.main.fragment.bind.BindCashFragment;

import rx.functions.Action1;

/**
 * Boolean callback that routes to the fragment's handleBindedSuccess.
 */
public final class BindCashWeixinBoundAction implements Action1<Boolean> {
  private final BindCashFragment fragment;

  private BindCashWeixinBoundAction(BindCashFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new action on every call; the type is checked at compile time, so no cast happens
   * and a null Boolean is passed on unchanged.
   */
  public static Action1<Boolean> create(BindCashFragment fragment) {
    return new BindCashWeixinBoundAction(fragment);
  }

  /**
   * Same as create; never called in this class.
   */
  private static Action1<Boolean> newInstance(BindCashFragment fragment) {
    return new BindCashWeixinBoundAction(fragment);
  }

  @Override
  public void call(Boolean aBoolean) {
    // BindCashBindResultAction uses handleBindResult instead, so the two are not interchangeable.
    BindCashFragment.handleBindedSuccess(fragment, aBoolean);
  }
}
