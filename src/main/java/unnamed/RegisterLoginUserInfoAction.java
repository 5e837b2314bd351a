/*
 * Adapts an RxJava Action1 so each emitted BaseUserInfo reaches RegisterLoginInfoFragment's static
 * handleUserInfoLoaded, together with a fragment and a string captured at creation.
 */
package unnamed;

import com.quanofen.main.fragment.register.RegisterLoginInfoFragment;

import rx.functions.Action1;

public final class RegisterLoginUserInfoAction implements Action1 {
  private final RegisterLoginInfoFragment fragment;

  private final String text;

  private RegisterLoginUserInfoAction(RegisterLoginInfoFragment fragment, String text) {
    this.fragment = fragment;
    this.text = text;
  }

  @Override
  public void call(Object item) {
    // The string comes from construction rather than from the emission, so it stays the same for
    // every item; items that are not BaseUserInfo make the cast throw.
    RegisterLoginInfoFragment.handleUserInfoLoaded(fragment, text, (com.quanofen.lib.entity.BaseUserInfo) item);
  }

  public static Action1 create(RegisterLoginInfoFragment fragment, String text) {
    return new RegisterLoginUserInfoAction(fragment, text);
  }

  private static Action1 newInstance(RegisterLoginInfoFragment fragment, String text) {
    return new RegisterLoginUserInfoAction(fragment, text);
  }
}
