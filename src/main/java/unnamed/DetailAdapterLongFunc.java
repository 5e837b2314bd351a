/*
 * Wraps a detail adapter as an RxJava Func1 that maps each emitted Long through the adapter's
 * formatAmount and returns the result.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogDetailFragment;

import rx.functions.Func1;

public final class DetailAdapterLongFunc implements Func1 {
  private final MoneyLogDetailFragment.DetailAdapter adapter;

  private DetailAdapterLongFunc(MoneyLogDetailFragment.DetailAdapter adapter) {
    this.adapter = adapter;
  }

  public static Func1 create(MoneyLogDetailFragment.DetailAdapter adapter) {
    return new DetailAdapterLongFunc(adapter);
  }

  private static Func1 newInstance(MoneyLogDetailFragment.DetailAdapter adapter) {
    return new DetailAdapterLongFunc(adapter);
  }

  @Override
  public Object call(Object value) {
    // Any emission that is not a Long throws ClassCastException at this cast.
    return adapter.formatAmount((Long) value);
  }
}
