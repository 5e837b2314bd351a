/*
 * Wraps a fragment as an RxJava Action1, so each emitted value reaches the fragment's static
 * onIntegerValue together with that fragment.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.BaseMoneyCreateFragment;

import rx.functions.Action1;

public final class BaseMoneyCreateIntAction implements Action1 {
  private final BaseMoneyCreateFragment fragment;

  private BaseMoneyCreateIntAction(BaseMoneyCreateFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(BaseMoneyCreateFragment fragment) {
    return new BaseMoneyCreateIntAction(fragment);
  }

  private static Action1 newInstance(BaseMoneyCreateFragment fragment) {
    return new BaseMoneyCreateIntAction(fragment);
  }

  @Override
  public void call(Object value) {
    // The raw Action1 hands over Object, so a non-Integer emission throws ClassCastException at
    // this cast.
    BaseMoneyCreateFragment.onIntegerValue(fragment, (Integer) value);
  }
}
