package unnamed;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

import rx.functions.Action1;

/**
 * Captures one fragment and hands it each load response, typed as Object, once loading is done.
 */
public final class CouponSettingsObjectAction implements Action1<Object> {
  private final CouponSettingsFragment fragment;

  private CouponSettingsObjectAction(CouponSettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Object> create(CouponSettingsFragment fragment) {
    return new CouponSettingsObjectAction(fragment);
  }

  @Override
  public void call(Object response) {
    CouponSettingsFragment.onLoadComplete(fragment, response);
  }
}
