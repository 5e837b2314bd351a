/*
 * Built through create around one registration fragment; each emitted failure is passed, together
 * with that fragment, to the static handleUserInfoFailed.
 */
package unnamed;

import com.quanofen.main.fragment.register.RegisterLoginInfoFragment;

import rx.functions.Action1;

/**
 * Adapts the user-info request's Action1 error callback onto handleUserInfoFailed.
 */
public final class RegisterLoginUserInfoErrorAction implements Action1 {
  private final RegisterLoginInfoFragment fragment;

  private RegisterLoginUserInfoErrorAction(RegisterLoginInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object item) {
    // Only Throwables are expected; any other emitted value throws ClassCastException, and null is
    // passed on as is.
    RegisterLoginInfoFragment.handleUserInfoFailed(fragment, (java.lang.Throwable) item);
  }

  public static Action1 create(RegisterLoginInfoFragment fragment) {
    return new RegisterLoginUserInfoErrorAction(fragment);
  }

  private static Action1 newInstance(RegisterLoginInfoFragment fragment) {
    return new RegisterLoginUserInfoErrorAction(fragment);
  }
}
