/*
 * Passes each String in an Rx stream through BaseCreateCouponFragment.toText and returns that
 * method's result.
 */
package unnamed;

import com.quanofen.main.fragment.business.BaseCreateCouponFragment;

import rx.functions.Func1;

/**
 * Stateless String-to-String mapper, shared as one instance.
 */
public final class BaseCreateCouponFunc implements Func1<String, String> {
  /**
   * One instance is enough, since call reads no fields.
   */
  private static final BaseCreateCouponFunc INSTANCE = new BaseCreateCouponFunc();

  private BaseCreateCouponFunc() {
  }

  public static Func1<String, String> getInstance() {
    return INSTANCE;
  }

  @Override
  public String call(String s) {
    return BaseCreateCouponFragment.toText(s);
  }
}
