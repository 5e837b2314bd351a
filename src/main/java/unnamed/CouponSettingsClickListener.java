/*
 * Click listener bound to one fragment when created. Each click passes that fragment and the
 * clicked view to the fragment's static step-adding handler.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

public final class CouponSettingsClickListener implements View.OnClickListener {
  /**
   * Held for the listener's whole lifetime, so any view that keeps this listener also keeps the
   * fragment reachable.
   */
  private final CouponSettingsFragment fragment;

  private CouponSettingsClickListener(CouponSettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(CouponSettingsFragment fragment) {
    return new CouponSettingsClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    CouponSettingsFragment.onAddStepClicked(fragment, view);
  }
}
