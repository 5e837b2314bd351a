/*
 * Adapts RegisterLoginInfoFragment's static handleInputChanged into an RxJava Action1, so each
 * String array emitted by a stream is handed on with the captured fragment.
 */
package unnamed;

import com.quanofen.main.fragment.register.RegisterLoginInfoFragment;

import rx.functions.Action1;

public final class RegisterLoginStringArrayAction implements Action1 {
  private final RegisterLoginInfoFragment fragment;

  private RegisterLoginStringArrayAction(RegisterLoginInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object item) {
    // Each item must be a String[]; any other type throws ClassCastException before the handler
    // runs.
    RegisterLoginInfoFragment.handleInputChanged(fragment, (java.lang.String[]) item);
  }

  public static Action1 create(RegisterLoginInfoFragment fragment) {
    return new RegisterLoginStringArrayAction(fragment);
  }

  private static Action1 newInstance(RegisterLoginInfoFragment fragment) {
    return new RegisterLoginStringArrayAction(fragment);
  }
}
