/*
 * Action1 that hands each emitted value, uncast, with the held fragment to the static
 * ShopManageTabFragment.forwardLoadComplete, leaving any type checks to that method.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopManageTabFragment;

import rx.functions.Action1;

public final class ShopManageTabObjectActionB implements Action1 {
  private final ShopManageTabFragment fragment;

  private ShopManageTabObjectActionB(ShopManageTabFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public void call(Object value) {
     // No cast here, so null or a value of any type reaches forwardLoadComplete unchanged.
     ShopManageTabFragment.forwardLoadComplete(fragment, value);
  }

  public static Action1 create(ShopManageTabFragment fragment) {
    return new ShopManageTabObjectActionB(fragment);
  }

  private static Action1 of(ShopManageTabFragment fragment) {
    return new ShopManageTabObjectActionB(fragment);
  }
}
