package unnamed;

import com.quanofen.main.fragment.shop.ShopManageTabFragment;

import rx.functions.Action1;

/**
 * Action forwarding each value, uncast, to onSaveFinished; the value's type is left for that
 * method to handle.
 */
public final class ShopManageTabObjectAction implements Action1 {
  private final ShopManageTabFragment fragment;

  private ShopManageTabObjectAction(ShopManageTabFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public void call(Object value) {
     fragment.onSaveFinished(value);
  }

  public static Action1 create(ShopManageTabFragment fragment) {
    return new ShopManageTabObjectAction(fragment);
  }

  private static Action1 of(ShopManageTabFragment fragment) {
    return new ShopManageTabObjectAction(fragment);
  }
}
