/*
 * Wraps a fragment as an RxJava Action1, so each emitted value reaches the fragment's static
 * onLongValue together with that fragment.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.BaseMoneyCreateFragment;

import rx.functions.Action1;

public final class BaseMoneyCreateLongAction implements Action1 {
  private final BaseMoneyCreateFragment fragment;

  private BaseMoneyCreateLongAction(BaseMoneyCreateFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(BaseMoneyCreateFragment fragment) {
    return new BaseMoneyCreateLongAction(fragment);
  }

  private static Action1 newInstance(BaseMoneyCreateFragment fragment) {
    return new BaseMoneyCreateLongAction(fragment);
  }

  @Override
  public void call(Object value) {
    // The raw Action1 hands over Object, so a non-Long emission throws ClassCastException at this
    // cast.
    BaseMoneyCreateFragment.onLongValue(fragment, (Long) value);
  }
}
