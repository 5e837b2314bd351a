/*
 * Wraps a money-log fragment as an RxJava Action1 that hands each emitted Throwable to the
 * fragment's showErrorToast.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogFragment;

import rx.functions.Action1;

public final class MoneyLogThrowableAction implements Action1 {
  private final MoneyLogFragment fragment;

  private MoneyLogThrowableAction(MoneyLogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(MoneyLogFragment fragment) {
    return new MoneyLogThrowableAction(fragment);
  }

  private static Action1 newInstance(MoneyLogFragment fragment) {
    return new MoneyLogThrowableAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A non-Throwable value throws ClassCastException at this cast.
    fragment.showErrorToast((Throwable) value);
  }
}
