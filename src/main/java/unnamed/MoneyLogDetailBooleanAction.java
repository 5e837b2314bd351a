/*
 * Wraps a detail fragment as an RxJava Action1 that passes each emitted Boolean to the fragment's
 * setPinVisible.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogDetailFragment;

import rx.functions.Action1;

public final class MoneyLogDetailBooleanAction implements Action1 {
  private final MoneyLogDetailFragment fragment;

  private MoneyLogDetailBooleanAction(MoneyLogDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(MoneyLogDetailFragment fragment) {
    return new MoneyLogDetailBooleanAction(fragment);
  }

  private static Action1 newInstance(MoneyLogDetailFragment fragment) {
    return new MoneyLogDetailBooleanAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A non-Boolean emission throws ClassCastException at this cast.
    fragment.setPinVisible((Boolean) value);
  }
}
