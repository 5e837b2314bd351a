/*
 * Subscriber action that forwards each emitted value to the static applyServiceInfo, together with
 * the fragment given to create. The String cast runs here, so a wrong type fails before the
 * fragment is reached.
 */
package unnamed;

import com.quanofen.main.fragment.view.ShopBaseInfoFragment;

import rx.functions.Action1;

/**
 * Adapts an Action1 to ShopBaseInfoFragment.applyServiceInfo. Emissions must be String or null,
 * and any other type throws ClassCastException in call.
 */
public final class ShopBaseInfoServiceInfoCallback implements Action1 {
  private final ShopBaseInfoFragment fragment;

  private ShopBaseInfoServiceInfoCallback(ShopBaseInfoFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call returns a new instance; nothing is cached or shared between calls.
   */
  public static Action1 create(ShopBaseInfoFragment fragment) {
    return new ShopBaseInfoServiceInfoCallback(fragment);
  }

  private static Action1 newInstance(ShopBaseInfoFragment fragment) {
    return new ShopBaseInfoServiceInfoCallback(fragment);
  }

  @Override public void call(Object value) {
    // The fragment is captured at creation, so each fragment instance needs its own callback.
    ShopBaseInfoFragment.applyServiceInfo(fragment, (java.lang.String) value);
  }
}
