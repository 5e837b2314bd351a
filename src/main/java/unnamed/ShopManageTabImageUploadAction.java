/*
 * Lets an RxJava subscription deliver upload results to a ShopManageTabFragment; create returns
 * only the Action1 interface, so subscribers never depend on this class.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopManageTabFragment;
import com.quanofen.model.entity.util.ImageUploadEntity;

import rx.functions.Action1;

/**
 * Action forwarding each upload result to onImageUploaded; a value that is not an
 * ImageUploadEntity throws ClassCastException.
 */
public final class ShopManageTabImageUploadAction implements Action1 {
  /**
   * Strong final reference, so the fragment stays reachable for as long as a subscription keeps
   * this action.
   */
  private final ShopManageTabFragment fragment;

  private ShopManageTabImageUploadAction(ShopManageTabFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public void call(Object value) {
     fragment.onImageUploaded((ImageUploadEntity) value);
  }

  public static Action1 create(ShopManageTabFragment fragment) {
    return new ShopManageTabImageUploadAction(fragment);
  }

  private static Action1 of(ShopManageTabFragment fragment) {
    return new ShopManageTabImageUploadAction(fragment);
  }
}
