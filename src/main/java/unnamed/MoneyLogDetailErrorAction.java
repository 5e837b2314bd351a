/*
 * Wraps a detail fragment as an RxJava Action1 that hands each emitted Throwable to the fragment's
 * showErrorToast.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogDetailFragment;

import rx.functions.Action1;

public final class MoneyLogDetailErrorAction implements Action1 {
  private final MoneyLogDetailFragment fragment;

  private MoneyLogDetailErrorAction(MoneyLogDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(MoneyLogDetailFragment fragment) {
    return new MoneyLogDetailErrorAction(fragment);
  }

  private static Action1 newInstance(MoneyLogDetailFragment fragment) {
    return new MoneyLogDetailErrorAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A non-Throwable value throws ClassCastException at this cast.
    fragment.showErrorToast((Throwable) value);
  }
}
