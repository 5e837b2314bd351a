/*
 * Stateless RxJava Func1: one shared instance maps each emitted Long through the adapter's static
 * formatTime.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogDetailFragment;

import rx.functions.Func1;

public final class DetailAdapterLongStaticFunc implements Func1 {
  /**
   * Shared because it holds no state.
   */
  private static final DetailAdapterLongStaticFunc INSTANCE = new DetailAdapterLongStaticFunc();

  private DetailAdapterLongStaticFunc() {
  }

  public static Func1 get() {
    return INSTANCE;
  }

  @Override
  public Object call(Object value) {
    return MoneyLogDetailFragment.DetailAdapter.formatTime((Long) value);
  }
}
