/*
 * Turns a money-log adapter into an RxJava Func1 that maps each emitted Integer to whatever the
 * adapter's sentCountText returns.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogFragment;

import rx.functions.Func1;

public final class DetailAdapterCountFunc implements Func1 {
  private final MoneyLogFragment.DetailAdapter adapter;

  private DetailAdapterCountFunc(MoneyLogFragment.DetailAdapter adapter) {
    this.adapter = adapter;
  }

  public static Func1 create(MoneyLogFragment.DetailAdapter adapter) {
    return new DetailAdapterCountFunc(adapter);
  }

  private static Func1 newInstance(MoneyLogFragment.DetailAdapter adapter) {
    return new DetailAdapterCountFunc(adapter);
  }

  @Override
  public Object call(Object value) {
    // Func1 is raw, so the result goes out as Object, and a non-Integer input throws
    // ClassCastException at the cast.
    return adapter.sentCountText((Integer) value);
  }
}
