/*
 * Wraps a money-log fragment as an RxJava Action1 that passes each emitted Boolean, together with
 * the fragment, to the static onSecondBooleanValue.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogFragment;

import rx.functions.Action1;

public final class MoneyLogSecondBooleanAction implements Action1 {
  private final MoneyLogFragment fragment;

  private MoneyLogSecondBooleanAction(MoneyLogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(MoneyLogFragment fragment) {
    return new MoneyLogSecondBooleanAction(fragment);
  }

  private static Action1 newInstance(MoneyLogFragment fragment) {
    return new MoneyLogSecondBooleanAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A non-Boolean emission throws ClassCastException at this cast.
    MoneyLogFragment.onSecondBooleanValue(fragment, (Boolean) value);
  }
}
