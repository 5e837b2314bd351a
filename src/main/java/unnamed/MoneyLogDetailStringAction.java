/*
 * Wraps a detail fragment as an RxJava Action1 that passes each emitted String to the fragment's
 * loadAvatar.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogDetailFragment;

import rx.functions.Action1;

public final class MoneyLogDetailStringAction implements Action1 {
  private final MoneyLogDetailFragment fragment;

  private MoneyLogDetailStringAction(MoneyLogDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(MoneyLogDetailFragment fragment) {
    return new MoneyLogDetailStringAction(fragment);
  }

  private static Action1 newInstance(MoneyLogDetailFragment fragment) {
    return new MoneyLogDetailStringAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A non-String emission throws ClassCastException at this cast.
    fragment.loadAvatar((String) value);
  }
}
