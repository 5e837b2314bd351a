/*
 * Subscriber action that forwards each emitted value to the static applyServicePrice, together
 * with the fragment given to create. Any formatting of the price is left to the fragment method.
 */
package unnamed;

import com.quanofen.main.fragment.view.ShopBaseInfoFragment;

import rx.functions.Action1;

/**
 * Adapts an Action1 to ShopBaseInfoFragment.applyServicePrice. Emissions must be String or null,
 * and any other type throws ClassCastException in call.
 */
public final class ShopBaseInfoServicePriceCallback implements Action1 {
  private final ShopBaseInfoFragment fragment;

  private ShopBaseInfoServicePriceCallback(ShopBaseInfoFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call returns a new instance; nothing is cached or shared between calls.
   */
  public static Action1 create(ShopBaseInfoFragment fragment) {
    return new ShopBaseInfoServicePriceCallback(fragment);
  }

  private static Action1 newInstance(ShopBaseInfoFragment fragment) {
    return new ShopBaseInfoServicePriceCallback(fragment);
  }

  @Override public void call(Object value) {
    // The price arrives as a String and is forwarded unparsed.
    ShopBaseInfoFragment.applyServicePrice(fragment, (java.lang.String) value);
  }
}
