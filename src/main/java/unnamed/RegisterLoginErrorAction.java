package unnamed;

import com.quanofen.main.fragment.register.RegisterLoginInfoFragment;

import rx.functions.Action1;

/**
 * Adapts an Action1 error callback onto onSubmitFailed for the captured fragment.
 */
public final class RegisterLoginErrorAction implements Action1 {
  private final RegisterLoginInfoFragment fragment;

  private RegisterLoginErrorAction(RegisterLoginInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object item) {
    RegisterLoginInfoFragment.handleSubmitFailed(fragment, (java.lang.Throwable) item);
  }

  public static Action1 create(RegisterLoginInfoFragment fragment) {
    return new RegisterLoginErrorAction(fragment);
  }

  private static Action1 newInstance(RegisterLoginInfoFragment fragment) {
    return new RegisterLoginErrorAction(fragment);
  }
}
