/*
 * Forwards each emitted value to the static applyOpeningTime with the fragment it was built for.
 * It makes the same call as ShopBaseInfoOpeningTimeCallback, so either can serve a stream of
 * opening-time text.
 */
package unnamed;

import com.quanofen.main.fragment.view.ShopBaseInfoFragment;

import rx.functions.Action1;

/**
 * Adapts an Action1 to ShopBaseInfoFragment.applyOpeningTime. Emissions must be String or null,
 * and any other type throws ClassCastException in call.
 */
public final class ShopBaseInfoOpeningTimeAgainCallback implements Action1 {
  private final ShopBaseInfoFragment fragment;

  private ShopBaseInfoOpeningTimeAgainCallback(ShopBaseInfoFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call makes a new instance. The fragment reference is final and is never replaced.
   */
  public static Action1 create(ShopBaseInfoFragment fragment) {
    return new ShopBaseInfoOpeningTimeAgainCallback(fragment);
  }

  private static Action1 newInstance(ShopBaseInfoFragment fragment) {
    return new ShopBaseInfoOpeningTimeAgainCallback(fragment);
  }

  @Override public void call(Object value) {
    // The fragment is held strongly, so a subscription kept past the fragment's life keeps it
    // reachable.
    ShopBaseInfoFragment.applyOpeningTime(fragment, (java.lang.String) value);
  }
}
