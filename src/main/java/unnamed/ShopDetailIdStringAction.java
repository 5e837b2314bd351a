/*
 * Action1 that pairs a shop id fixed at creation with each emitted String and calls
 * openProductList on the held fragment.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

import rx.functions.Action1;

public final class ShopDetailIdStringAction implements Action1 {
  private final ShopDetailFragment fragment;

  private final Long id;

  private ShopDetailIdStringAction(ShopDetailFragment fragment, Long id) {
    this.fragment = fragment;
    this.id = id;
  }

  @java.lang.Override
  public void call(Object value) {
     // A non-String value throws ClassCastException here; the id comes from create, never from the
     // emitted value.
     fragment.openProductList(id, (java.lang.String) value);
  }

  public static Action1 create(ShopDetailFragment fragment, Long id) {
    return new ShopDetailIdStringAction(fragment, id);
  }

  private static Action1 of(ShopDetailFragment fragment, Long id) {
    return new ShopDetailIdStringAction(fragment, id);
  }
}
