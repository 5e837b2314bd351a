/*
 * Wraps a RegisterLoginInfoFragment as an RxJava Action1, so each Boolean value from a stream
 * reaches the fragment's static handleCodeChecked.
 */
package unnamed;

import com.quanofen.main.fragment.register.RegisterLoginInfoFragment;

import rx.functions.Action1;

public final class RegisterLoginBooleanAction implements Action1 {
  private final RegisterLoginInfoFragment fragment;

  private RegisterLoginBooleanAction(RegisterLoginInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object item) {
    // The fragment is passed explicitly because the handler is static; an item that is not a
    // Boolean fails the cast.
    RegisterLoginInfoFragment.handleCodeChecked(fragment, (java.lang.Boolean) item);
  }

  public static Action1 create(RegisterLoginInfoFragment fragment) {
    return new RegisterLoginBooleanAction(fragment);
  }

  private static Action1 newInstance(RegisterLoginInfoFragment fragment) {
    return new RegisterLoginBooleanAction(fragment);
  }
}
