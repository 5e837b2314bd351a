/*
 * Built through create around one registration fragment; each emitted failure is passed, together
 * with that fragment, to the static handleSubmitFailed.
 */
package unnamed;

import com.quanofen.main.fragment.register.RegisterLoginInfoFragment;

import rx.functions.Action1;

/**
 * Adapts an Action1 error callback onto handleSubmitFailed for the captured fragment.
 */
public final class RegisterLoginSubmitErrorAction implements Action1 {
  private final RegisterLoginInfoFragment fragment;

  private RegisterLoginSubmitErrorAction(RegisterLoginInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object item) {
    // Only Throwables are expected; any other emitted value throws ClassCastException, and null is
    // passed on as is.
    RegisterLoginInfoFragment.handleSubmitFailed(fragment, (java.lang.Throwable) item);
  }

  public static Action1 create(RegisterLoginInfoFragment fragment) {
    return new RegisterLoginSubmitErrorAction(fragment);
  }

  private static Action1 newInstance(RegisterLoginInfoFragment fragment) {
    return new RegisterLoginSubmitErrorAction(fragment);
  }
}
