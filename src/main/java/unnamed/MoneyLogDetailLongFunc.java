/*
 * Wraps a detail fragment as an RxJava Func1 that maps each emitted Long through the fragment's
 * formatPrice and returns the result.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogDetailFragment;

import rx.functions.Func1;

public final class MoneyLogDetailLongFunc implements Func1 {
  private final MoneyLogDetailFragment fragment;

  private MoneyLogDetailLongFunc(MoneyLogDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Func1 create(MoneyLogDetailFragment fragment) {
    return new MoneyLogDetailLongFunc(fragment);
  }

  private static Func1 newInstance(MoneyLogDetailFragment fragment) {
    return new MoneyLogDetailLongFunc(fragment);
  }

  @Override
  public Object call(Object value) {
    // Func1 is raw, so the result goes out as Object, and a non-Long input throws
    // ClassCastException.
    return fragment.formatPrice((Long) value);
  }
}
