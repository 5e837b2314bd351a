package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

import rx.functions.Action1;

/**
 * Action passing each emitted Long to bindClicks on the held fragment; a non-Long value throws.
 */
public final class ShopDetailLongAction implements Action1 {
  private final ShopDetailFragment fragment;

  private ShopDetailLongAction(ShopDetailFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public void call(Object value) {
     fragment.bindClicks((java.lang.Long) value);
  }

  public static Action1 create(ShopDetailFragment fragment) {
    return new ShopDetailLongAction(fragment);
  }

  private static Action1 of(ShopDetailFragment fragment) {
    return new ShopDetailLongAction(fragment);
  }
}
