/*
 * Turns a RegisterLoginInfoFragment into an RxJava Action0, a callback with no arguments, that
 * runs the fragment's static proceedAfterSubmit when invoked.
 */
package unnamed;

import com.quanofen.main.fragment.register.RegisterLoginInfoFragment;

import rx.functions.Action0;

public final class RegisterLoginRunAction implements Action0 {
  private final RegisterLoginInfoFragment fragment;

  private RegisterLoginRunAction(RegisterLoginInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call() {
    // Action0 carries no value, so the captured fragment is the only input the handler receives.
    RegisterLoginInfoFragment.proceedAfterSubmit(fragment);
  }

  public static Action0 create(RegisterLoginInfoFragment fragment) {
    return new RegisterLoginRunAction(fragment);
  }

  private static Action0 newInstance(RegisterLoginInfoFragment fragment) {
    return new RegisterLoginRunAction(fragment);
  }
}
