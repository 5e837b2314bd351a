package unnamed;

import com.quanofen.main.fragment.shop.ShopManageTabFragment;

import rx.functions.Action1;

/**
 * Error action: the value must be a Throwable, as in an onError callback, before it reaches
 * showErrorToast.
 */
public final class ShopManageTabErrorAction implements Action1 {
  private final ShopManageTabFragment fragment;

  private ShopManageTabErrorAction(ShopManageTabFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public void call(Object value) {
     fragment.showErrorToast((java.lang.Throwable) value);
  }

  public static Action1 create(ShopManageTabFragment fragment) {
    return new ShopManageTabErrorAction(fragment);
  }

  private static Action1 of(ShopManageTabFragment fragment) {
    return new ShopManageTabErrorAction(fragment);
  }
}
