/*
 * Forwards each emitted value to the static applyGridyId, paired with the fragment fixed at
 * creation. The Long cast runs here, so a wrong type fails in this class rather than in the
 * fragment.
 */
package unnamed;

import com.quanofen.main.fragment.view.ShopBaseInfoFragment;

import rx.functions.Action1;

/**
 * Adapts an RxJava Action1 to ShopBaseInfoFragment.applyGridyId. The raw Action1 accepts any
 * Object, so a non-Long emission throws ClassCastException here.
 */
public final class ShopBaseInfoIdCallback implements Action1 {
  private final ShopBaseInfoFragment fragment;

  private ShopBaseInfoIdCallback(ShopBaseInfoFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a fresh callback on every call, so each subscription can hold its own fragment.
   */
  public static Action1 create(ShopBaseInfoFragment fragment) {
    return new ShopBaseInfoIdCallback(fragment);
  }

  private static Action1 newInstance(ShopBaseInfoFragment fragment) {
    return new ShopBaseInfoIdCallback(fragment);
  }

  @Override public void call(Object value) {
    // A null emission is passed straight through as a null Long; any unboxing happens in the
    // fragment method.
    ShopBaseInfoFragment.applyGridyId(fragment, (java.lang.Long) value);
  }
}
