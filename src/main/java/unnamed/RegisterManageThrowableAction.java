/*
 * Casts each received object to Throwable and forwards it to the register-manage fragment's
 * load-error handler, in the shape of an RxJava one-argument callback.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityRegisterManageFragment;

import rx.functions.Action1;

public final class RegisterManageThrowableAction implements Action1 {

  private final ActivityRegisterManageFragment fragment;

  private RegisterManageThrowableAction(ActivityRegisterManageFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ActivityRegisterManageFragment fragment) {
    return new RegisterManageThrowableAction(fragment);
  }

  private static Action1 newInstance(ActivityRegisterManageFragment fragment) {
    return new RegisterManageThrowableAction(fragment);
  }

  /**
   * A non-Throwable argument throws ClassCastException here; null reaches the fragment as null.
   */
  @Override
  public void call(Object result) {
    this.fragment.onLoadError((Throwable) result);
  }
}
