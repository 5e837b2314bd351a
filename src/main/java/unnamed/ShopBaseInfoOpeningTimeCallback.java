/*
 * Forwards each emitted value to the static applyOpeningTime with the fragment given to create.
 * The call it makes is identical to the one in ShopBaseInfoOpeningTimeAgainCallback.
 */
package unnamed;

import com.quanofen.main.fragment.view.ShopBaseInfoFragment;

import rx.functions.Action1;

/**
 * Adapts an Action1 to ShopBaseInfoFragment.applyOpeningTime. Emissions must be String or
 * null, and any other type throws ClassCastException in call.
 */
public final class ShopBaseInfoOpeningTimeCallback implements Action1 {
  private final ShopBaseInfoFragment fragment;

  private ShopBaseInfoOpeningTimeCallback(ShopBaseInfoFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call builds a new callback that holds the given fragment until the callback itself
   * becomes unreachable.
   */
  public static Action1 create(ShopBaseInfoFragment fragment) {
    return new ShopBaseInfoOpeningTimeCallback(fragment);
  }

  private static Action1 newInstance(ShopBaseInfoFragment fragment) {
    return new ShopBaseInfoOpeningTimeCallback(fragment);
  }

  @Override public void call(Object value) {
    // This is distinct from applyOpeningTime, so the two callbacks must not be swapped when
    // subscribing.
    ShopBaseInfoFragment.applyOpeningTime(fragment, (java.lang.String) value);
  }
}
