/*
 * Wraps a detail fragment as an RxJava Action1 that passes each emitted Integer to the fragment's
 * updateStatusIcon.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogDetailFragment;

import rx.functions.Action1;

public final class MoneyLogDetailIntAction implements Action1 {
  private final MoneyLogDetailFragment fragment;

  private MoneyLogDetailIntAction(MoneyLogDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(MoneyLogDetailFragment fragment) {
    return new MoneyLogDetailIntAction(fragment);
  }

  private static Action1 newInstance(MoneyLogDetailFragment fragment) {
    return new MoneyLogDetailIntAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A non-Integer emission throws ClassCastException at this cast.
    fragment.updateStatusIcon((Integer) value);
  }
}
