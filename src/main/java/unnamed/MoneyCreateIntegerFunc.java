/*
 * Shares one stateless Func1 that casts each input to Integer and returns
 * BaseMoneyCreateFragment.isFirstButtonId for it.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.BaseMoneyCreateFragment;

import rx.functions.Func1;

public final class MoneyCreateIntegerFunc implements Func1 {
  private static final MoneyCreateIntegerFunc INSTANCE = new MoneyCreateIntegerFunc();

  private MoneyCreateIntegerFunc() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object value) {
    // A non-Integer input throws ClassCastException here, while null passes the cast unchanged.
    return BaseMoneyCreateFragment.isFirstButtonId((java.lang.Integer) value);
  }
}
