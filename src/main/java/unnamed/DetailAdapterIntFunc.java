/*
 * Turns a money-log adapter into an RxJava Func1 that maps each emitted Integer to whatever the
 * adapter's receivedCountText returns.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogFragment;

import rx.functions.Func1;

public final class DetailAdapterIntFunc implements Func1 {
  private final MoneyLogFragment.DetailAdapter adapter;

  private DetailAdapterIntFunc(MoneyLogFragment.DetailAdapter adapter) {
    this.adapter = adapter;
  }

  public static Func1 create(MoneyLogFragment.DetailAdapter adapter) {
    return new DetailAdapterIntFunc(adapter);
  }

  private static Func1 newInstance(MoneyLogFragment.DetailAdapter adapter) {
    return new DetailAdapterIntFunc(adapter);
  }

  @Override
  public Object call(Object value) {
    // Func1 is raw, so the result goes out as Object, and a non-Integer input throws
    // ClassCastException at the cast.
    return adapter.receivedCountText((Integer) value);
  }
}
