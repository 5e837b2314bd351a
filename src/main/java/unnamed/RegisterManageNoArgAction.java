/*
 * Wraps the register-manage fragment's loading-hide method as an RxJava no-argument action, the
 * form that completion or termination hooks take.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityRegisterManageFragment;

import rx.functions.Action0;

public final class RegisterManageNoArgAction implements Action0 {

  private final ActivityRegisterManageFragment fragment;

  private RegisterManageNoArgAction(ActivityRegisterManageFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(ActivityRegisterManageFragment fragment) {
    return new RegisterManageNoArgAction(fragment);
  }

  private static Action0 newInstance(ActivityRegisterManageFragment fragment) {
    return new RegisterManageNoArgAction(fragment);
  }

  /**
   * Takes no value, so it runs the same way whatever the stream ended with.
   */
  @Override
  public void call() {
    this.fragment.hideLoading();
  }
}
